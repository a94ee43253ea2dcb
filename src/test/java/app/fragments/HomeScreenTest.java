/*
 * Drives the home screen end to end under Robolectric. openHome grants permissions, sets the
 * location providers and an optional fix, stores a fresh device id and consent, runs
 * SplashActivity once or twice, then builds TopActivity from the intent Splash started and waits
 * until AppTestRunner reports the app idle. The tests read the current screen through shown and
 * move around with tap, tapRow and back, then check the fragment, dialog, listener count or
 * started intent that results. StoreCouponsTest reuses openHome and shown as its own starting
 * point, so their behaviour is shared by both test classes.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import androidx.fragment.app.DialogFragment;

import app.dialogs.MessageDialog;
import helpers.LocationUpdateListener;
import jp.alvorix.shoppass.genkisushi.App;
import retrofit.RestAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import prefs.AppPreferences;

/** The home screen from the start, against the stand-in. */
@RunWith(AppTestRunner.class)
public class HomeScreenTest {

    /**
     * The host's part: a device new to the stand-in, consent given, permissions granted, a GPS fix (or GPS off); then
     * Splash ({@code launches} times) → TopActivity.
     */
    static ActivityController<TopActivity> openHome(boolean gps, int launches) throws Exception {
        // Delegates with located true, so both location permissions are already granted when home
        // starts and it has no reason to ask for them.
        return openHome(gps, launches, true);
    }

    /** As above; without {@code located} the location permission is not granted yet, and home asks for it. */
    static ActivityController<TopActivity> openHome(boolean gps, int launches, boolean located) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The notification permission is granted in every case; only the location grant depends on
        // located.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        if (located) {
            // When located is false this grant is skipped, and home issues its own permission
            // request, which locationAllowedInTheSystemDialogIsFollowedUntilHomeIsLeft answers by
            // hand.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        LocationManager manager = app.getSystemService(LocationManager.class);
        // Both the GPS and the network provider follow the gps flag, so with gps false no provider
        // can deliver a fix and home falls back to its no-location state checked in
        // noLocationTheListSaysSo.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, gps);
        if (gps) {
            // With this fix in place the wait-time tests expect row 0 to be the Shinjuku shop and
            // row 1 the Shibuya shop, so changing the coordinates can change which shop each row
            // index reaches.
            Location shinjuku = new Location(LocationManager.GPS_PROVIDER);
            shinjuku.setLatitude(35.6909);
            shinjuku.setLongitude(139.7003);
            shadowOf(manager).simulateLocation(shinjuku);
        }
        // System.nanoTime makes the id differ on every call, so each openHome registers as a
        // member the server has not seen, instead of picking up stores or coupon uses left by an
        // earlier test.
        AppPreferences.putString("key_device_id", "home-stores-" + System.nanoTime()); // a new member on the stand-in
        AppPreferences.putBoolean("key_agree", true);
        // A static field outlives a single test in the same JVM; clearing it makes home fetch wait
        // times again, as it would in a fresh process.
        MainShopFragment.lastWaitTimeFetch = null; // a new process: no wait times fetched yet
        // Tests that need member stores (the carousel notice, the registered shops in
        // StoreCouponsTest) pass launches 2; with 1 only the default stores are registered.
        SplashActivity splash = launch();
        if (launches > 1) {
            // The first launch registers the default stores; the next one's sync stores them as member stores.
            splash = launch();
        }
        // TopActivity is built from the very intent Splash started, so whatever extras Splash puts
        // on it reach home as in a real launch.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<TopActivity> top = Robolectric.buildActivity(TopActivity.class, next).setup();
        // setup only runs the lifecycle; the server calls home starts finish later, so this waits
        // for them before any test reads the views.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        return top;
    }

    /** Splash, until it opens the next screen. */
    private static SplashActivity launch() {
        // setup creates, starts and resumes Splash; the loop then runs until Splash has started
        // the next screen and finished itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestRunner.settleUntil(splash::isFinishing);
        return splash;
    }

    static Fragment shown(TopActivity top) {
        // Every screen under test is placed in R.id.repeater_container, so this fragment is the
        // page currently on show.
        return top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
    }

    @Test
    public void homeShowsBannersNoticesAndWaitTimes() throws Exception {
        // The banners are read from the database on resume: the user comes back to home once the sync is done.
        TopActivity top = openHome(true, 1).pause().resume().get();
        // The resume triggers more loading, so the test waits again before reading banners,
        // notices and the wait-time list.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        MainShopFragment home = (MainShopFragment) shown(top);
        assertEquals(View.VISIBLE, home.binding.banner1.getVisibility());
        assertEquals(View.VISIBLE, home.binding.banner3.getVisibility());
        // pageCount above zero means the banner carousel received at least one page.
        assertTrue(home.pageCount > 0);
        assertEquals("年末年始の営業について", home.binding.firstInformationTitle.getText().toString());
        assertEquals(View.VISIBLE, home.binding.firstInformationUnRead.getVisibility());
        ListView list = home.binding.waitTimeListView;
        // Three wait-time rows are expected for the fix set in openHome.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("すしブランドA 新宿店", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
        // tvYoyaku of row 0 carries the waiting figure for that shop, here 15.
        assertEquals("15", ((TextView) row.findViewById(R.id.tvYoyaku)).getText().toString());
    }

    static long homeLocationListeners(LocationManager manager) {
        // Only LocationUpdateListener instances are counted, so listeners registered by other code
        // or by the framework do not change the result.
        return shadowOf(manager).getRequestLocationUpdateListeners().stream().filter(l -> l instanceof LocationUpdateListener).count();
    }

    @Test
    public void locationAllowedInTheSystemDialogIsFollowedUntilHomeIsLeft() throws Exception {
        // Opened with located false: the permission is still missing, so home has not registered
        // its listener yet.
        TopActivity top = openHome(true, 1, false).get();
        LocationManager manager = top.getSystemService(LocationManager.class);
        assertEquals(0, homeLocationListeners(manager));
        // The system's permission dialog, answered "allow".
        PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        // The grant goes into the shadow application before the result is delivered, so any
        // permission check done while handling the result sees it granted.
        shadowOf(top.getApplication()).grantPermissions(request.requestedPermissions);
        // A fresh int array is all zeros, which is PERMISSION_GRANTED, so every requested
        // permission is reported as allowed.
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertEquals(1, homeLocationListeners(manager));
        // Leaving home for the notification list must remove the listener, which the count of zero
        // below checks.
        tap(top, ((MainShopFragment) shown(top)).binding.notificationListButton);
        assertEquals(0, homeLocationListeners(manager));
    }

    @Test
    public void noLocationTheListSaysSo() throws Exception {
        MainShopFragment home = (MainShopFragment) shown(openHome(false, 1).get());
        // With no provider on, home shows its GPS hint, sets no adapter on the wait-time list and
        // shows the empty text.
        assertEquals(View.VISIBLE, home.binding.gpsTextView.getVisibility());
        assertEquals(null, home.binding.waitTimeListView.getAdapter());
        assertEquals(View.VISIBLE, home.binding.emptyTextView.getVisibility());
        home.binding.gpsImageView.performClick();
        // Tapping the GPS image is expected to open the system location settings screen.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home.getActivity()).getNextStartedActivity().getAction());
    }

    /** Taps wait-time row {@code row}, then the dialog's button {@code button}, and lets the answer come. */
    static MainShopFragment tapRow(TopActivity top, int row, int button) {
        MainShopFragment home = (MainShopFragment) shown(top);
        ListView list = home.binding.waitTimeListView;
        // The row view is built through the adapter and passed with the row as both position and
        // id, as a real tap on that row would report.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // A few looper passes let the dialog fragment be added before it is looked up by its tag.
        AppTestRunner.settle(5);
        DialogFragment dialog = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("ClickWaitingTimeCellDialog");
        dialog.getDialog().findViewById(button).performClick();
        // The button starts a server call; waiting for idle lets its answer decide which screen or
        // dialog follows.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        return home;
    }

    @Test
    public void rowReservationFollowsTheShopcallAnswer() throws Exception {
        TopActivity top = openHome(true, 1).get();
        // Row 0 is the Shinjuku shop: its booking state takes waiting reservations.
        tapRow(top, 0, R.id.bt_yoyaku_reservation);
        // A reservable shop leads to ReservationFragment2 replacing home.
        assertTrue(shown(top) instanceof ReservationFragment2);
    }

    @Test
    public void shopNotReservableShowsTheMessage() throws Exception {
        TopActivity top = openHome(true, 1).get();
        // Row 1 is the Shibuya shop: seat reservation is closed there.
        MainShopFragment home = tapRow(top, 1, R.id.bt_yoyaku_reservation);
        // Identity comparison: the same home instance is still shown, not a new one.
        assertTrue(shown(top) == home);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        // The refusal text is read from the fifth view of the message dialog's binding.
        assertEquals("この店舗は順番待ち予約できません", ((TextView) dialog.binding.fifth).getText().toString());
    }

    @Test
    public void networkErrorStaysOnHome() throws Exception {
        TopActivity top = openHome(true, 1).get();
        // The booking server can't be reached.
        App.instance.bookingAdapter = new RestAdapter.Builder().setEndpoint("http://127.0.0.1:9").build();
        MainShopFragment home = tapRow(top, 0, R.id.bt_yoyaku_reservation);
        // Cleared right after the tap and before the assertions, so a failing assertion cannot
        // leave the replaced adapter on App.instance.
        App.instance.bookingAdapter = null;
        assertTrue(shown(top) == home);
        // On a network error no dialog may remain on screen: either none was shown or the latest
        // one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    static Fragment tap(TopActivity top, View view) {
        // Clicks the view, runs five looper passes so a fragment transaction can commit, and
        // returns whatever is shown then.
        view.performClick();
        AppTestRunner.settle(5);
        return shown(top);
    }

    static MainShopFragment back(TopActivity top) {
        // popBackStackImmediate returns to the previous entry at once; the cast assumes that entry
        // is home.
        top.getSupportFragmentManager().popBackStackImmediate();
        AppTestRunner.settle(2);
        return (MainShopFragment) shown(top);
    }

    @Test
    public void carouselNoticeLeavesTheFooterOnItsStore() throws Exception {
        // Two launches so store 4091 is a member store and its notice 1802 fills the carousel.
        TopActivity top = openHome(true, 2).get();
        MainShopFragment home = (MainShopFragment) shown(top);
        // The notice 1802 of store 4091 is the carousel's page.
        home.binding.viewPagerTop.getChildAt(0).findViewById(R.id.ll_shop_images).performClick();
        AppTestRunner.settle(5);
        assertEquals(1802, ((NoticeDetailFragment) shown(top)).notificationId);
        // The footer's menu tab opens the menu of the store whose notice is shown, checked through
        // the WebViewFragment's url.
        top.findViewById(R.id.rl_food_details).performClick(); // the footer's menu tab: the menu of that store's brand
        AppTestRunner.settle(5);
        assertEquals("https://www.alpha.example/app/menu/", ((WebViewFragment) shown(top)).url);
    }

    @Test
    public void buttonsLeadWhereTheCodeSays() throws Exception {
        // Each step opens a page from home, checks its type, then goes back so the next button is
        // tapped on a live home instance.
        TopActivity top = openHome(true, 2).get();
        MainShopFragment home = (MainShopFragment) shown(top);
        assertTrue(tap(top, home.binding.notificationListButton) instanceof NotificationFragment);
        home = back(top);
        assertTrue(tap(top, home.binding.yoyakuButton) instanceof StoreListFragment);
        // Reserve and takeout both open StoreListFragment; App.appType tells them apart, 1 for
        // reserve and 2 for takeout.
        assertEquals(1, App.appType);
        home = back(top);
        assertTrue(tap(top, home.binding.takeoutButton) instanceof StoreListFragment);
        assertEquals(2, App.appType);
        home = back(top);
        assertTrue(tap(top, home.binding.prefSearchButton) instanceof ShopListFragment);
        home = back(top);
        // The EC button stays hidden in this run.
        assertEquals(View.GONE, home.binding.ecButton.getVisibility()); // shown only in its sales period (2024/09–2025/01)
        tap(top, home.binding.menuButton); // the brand sheet: its close button, then again and a brand row
        // The brand sheet's cancel action must close it without opening anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancelAction).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        tap(top, home.binding.menuButton);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.myRecyclerview);
        // The brand sheet lists three brands; row 1 opens that brand's menu page.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(1).performClick();
        AppTestRunner.settle(5);
        assertEquals("https://www.beta.example/app/menu/", ((WebViewFragment) shown(top)).url);
        home = back(top);
        // The wait-time dialog's other buttons: waiting status, takeout order, close.
        tapRow(top, 0, R.id.bt_yoyaku_order);
        // The waiting-status button leads to ReservationStatusFragment.
        assertTrue(shown(top) instanceof ReservationStatusFragment);
        back(top);
        tapRow(top, 0, R.id.bt_takeout_order);
        // The takeout order button leads to ReservationFragment.
        assertTrue(shown(top) instanceof ReservationFragment);
        back(top);
        // The close button only dismisses the dialog, so home is still the shown fragment.
        assertTrue(tapRow(top, 0, R.id.bt_close) == shown(top));
    }
}
