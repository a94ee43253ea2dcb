/*
 * Covers launching and agreeing, the terms and privacy pages, and the top screen's tabs, and
 * provides freshInstall and launchAgreed for the other activity and sync tests. Each activity an
 * activity starts is read back with next and built with open, which first asserts the expected
 * class, so a wrong navigation fails at the step where it happens. Wherever the app calls the
 * server, the tests wait for a condition with settleUntil instead of a fixed time.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dialogs.SettingsGuideDialogFragment;
import app.fragments.MainShopFragment;
import app.fragments.SettingsFragment;
import app.fragments.ShopDetailsFragment;
import app.fragments.StampFragment;
import app.fragments.StoreDetailFragment;
import app.fragments.WebViewFragment;

import java.util.UUID;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import prefs.AppPreferences;
import retrofit.RestAdapter;
import secure.SharedPrefs;

/** Launch, consent, terms and privacy pages, the top screen and its navigation. */
@RunWith(AppTestRunner.class)
public class LaunchTest {

    /**
     * Each call takes one started intent off the queue and returns null once none is left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with the started class's name before anything is built; the intent must name a
        // component.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A fresh install: no preferences, and a device (so a member at the stand-in) of its own. */
    public static void freshInstall() {
        // commit writes synchronously, so the reads that follow already see the cleared
        // preferences.
        SharedPrefs.preferences.edit().clear().commit();
        // A random device id gives every install its own member on the server, so tests don't
        // share server-side state.
        AppPreferences.putString("key_device_id", "device-" + UUID.randomUUID());
    }

    /**
     * A user who agreed before launches the app (fresh: on a new install whose device has logged in once): Splash logs
     * in (and syncs), registers the default stores when they are missing, and opens the TopActivity returned.
     */
    public static TopActivity launchAgreed(boolean fresh) {
        // With fresh true, agreement and the notification flag are stored and the device is
        // registered before Splash starts, so Splash logs in as a returning user; with false, the
        // current install and token are reused.
        if (fresh) {
            freshInstall();
            AppPreferences.putBoolean("key_agree", true);
            AppPreferences.putBoolean("key_notification", true);
            Token.registerDevice(null);
            AppTestRunner.settleUntil(AppTestRunner::appIdle);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash finishes once it has started the next screen, so the test waits for that rather
        // than for idle.
        AppTestRunner.settleUntil(splash::isFinishing);
        return open(TopActivity.class, next(splash));
    }

    @Test
    public void firstLaunchAgreeOpensTopThenSecondLaunchSkipsConsent() {
        freshInstall();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // API 33+: the app asks for notifications; the user allows.
        assertEquals(20, shadowOf(splash).getLastRequestedPermission().requestCode);
        splash.onRequestPermissionsResult(20, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{0});
        AppTestRunner.settleUntil(AppTestRunner::appIdle); // the login
        View start = splash.findViewById(R.id.btn_startApp);
        // The start button becomes visible only after the login, since consent hasn't been given
        // yet.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        AppTestRunner.settleUntil(splash::isFinishing);
        TermOfServicePrivacyPolicyActivity consent = open(TermOfServicePrivacyPolicyActivity.class, next(splash));
        consent.findViewById(R.id.bt_agree).performClick();
        // Tapping agree stores the flag synchronously, before the top screen opens.
        assertTrue(AppPreferences.getBoolean("key_agree"));
        TopActivity top = open(TopActivity.class, next(consent));
        assertTrue(top.getSupportFragmentManager().findFragmentById(R.id.repeater_container) instanceof MainShopFragment);
        // The notices arrive after the top screen opens, so the test waits for the saved row, up
        // to a minute.
        AppTestRunner.settleUntil(() -> Information.findSingleByStore(4092, 1735, 1) != null);
        assertNotNull(Information.findSingleByStore(4092, 1735, 1)); // the home's notices, fetched and saved

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestRunner.settleUntil(again::isFinishing);
        // After agreeing, Splash hides the start button and goes straight on to the top screen.
        assertEquals(View.GONE, again.findViewById(R.id.btn_startApp).getVisibility());
        open(TopActivity.class, next(again));
        // The default stores registered at the first launch came back with this launch's sync.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        assertEquals("すしブランドA 公式", Store.findById(4091).getStoreName());
        assertNotNull(Store.findById(4092));
    }

    @Test
    public void serverUnreachableAtTheStoreRegistrationStillOpensTop() {
        freshInstall();
        AppPreferences.putBoolean("key_agree", true);
        AppPreferences.putBoolean("key_notification", true);
        Token.registerDevice(null);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // Splash's calls go to this endpoint while it runs; the adapter is cleared once Splash has
        // finished.
        App.instance.apiAdapter = new RestAdapter.Builder().setEndpoint("http://127.0.0.1:9").build();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestRunner.settleUntil(splash::isFinishing);
        App.instance.apiAdapter = null;
        // The failed store registration still leads to the top screen.
        assertEquals(TopActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void settingsGuideOpensTheAppSettingsPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Below API 33, with notifications off, onResume shows the guide instead of asking for the permission.
        SettingsGuideDialogFragment guide = new SettingsGuideDialogFragment();
        // The field is set before showing, as onResume would do when it creates the guide.
        guide.splashActivity = splash;
        guide.show(splash.getSupportFragmentManager(), "notification");
        // One settle step lets the show transaction commit, so getDialog returns the dialog
        // instead of null.
        AppTestRunner.settle(1);
        guide.getDialog().findViewById(R.id.bt_oke).performClick();
        Intent settings = next(splash);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
    }

    @Test
    public void consentLinksOpenTermsAndPrivacyPages() {
        TermOfServicePrivacyPolicyActivity consent = Robolectric.buildActivity(TermOfServicePrivacyPolicyActivity.class).setup().get();
        TextView description = consent.findViewById(R.id.tv_description);
        ClickableSpan[] links = ((Spanned) description.getText()).getSpans(0, description.length(), ClickableSpan.class);
        // Clicking the span directly starts the terms page, as a tap on the link text would.
        links[0].onClick(description);
        TermOfServiceActivity terms = open(TermOfServiceActivity.class, next(consent));
        // After 2023-05-31 the second terms page is shown.
        assertEquals("https://takeout.shop.example/html/api/terms_of_service2.html",
                shadowOf((WebView) terms.findViewById(R.id.wv_privacy)).getLastLoadedUrl());
        links[1].onClick(description);
        PrivacyPolicyActivity privacy = open(PrivacyPolicyActivity.class, next(consent));
        assertEquals("https://www.company.example/privacy/", shadowOf((WebView) privacy.findViewById(R.id.wv_privacy)).getLastLoadedUrl());
        privacy.findViewById(R.id.rl_back_nav).performClick();
        // The back bar finishes the page instead of starting another activity.
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void topScreenTabsAndSettingsOpenTheirScreensAndBackReturns() {
        launchAgreed(true);
        // The first launch registers the default stores, and this second launch's login sync
        // brings them into the database.
        TopActivity top = launchAgreed(false); // its login's sync brought the registered stores
        assertTrue(shown(top) instanceof MainShopFragment);
        top.findViewById(R.id.btn_setting).performClick();
        assertTrue(shown(top) instanceof SettingsFragment);
        top.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(top) instanceof MainShopFragment);

        // Store 4091 is stored as the selected store before the tabs that open store screens are
        // tapped.
        AppPreferences.putInt(4091, "KEY_STORE_ID");
        top.findViewById(R.id.rl_coupon).performClick();
        assertTrue(shown(top) instanceof StoreDetailFragment);
        // The footer with the store tabs is shown once a store screen is open.
        assertEquals(View.VISIBLE, top.findViewById(R.id.ll_footer).getVisibility());
        top.findViewById(R.id.rl_stamp).performClick();
        assertTrue(shown(top) instanceof StampFragment);
        top.findViewById(R.id.rl_food_details).performClick();
        assertEquals("https://www.alpha.example/app/menu/", ((WebViewFragment) shown(top)).url);
        top.findViewById(R.id.rl_shop_details).performClick();
        assertTrue(shown(top) instanceof ShopDetailsFragment);
        // A tab of tag "shop_card_detail" first pops the top entry when one of that tag is kept: here the menu page.
        top.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(top) instanceof StampFragment);
        top.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(top) instanceof MainShopFragment);
    }

    private static Fragment shown(TopActivity top) {
        // About half a second of looper time lets the pending fragment transactions commit before
        // the container is read.
        AppTestRunner.settle(5);
        return top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
    }
}
