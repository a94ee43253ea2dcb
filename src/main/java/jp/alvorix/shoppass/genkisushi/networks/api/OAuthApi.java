/*
 * Retrofit interface that POSTs a UserEntity to the login path and returns a TokenEntity; it sends
 * no token query.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.TokenEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.UserEntity;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface OAuthApi {
    @POST("/1/app/login")
    Observable<TokenEntity> post(@Body UserEntity userEntity);
}
