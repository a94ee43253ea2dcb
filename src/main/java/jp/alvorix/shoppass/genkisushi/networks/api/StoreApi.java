/*
 * Retrofit interface for stores: listing and searching them, reading the genki stores/me list,
 * registering or unsubscribing one store, and loading one store's details.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.BaseEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.NewMemberEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.StoreEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.StoreIdEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.StoresEntity;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface StoreApi {
    @GET("/1/app/stores")
    Observable<StoresEntity> getStores(@Query("token") String token,
                                       @Query("last_update") String last_update);

    /**
     * Search overload on the same path as the last_update list; it sends keyword, location, page
     * number, items per page and app_unique_option as queries.
     */
    @GET("/1/app/stores")
    Observable<StoresEntity> getStores(@Query("token") String token,
                                       @Query("keyword") String keywords,
                                       @Query("location") String location,
                                       @Query("page_number") int page,
                                       @Query("number_item_page") int number_item_page,
                                       @Query("app_unique_option") int app_unique_option);

    /**
     * Reads the genki stores/me path with last_update, returning the same StoresEntity type as the
     * general list.
     */
    @GET("/1/app/genki/stores/me")
    Observable<StoresEntity> getRegisterStores(@Query("token") String token,
                                       @Query("last_update") String last_update);

    /**
     * Registers with the store id wrapped in a StoreIdEntity body and answers with a
     * NewMemberEntity.
     */
    @POST("/1/app/store")
    Observable<NewMemberEntity> registerStore(@Query("token") String token, @Body StoreIdEntity store_id);

    /**
     * Unsubscribes by DELETE with the store id in the path; the reply is a plain BaseEntity.
     */
    @DELETE("/1/app/store/{store_id}")
    Observable<BaseEntity> deleteShopSubscribe(@Path("store_id") int shopId, @Query("token") String token);

    /**
     * Details come from the genki store path as a StoreEntity.
     */
    @GET("/1/app/genki/store/{store_id}")
    Observable<StoreEntity> getShopDetail(@Path("store_id") int shopId, @Query("token") String token);
}
