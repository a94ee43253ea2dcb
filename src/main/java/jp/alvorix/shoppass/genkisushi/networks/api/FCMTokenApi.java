package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.BaseEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.FCMTokenEntity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;
import retrofit.http.RestMethod;

import rx.Observable;

/**
 * The push token is created with POST, updated with PUT and deleted with DELETE on one path.
 */
public interface FCMTokenApi {
    @POST("/1/app/push_token")
    Observable<FCMTokenEntity> create(@Query("token") String token, @Body FCMTokenEntity entity);

    @PUT("/1/app/push_token")
    Observable<FCMTokenEntity> update(@Query("token") String token, @Body FCMTokenEntity entity);

    @DeleteWithBody("/1/app/push_token")
    Observable<BaseEntity> delete(@Query("token") String token, @Body FCMTokenEntity entity);

    /** DELETE carrying the token in its body, which Retrofit's own @DELETE does not send. */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @RestMethod(value = "DELETE", hasBody = true)
    @interface DeleteWithBody {
        String value();
    }
}
