/*
 * Stores the API access token as a single row in the tokens table and runs the device registration
 * chain that obtains it. registerDevice first settles on a device id, then posts it with the
 * client credentials from resources. It then runs a chained RxJava pipeline of side-effect
 * actions, filters, maps, store registration via RegisterStoresFunc and a final sync dispatch.
 * getCurrent always looks up token_id 1, and register calls elsewhere read the token from that
 * row.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.content.Context;
import android.provider.Settings;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import app.net.subscribers.ActionSubscriber;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.entity.UserEntity;
import jp.alvorix.shoppass.genkisushi.networks.api.OAuthApi;

import listeners.StoreResultListener;

import prefs.AppPreferences;

import secure.SharedPrefs;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Table(name = "tokens", id = "_id")
public class Token extends BaseTable {
    /**
     * Defaults to 1 and is unique, which together with getCurrent's lookup of 1 keeps a single
     * token row.
     */
    @Column(name = "token_id", notNull = true, unique = true)
    Integer id = 1;
    @Column(name = "token", notNull = true)
    String token;

    public Token(String token) {
        super();
        this.token = token;
    }

    public Token() {
        super();
    }

    /**
     * Registers the device and continues through store registration and sync, with each stage
     * reached only when the previous filter passes.
     */
    public static void registerDevice(final StoreResultListener listener) {
        final App app = App.instance;
        final Context context = app.getApplicationContext();
        final String clientId = context.getResources().getString(R.string.client_id);
        final String clientSecret = context.getResources().getString(R.string.client_secret);

        // Reads the saved id through the secure storage wrapper; a missing key is treated as
        // empty.
        SharedPrefs prefs = (SharedPrefs) App.storage.sharedPrefs;
        String deviceId;
        if (prefs.contains("key_device_id")) {
            deviceId = prefs.getString("key_device_id", "");
        } else {
            deviceId = "";
        }
        // A new id is derived only when none is saved: first a hash of ANDROID_ID, where a null id
        // becomes the text "null" through string concatenation.
        if (deviceId == null || "".equals(deviceId)) {
            final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = helpers.MessageUtils.hash(androidId + "");
            // When ANDROID_ID is null, or its hash is empty, the id is instead hashed from
            // nanoTime and two SecureRandom values below 1000000.
            if (androidId == null || "".equals(deviceId)) {
                long time = System.nanoTime();
                StringBuilder plainText = new StringBuilder();
                plainText.append(time).append(new SecureRandom().nextInt(1000000)).append(new SecureRandom().nextInt(1000000));
                deviceId = helpers.MessageUtils.hash(plainText.toString() + "");
            }
        }
        // Written on every call, even when the saved id was reused.
        AppPreferences.putString("key_device_id", deviceId);
        // Not used for formatting here; it is handed to RegisterStoresFunc.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPANESE);
        final UserEntity entity = new UserEntity(deviceId, clientId, clientSecret);

        final OAuthApi api = app.getApiAdapter().create(OAuthApi.class);
        // The 20 second timeout covers only the OAuth response; after each filter, first() emits
        // NoSuchElementException if nothing passes, which ends the chain in ActionSubscriber's
        // error path.
        Subscription subscription = api.post(entity)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .doOnNext(new ApiResultAction(context, 1))
                .filter(new EntityCheckFunc(20))
                .first()
                .map(new EntityCheckFunc(19))
                .doOnNext(new ApiResultAction(listener, 2))
                .concatMap(new RegisterStoresFunc(app, sdf))
                .doOnNext(new ApiResultAction(context, 0))
                .filter(new EntityCheckFunc(24))
                .first()
                .map(new EntityCheckFunc(23))
                .filter(new EntityCheckFunc(22))
                .flatMap(new SyncDispatcher(4))
                .doOnNext(new EntityCheckFunc.Action(21))
                .subscribe(new ActionSubscriber(4));
        // Keeping the subscription on the app lets the chain outlive the caller.
        app.addSubscription(subscription);
    }

    /**
     * Returns null before any token row exists.
     */
    public static Token getCurrent() {
        return (Token) new Select().from(Token.class)
                .where("token_id = ?", 1).executeSingle();
    }

    /**
     * Returns an empty string instead of null, so callers can always build a request.
     */
    public final String getToken() {
        return token != null ? token : "";
    }
}
