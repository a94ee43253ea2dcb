/*
 * Reads a token string and wraps it in a new Token object on each toToken call.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.Token;

public class TokenEntity extends BaseEntity {

    @Expose
    String token;

    public final Token toToken() {
        return new Token(token);
    }

}
