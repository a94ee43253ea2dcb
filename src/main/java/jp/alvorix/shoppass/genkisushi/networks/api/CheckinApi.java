/*
 * Retrofit interface that rewards a stamp at one store.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.CheckinEntity;
import jp.alvorix.shoppass.genkisushi.models.object.EmptyModel;

import retrofit.http.Body;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface CheckinApi {
    /**
     * A PUT with the store id in the path and an EmptyModel body, the same body the coupon and
     * information PUTs send.
     */
    @PUT("/1/app/stamp/{store_id}")
    Observable<CheckinEntity> rewardStamp(@Query("token") String token,
                                          @Path("store_id") int shopId,
                                          @Body EmptyModel entity);
}
