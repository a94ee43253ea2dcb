package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.BaseEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.FCMTokenEntity;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

import rx.Observable;

/**
 * The push token is created with POST and updated with PUT on one path.
 */
public interface FCMTokenApi {
    @POST("/1/app/push_token")
    Observable<FCMTokenEntity> create(@Query("token") String token, @Body FCMTokenEntity entity);

    @PUT("/1/app/push_token")
    Observable<FCMTokenEntity> update(@Query("token") String token, @Body FCMTokenEntity entity);

    Observable<BaseEntity> delete(@Query("token") String token, @Body FCMTokenEntity entity);
}
