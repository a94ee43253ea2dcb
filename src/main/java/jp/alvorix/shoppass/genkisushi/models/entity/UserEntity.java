/*
 * User credentials set once in the constructor; Gson uses uniqueKey, clientId and clientSecret as
 * the JSON keys unless a naming policy renames them.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

/**
 * ユーザー情報
 */
public class UserEntity extends BaseEntity {

    @Expose
    String uniqueKey;
    @Expose
    String clientId;
    @Expose
    String clientSecret;

    public UserEntity(String uniqueKey, String clientId, String clientSecret) {
        this.uniqueKey = uniqueKey;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }
}
