/*
 * A CartSession callback in which only onFinished has a body. That method takes the
 * CouponDetailFragment held as its ResultSubscriber's target and hides its cover. If the
 * fragment's view is ready, it then swaps the current screen for a BrowserFragment opened for the
 * same coupon id.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.alvorix.shoppass.genkisushi.R;

import java.util.List;

import listeners.CartSession;

import app.fragments.BrowserFragment;
import app.fragments.CouponDetailFragment;

/**
 * Callback for the coupon detail screen; only onFinished acts.
 */
public final class FragmentRefreshCallback implements CartSession {
    public final ResultSubscriber subscriber;

    @Override
    public final void showStores(List list) {
    }

    public FragmentRefreshCallback(ResultSubscriber resultSubscriber) {
        this.subscriber = resultSubscriber;
    }

    @Override
    public final void showShopStatus(int i, int i2, int i3, String str, String str2, boolean z) {
    }

    @Override
    public final void onFinished() {
        int i;
        // The cast assumes the subscriber's target is a CouponDetailFragment; any other target
        // throws ClassCastException.
        CouponDetailFragment couponDetailFragment = (CouponDetailFragment) this.subscriber.target;
        couponDetailFragment.hideCover();
        // When the view isn't ready, the cover is still hidden but no navigation happens.
        if (couponDetailFragment.isViewReady) {
            i = couponDetailFragment.couponId;
            BrowserFragment newInstance = BrowserFragment.newInstance(i, true);
            FragmentManager supportFragmentManager = couponDetailFragment.getActivity().getSupportFragmentManager();
            // Popping the top back stack entry first means the browser takes its place instead of
            // stacking above it.
            supportFragmentManager.popBackStackImmediate();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.repeater_container, newInstance, null);
            // Adding this transaction to the back stack lets Back leave the browser.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
