/*
 * Retrofit interface that calls the version endpoint with the token, passing the given date string
 * as the last_update query.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.AppVersionEntity;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface AppVersionApi {
    @GET("/1/app/version")
    Observable<AppVersionEntity> getAppVersion(@Query("token") String token,
                                               @Query("last_update") String appVersionDate);
}
