/*
 * Application class that holds process-wide state and wires up shared services when the process
 * starts. The constructor publishes the instance in a static field and attachBaseContext runs the
 * initializer. onCreate then creates the notification channel, the local database, the
 * subscription container, a default Update row, the activity tracker, and the preference storage
 * with its AES key. Network clients are built lazily, and both REST adapters reuse the single Gson
 * from getGson, the same interceptor, the same timeouts and the same debug logging rule. The
 * remaining static fields hold screen, sync and message state outside any one screen.
 */
package jp.alvorix.shoppass.genkisushi;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.deploygate.sdk.DeployGate;
import com.deploygate.sdk.DeployGateCallback;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import dispatch.ActionDispatcher;

import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGenerator;

import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.Update;

import prefs.AppPreferences;

import secure.SharedPrefs;

import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import startup.AppInitializer;

import network.DateTypeAdapter;
import network.LegacyDateTypeAdapter;
import network.AuthInterceptor;

import app.lifecycle.ActivityLifecycleTracker;

public class App extends Application implements LifecycleObserver {
    /**
     * Set in the constructor, so it is non-null once the system has created the application
     * object; FCMListenerService uses it as the Context for its notification builders.
     */
    public static App instance;
    public static Integer lastId = 0;
    public RestAdapter apiAdapter, bookingAdapter;
    public CompositeSubscription subscriptions;
    public Token token;
    public ActionDispatcher cache;
    public static Boolean enabled = true;
    public Gson gson;
    public static AppPreferences storage;
    public static final Object lock = new Object();
    public static Integer pendingCount = 0;
    public static int failedCount;
    public static Boolean syncing = Boolean.FALSE;
    public static int retryLimit;
    public static boolean isDebug;
    public static int minState = 1, maxState = 1;
    public static String serverTag;
    // The service the user picked on the main screen: 1 reservation, 2 takeout.
    public static int appType;
    // The selected store's reservation state, kept by StoreDetailFragment for the shop page.
    public static int bookingStatus, nowBookingAvailable, reservationAvailable;
    public static boolean messageVisible;
    public static String message;
    // The window brightness before SushiCaFragment turned it up, restored when it leaves.
    public static Float savedBrightness;

    public static long versionCode;

    public App() {
        instance = this;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, as soon as a base Context exists, so whatever it installs is in
        // place before the setup steps in onCreate.
        AppInitializer.install(this);
    }

    /**
     * Valid only after onCreate has created subscriptions; a call before that throws
     * NullPointerException.
     */
    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public ActionDispatcher getCache() {
        // Created on first request and reused for every later call.
        if (cache == null)
            cache = new ActionDispatcher();
        return cache;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .registerTypeAdapter(Date.class, new LegacyDateTypeAdapter())
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
        }
        return gson;
    }

    public RestAdapter getApiAdapter() {
        try {
            // Refreshed on every call, even when the adapter is already cached. If the lookup
            // fails the previous value stays, which is 0 before any successful read.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception ignored) {
        }
        if (apiAdapter == null) {
            // Runs only on the first call. The 120-second connect, read and write timeouts then
            // apply to every request sent through this adapter.
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setConnectTimeout(120, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(120, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(120, TimeUnit.SECONDS);
            OkClient okClient = new OkClient(okHttpClient);
            RestAdapter.Builder builder = new RestAdapter.Builder()
                    .setEndpoint(getResources().getString(R.string.endpoint))
                    .setRequestInterceptor(new AuthInterceptor())
                    .setClient(okClient)
                    .setConverter(new GsonConverter(getGson()));

            // Full request and response logging under the tag =NETWORK= is turned on only when the
            // build string resource equals debug.
            if (getResources().getString(R.string.build).equals("debug")) {
                builder.setLogLevel(RestAdapter.LogLevel.FULL).setLog(new AndroidLog("=NETWORK="));
            }
            apiAdapter = builder.build();
        }
        return apiAdapter;
    }

    public RestAdapter getBookingAdapter() {
        // Same setup as getApiAdapter but aimed at the base_url_booking endpoint, with its own
        // HTTP client and no versionCode refresh.
        if (bookingAdapter == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setConnectTimeout(120, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(120, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(120, TimeUnit.SECONDS);
            OkClient okClient = new OkClient(okHttpClient);
            RestAdapter.Builder builder = new RestAdapter.Builder()
                    .setEndpoint(getResources().getString(R.string.base_url_booking))
                    .setRequestInterceptor(new AuthInterceptor())
                    .setClient(okClient)
                    .setConverter(new GsonConverter(getGson()));

            if (getResources().getString(R.string.build).equals("debug")) {
                builder.setLogLevel(RestAdapter.LogLevel.FULL).setLog(new AndroidLog("=NETWORK="));
            }
            bookingAdapter = builder.build();
        }
        return bookingAdapter;
    }

    /**
     * Loads Token.getCurrent() on first use and keeps it until the field is set back to null, as
     * onCreate does.
     */
    public Token getToken() {
        if (token == null)
            token = Token.getCurrent();
        return token;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Channels exist only from Android O. This channel id must match the one
        // FCMListenerService passes to its builders, and the null check skips creation on later
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.notification_channel_id);
            String channelName = getString(R.string.notification_channel_name);
            NotificationManager manager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
            if (manager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
        }

        // The local database must be ready before Update.getLatest below queries it.
        ActiveAndroid.initialize(this, false);
        DeployGate.install(this, (DeployGateCallback) null, false);
        subscriptions = new CompositeSubscription();
        token = null;

        // Ensures at least one Update row exists from the first start on.
        if (Update.getLatest() == null)
            Update.createDefault().save();

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this, 1));

        Context applicationContext = getApplicationContext();
        AppPreferences appPreferences = new AppPreferences(2);
        SharedPrefs sharedPrefs = new SharedPrefs();
        // Assigned only if nothing has set it yet, so the key lookup below always has preferences
        // to read.
        if (SharedPrefs.preferences == null) {
            SharedPrefs.preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        }
        // Create and persist an AES key on first run, falling back to shorter key sizes
        try {
            String keyName = SharedPrefs.getKeyName(applicationContext);
            String encodedKey = SharedPrefs.preferences.getString(keyName, null);
            if (encodedKey == null) {
                SecureRandom random = new SecureRandom();
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                try {
                    // If 256-bit initialisation throws, 192 is tried, then 128; a failure at 128
                    // reaches the outer catch.
                    keyGenerator.init(256, random);
                } catch (Exception e) {
                    try {
                        keyGenerator.init(192, random);
                    } catch (Exception e1) {
                        keyGenerator.init(128, random);
                    }
                }
                encodedKey = SharedPrefs.encodeKey(keyGenerator.generateKey().getEncoded());
                // Saved with apply(), so later starts find this value and decode it instead of
                // generating a new key.
                SharedPrefs.preferences.edit().putString(keyName, encodedKey).apply();
            }
            SharedPrefs.secretKey = SharedPrefs.decodeKey(encodedKey);
        } catch (Exception e) {
            // Any failure here, including all three key sizes failing, stops application start-up
            // rather than leaving secretKey unset.
            throw new IllegalStateException(e);
        }
        appPreferences.sharedPrefs = sharedPrefs;
        // storage is published only after its sharedPrefs field has been wired.
        storage = appPreferences;
        // Resets key_current_item to 0 on every process start.
        AppPreferences.putInt(0, "key_current_item");

        AdjustConfig config = new AdjustConfig(getApplicationContext(), "YOUR_ADJUST_APP_TOKEN", "production");
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
    }

    @Override
    public void onTerminate() {
        // Subscriptions are cancelled before the database is disposed.
        subscriptions.unsubscribe();
        super.onTerminate();

        ActiveAndroid.dispose();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onLifeCycleCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onLifeCycleStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onLifeCycleResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onLifeCyclePause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onLifeCycleDestroy() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onLifeCycleStop() {

    }

}
