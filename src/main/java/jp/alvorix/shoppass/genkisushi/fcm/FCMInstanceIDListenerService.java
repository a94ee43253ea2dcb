/*
 * Receives each new Firebase messaging token and passes it to TokenRegistrar.register.
 */
package jp.alvorix.shoppass.genkisushi.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import registration.TokenRegistrar;

public class FCMInstanceIDListenerService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        TokenRegistrar.register(token);
    }

}
