/*
 * Retrofit interface that PUTs notification settings to store_setting as a
 * SettingNotificationEntity body and gets the same entity type back.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.SettingNotificationEntity;

import retrofit.http.Body;
import retrofit.http.PUT;
import retrofit.http.Query;

import rx.Observable;

public interface SettingNotificationApi {
    @PUT("/1/app/store_setting")
    Observable<SettingNotificationEntity> settingNotification(@Query("token") String token,
                                                              @Body SettingNotificationEntity mapEntity);
}
