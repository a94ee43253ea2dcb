package registration;

import com.activeandroid.query.Select;

import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.FCMTokenEntity;
import jp.alvorix.shoppass.genkisushi.models.object.EntityCheckFunc;
import jp.alvorix.shoppass.genkisushi.models.object.FCMToken;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.networks.api.FCMTokenApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.net.subscribers.ActionSubscriber;
import support.MultiTypeHandler;

/**
 * Sends the push token to the server (FCMTokenApi): POST the first time, PUT once a token is
 * stored; ActionSubscriber kind 0 then stores it. Without a login token nothing is sent: the
 * token is asked for again after login.
 */
public final class TokenRegistrar {
    private TokenRegistrar() {
    }

    public static void register(String fcmToken) {
        App app = App.instance;
        Token token = Token.getCurrent();
        // Either token being absent sends nothing.
        if (token == null || fcmToken == null) {
            return;
        }
        FCMTokenApi api = app.getApiAdapter().create(FCMTokenApi.class);
        FCMTokenEntity entity = new FCMTokenEntity(fcmToken);
        // A stored row with id 1 means the server already has a token for this device, so it is
        // updated rather than created.
        boolean stored = new Select().from(FCMToken.class).where("fcm_token_id = ?", 1).executeSingle() != null;
        Observable<FCMTokenEntity> request = stored ? api.update(token.getToken(), entity) : api.create(token.getToken(), entity);
        // The request runs on a new thread and the result is handled on the main thread. After 20
        // s it fails with a timeout. App keeps the subscription.
        app.addSubscription(request
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .filter(new EntityCheckFunc(13))
                .map(new MultiTypeHandler(3))
                .subscribe(new ActionSubscriber(0)));
    }
}
