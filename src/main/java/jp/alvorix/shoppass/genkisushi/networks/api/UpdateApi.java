/*
 * Retrofit interface that GETs the updates endpoint with the token, as an UpdateEntity observable.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.UpdateEntity;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface UpdateApi {
    @GET("/1/app/updates")
    Observable<UpdateEntity> get(@Query("token") String token);
}
