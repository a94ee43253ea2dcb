/*
 * Retrofit interface calling /front/shopcall with a shop id and a gmorepeater_shop_id, both long,
 * and no token.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.JudgeShopEntity;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface JudgeShopApi {
    @GET("/front/shopcall")
    Observable<JudgeShopEntity> judgeShop(@Query("shop_id") long shopId, @Query("gmorepeater_shop_id") long brandId);
}
