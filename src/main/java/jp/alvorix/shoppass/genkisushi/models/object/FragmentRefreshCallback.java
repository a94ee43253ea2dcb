package jp.alvorix.shoppass.genkisushi.models.object;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import callbacks.CartSession;

import app.fragments.BrowserFragment;
import app.fragments.CouponDetailFragment;

/**
 * Callback for the coupon detail screen; only onFinish acts.
 */
public final class FragmentRefreshCallback implements CartSession {
    public final ResultSubscriber subscriber;

    @Override
    public final void onListReceived(List list) {
    }

    public FragmentRefreshCallback(ResultSubscriber resultSubscriber) {
        this.subscriber = resultSubscriber;
    }

    @Override
    public final void onResult(int i, int i2, int i3, String str, String str2, boolean z) {
    }

    @Override
    public final void onFinish() {
        int i;
        // The subscriber's target must be a CouponDetailFragment or this cast throws.
        CouponDetailFragment couponDetailFragment = (CouponDetailFragment) this.subscriber.target;
        couponDetailFragment.hideCover();
        // Navigation happens only when the view is ready; the cover is hidden either way.
        if (couponDetailFragment.isViewReady) {
            i = couponDetailFragment.couponId;
            BrowserFragment newInstance = BrowserFragment.newInstance(i, true);
            FragmentManager supportFragmentManager = couponDetailFragment.getActivity().o();
            supportFragmentManager.H();
            BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
            transaction.e(newInstance, null);
            // Added to the back stack so Back returns to the coupon detail.
            transaction.c(null);
            transaction.g(false);
        }
    }
}
