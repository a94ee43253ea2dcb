/*
 * Carries the store_id and mail_address keys, mapped onto camelCase fields; no getters or
 * constructor are declared.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * メール配信登録
 */
public class RegisterEmailEntity extends BaseEntity {

    @Expose
    @SerializedName("store_id")
    Integer storeId;
    @Expose
    @SerializedName("mail_address")
    String mailAddress;

}
