/*
 * Retrofit interface fetching stamps with the token and a last_update query, as a StampEntity
 * observable.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.StampEntity;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface StampApi {
    @GET("/1/app/stamps")
    Observable<StampEntity> getStamps(@Query("token") String token,
                               @Query("last_update") String last_update);
}
