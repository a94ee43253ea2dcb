/*
 * Retrofit interface fetching app information as an AppInformationEntity observable.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.AppInformationEntity;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface AppInformationApi {

    /**
     * Both overloads use one path; this one also sends last_update, and the other sends the token
     * alone.
     */
    @GET("/1/app/app_information")
    Observable<AppInformationEntity> getAppInformations(@Query("token") String token,
                                                        @Query("last_update") String last_update);

    @GET("/1/app/app_information")
    Observable<AppInformationEntity> getAppInformations(@Query("token") String token);
}
