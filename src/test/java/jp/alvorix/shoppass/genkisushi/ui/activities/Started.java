package jp.alvorix.shoppass.genkisushi.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import prefs.AppPreferences;

/** Test set-up: the app started as a user who has agreed before (Splash → TopActivity). */
public final class Started {

    /** Splash logs in and syncs, then opens TopActivity: returns the TopActivity, then started again with {@code extras} when given. */
    public static TopActivity top(Intent extras) throws Exception {
        // a device of its own: the login makes a fresh member at the stand-in
        AppPreferences.putString("key_device_id", "device-" + System.nanoTime());
        AppPreferences.putBoolean("key_agree", true);
        AppPreferences.putBoolean("key_notification", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash's next activity is recorded only once it has logged in and synced, so this waits
        // until Splash is finishing.
        AppTestRunner.settleUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records the started intent without launching it, so TopActivity is built
        // from that intent by hand.
        TopActivity top = Robolectric.buildActivity(TopActivity.class, next).setup().get();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // With extras, the TopActivity returned is a second one, opened through Splash again. The
        // first one is not returned.
        return extras == null ? top : open(extras);
    }

    /** The app opened again through Splash with {@code extras} (as a notification's intent opens it): the TopActivity it starts. */
    public static TopActivity open(Intent extras) {
        Intent intent = new Intent(extras).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        TopActivity top = Robolectric.buildActivity(TopActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        return top;
    }
}
