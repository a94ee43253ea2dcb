/*
 * Holds an FCM token string set through the constructor; toFcmToken wraps it in a new FCMToken on
 * every call.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.FCMToken;

public class FCMTokenEntity extends BaseEntity {

    @Expose
    String fcm_token;

    public FCMTokenEntity(String fcmToken) {
        fcm_token = fcmToken;
    }

    public final FCMToken toFcmToken() {
        return new FCMToken(fcm_token);
    }

}
