/*
 * Walks the app through its screens by touch, as a user would: it starts the launcher activity,
 * follows each activity that is started, and taps controls by id on the live view tree. Each tap
 * first finds the shown view and scrolls it into reach. It then checks that the view has a size
 * and lies inside the window, and that a hit test at its centre lands on it, before it sends a
 * down and up pair. After each step `shows` checks which fragment fills repeater_container and
 * that every shown clickable view has a size. Every tap acts on the screen the previous step left,
 * so the order of the steps matters.
 */
package jp.alvorix.shoppass.genkisushi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fragments.BrowserFragment;
import app.fragments.CouponDetailFragment;
import app.fragments.MainShopFragment;
import app.fragments.NoticeDetailFragment;
import app.fragments.NotificationFragment;
import app.fragments.SettingsFragment;
import app.fragments.ShopDetailsFragment;
import app.fragments.ShopListFragment;
import app.fragments.ShopSettingFragment;
import app.fragments.StampFragment;
import app.fragments.StoreDetailFragment;
import app.fragments.StoreListFragment;
import jp.alvorix.shoppass.genkisushi.ui.activities.TermOfServicePrivacyPolicyActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the first screen: each control on the way is laid
 * out with a size, lies on the screen, and a touch at its centre reaches it (what it opens is shown next).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void eachControlOnTheWayFromTheStartIsReachedByATouch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so the app's permission checks report these as held
        // from the first screen on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The nanoTime suffix gives each run a device id the app has not seen before.
        AppPreferences.putString("key_device_id", "screen-walk-" + System.nanoTime()); // a new member on the stand-in
        // Only the component class of this intent is used; `launch` loads that class by name.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        Activity splash = launch(launcher);
        Activity consent = next(touch(splash, R.id.btn_startApp), TermOfServicePrivacyPolicyActivity.class);
        TopActivity top = (TopActivity) next(touch(consent, R.id.bt_agree), TopActivity.class);
        shows(top, MainShopFragment.class);
        shows(touch(top, R.id.btn_setting), SettingsFragment.class);
        shows(touch(top, R.id.rl_back_nav), MainShopFragment.class);
        shows(touch(top, R.id.btn_pref_search), ShopListFragment.class);
        // These two taps check only that the controls can be reached and hit; no screen change is
        // asserted.
        touch(top, R.id.iv_search);
        touch(top, R.id.iv_cancel);
        shows(touch(top, R.id.rl_back_nav), MainShopFragment.class);

        // The next launch's sync brings the default stores in as the member's stores.
        top = (TopActivity) next(launch(launcher), TopActivity.class);
        shows(touch(top, R.id.btn_yoyaku), StoreListFragment.class);
        shows(touch(top, R.id.ll_shop_images), StoreDetailFragment.class);
        shows(touch(top, R.id.rl_toolbar_coupon_setting), ShopSettingFragment.class);
        touch(top, R.id.tv_remove_register);
        // The dialog has its own window, so its buttons are found under its decor view and not
        // under the activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        touch(dialog.getWindow().getDecorView(), R.id.bt_cancel);
        assertFalse(dialog.isShowing());
        shows(touch(top, R.id.rl_back_nav), StoreListFragment.class);
        shows(touch(top, R.id.ll_shop_images), StoreDetailFragment.class);
        shows(touch(top, R.id.rl_shop_details), ShopDetailsFragment.class);
        shows(touch(top, R.id.rl_stamp), StampFragment.class);
        shows(touch(top, R.id.rl_toolbar_coupon_home), MainShopFragment.class);
        shows(touch(top, R.id.btn_notificationList), NotificationFragment.class);
        shows(touch(top, R.id.tv_notice_title), NoticeDetailFragment.class);
        shows(touch(top, R.id.rl_back_nav), NotificationFragment.class);
        shows(touch(top, R.id.rl_back_nav), MainShopFragment.class);
        shows(touch(top, R.id.btn_yoyaku), StoreListFragment.class);
        shows(touch(top, R.id.rl_item_coupon), CouponDetailFragment.class);
        touch(top, R.id.btn_coupon_detail);
        touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bt_ok);
        // No tap on `top` precedes this check, because the last tap went to the dialog.
        shows(top, BrowserFragment.class);
        shows(touch(top, R.id.rl_back_nav), StoreListFragment.class);
    }

    private static Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached and laid out before any tap.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        return activity;
    }

    /** The activity that {@code from} started, once it has opened; Splash starts it when its work is done. */
    private static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        // peek leaves the intent queued, and getNextStartedActivity then takes it off, so a later
        // call sees the following start.
        AppTestRunner.settleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    private static void shows(Activity top, Class<? extends Fragment> expected) {
        // If the container holds no fragment, findFragmentById returns null and the getClass call
        // below fails the test with a NullPointerException.
        Fragment shown = ((FragmentActivity) top).getSupportFragmentManager().findFragmentById(R.id.repeater_container);
        assertEquals(expected, shown.getClass());
        usable(top.getWindow().getDecorView());
    }

    /** Touches the shown view {@code id} of the activity's window at its centre, as a finger does. */
    private static Activity touch(Activity activity, int id) {
        touch(activity.getWindow().getDecorView(), id);
        return activity;
    }

    private static void touch(View root, int id) {
        View view = shown(root, id);
        String name = root.getResources().getResourceEntryName(id);
        assertTrue(name + " is not shown", view != null);
        // With immediate true, scrolling ancestors jump to show the whole view, and settle(1) lets
        // that scroll reach the layout before its position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        AppTestRunner.settle(1);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For a view at window position (20, 600) that is 100 wide and 40 high, the touch falls at
        // (70, 620).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        // The bounds are strict, so a centre on the window's very edge counts as off the screen.
        assertTrue(name + " is off the screen", x > 0 && y > 0 && x < root.getWidth() && y < root.getHeight());
        View hit = hit(root, x, y);
        // The check passes either way round: `hit` returns only clickable views, so a plain target
        // is reached through a clickable ancestor, and a clickable target can be reached through a
        // clickable child inside it.
        assertTrue(name + " is covered by " + hit, hit != null && isWithin(hit, view));
        long time = SystemClock.uptimeMillis();
        // Both events share one down time, and the up event comes 50 ms later, which makes them a
        // short tap and not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Waits until the app is idle, so the next step sees whatever screen the tap opened.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
    }

    /** Every shown view that answers a tap has a size. */
    private static void usable(View view) {
        if (view.isShown() && view.hasOnClickListeners()) {
            // Views without an id carry View.NO_ID, which is -1, so they are named by toString().
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                usable(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View shown(View view, int id) {
        // Returns the first match in depth-first pre-order; isShown also requires every ancestor
        // to be visible.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The topmost shown view under the point that takes touches, as the window hands them on. */
    private static View hit(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open and in window coordinates, the same coordinates `touch` computed x
        // and y in.
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are scanned from last to first because later children are drawn on top of
            // earlier ones.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view that is not clickable yields null, so the scan goes on to earlier siblings and
        // then falls back to the clickable parent.
        return view.isClickable() ? view : null;
    }

    private static boolean isWithin(View hit, View target) {
        // Climbs through parents until one is not a View, which happens at the window's root.
        for (View v = hit; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == target) {
                return true;
            }
        }
        for (View v = target; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == hit) {
                return true;
            }
        }
        return false;
    }
}
