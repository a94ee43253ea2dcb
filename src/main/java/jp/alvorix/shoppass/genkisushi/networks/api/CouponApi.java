/*
 * Retrofit interface for coupons: listing them, using one, and registering an email.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.CouponEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.HasCouponEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.RegisterEmailEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.UseCouponEntity;
import jp.alvorix.shoppass.genkisushi.models.object.EmptyModel;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface CouponApi {
    /**
     * Sends last_update with the token; the overload below sends the token alone to the same path.
     */
    @GET("/1/app/coupons")
    Observable<CouponEntity> getCoupons(@Query("token") String token,
                                        @Query("last_update") String updatedAt);

    @GET("/1/app/coupons")
    Observable<CouponEntity> getCoupons(@Query("token") String token);

    /**
     * Uses a coupon by its id in the path, with an EmptyModel body.
     */
    @PUT("/1/app/coupon/{coupon_id}")
    Observable<UseCouponEntity> useCoupon(@Query("token") String token,
                                          @Path("coupon_id") int couponId,
                                          @Body EmptyModel entity);

    /**
     * Registers an email through the name_identification path and answers with a HasCouponEntity,
     * as the questionnaire answer call does.
     */
    @PUT("/1/app/name_identification")
    Observable<HasCouponEntity> registerEmail(@Query("token") String token,
                                              @Body RegisterEmailEntity entity);
}
