/*
 * Retrofit interface for information items, with list calls on a general path and a genki path,
 * plus an update call and a single-item fetch.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.InformationEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.InformationOneEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.UpdateInformationEntity;
import jp.alvorix.shoppass.genkisushi.models.object.EmptyModel;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface InformationApi {
    /**
     * Each list call exists twice, with and without last_update; this pair uses the general
     * information path.
     */
    @GET("/1/app/information")
    Observable<InformationEntity> getInfomations(@Query("token") String token,
                                                 @Query("last_update") String last_update);

    @GET("/1/app/information")
    Observable<InformationEntity> getInfomations(@Query("token") String token);

    /**
     * Same shape as the pair above, but on the /1/app/genki/information path.
     */
    @GET("/1/app/genki/information")
    Observable<InformationEntity> getInfomationsGenki(@Query("token") String token,
                                                 @Query("last_update") String last_update);

    @GET("/1/app/genki/information")
    Observable<InformationEntity> getInfomationsGenki(@Query("token") String token);

    /**
     * PUT with the information id, brand id, store id and type as path segments in that order, and
     * an EmptyModel body; the reply is an UpdateInformationEntity.
     */
    @PUT("/1/app/information/{infor_id}/brand/{brand_id}/store/{store_id}/type/{type}")
    Observable<UpdateInformationEntity> updateInformation(@Query("token") String token,
                                                          @Path("infor_id") int informationId,
                                                          @Path("brand_id") int brandId,
                                                          @Path("store_id") int shopId,
                                                          @Path("type") int type,
                                                          @Body EmptyModel entity);

    /**
     * Fetches one item by information id and store id, both as path segments, and returns an
     * InformationOneEntity.
     */
    @GET("/1/app/information/{infor_id}/{store_id}")
    Observable<InformationOneEntity> getInformation(@Query("token") String token,
                                                    @Path("infor_id") int informationId,
                                                    @Path("store_id") int shopId);
}
