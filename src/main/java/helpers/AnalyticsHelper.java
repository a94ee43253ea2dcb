package helpers;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.alvorix.shoppass.genkisushi.App;

/**
 * The app's Firebase Analytics. The JVM sets the field when a screen first reads it, so Analytics
 * starts at its first use and not with the app.
 */
public final class AnalyticsHelper {
    /**
     * App.instance has to be set before this class is first touched.
     */
    public static final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.instance);
}
