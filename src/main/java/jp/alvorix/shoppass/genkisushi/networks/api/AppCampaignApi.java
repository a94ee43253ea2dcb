/*
 * Retrofit interface that GETs one store's app campaigns, with the store id in the path and the
 * token as a query.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.AppCampaignEntity;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface AppCampaignApi {
    @GET("/1/app/store/{store_id}/app_campaigns")
    Observable<AppCampaignEntity> getAppCampaigns(@Path("store_id") int shopId, @Query("token") String token);
}
