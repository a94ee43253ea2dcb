/*
 * Routes RxJava callbacks to one of several handlers, chosen by the mode number given at
 * construction. The same two untyped fields, target and context, are cast to different types in
 * each mode, so a caller must pair each mode with matching objects. In mode 0 they are a Date and
 * a CartSession, in mode 1 a CouponDetailFragment and a Coupon, and in mode 2 a
 * StoreResultListener and a Location. Any other mode expects a MainShopFragment and the App. Mode
 * 0 also decrements the shared App.pendingCount under App.lock when the stream completes.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.location.Location;

import app.fragments.CouponDetailFragment;
import app.fragments.MainShopFragment;

import java.util.Date;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.UseCouponEntity;

import listeners.CartSession;
import listeners.StoreResultListener;

import prefs.AppPreferences;

import rx.Subscriber;

public final class ResultSubscriber extends Subscriber {
    /**
     * Untyped second argument whose meaning depends on mode; see the casts in each callback.
     */
    public final Object context;
    /**
     * Untyped receiver of results; cast to a fragment, listener or Date according to mode.
     */
    public final Object target;
    /**
     * Fixed at construction; selects the branch taken in onCompleted, onError and onNext.
     */
    public final int mode;

    public ResultSubscriber(Object target, Object context, int mode) {
        super();
        this.mode = mode;
        this.target = target;
        this.context = context;
    }

    /**
     * Shortcut for mode 1: the coupon becomes context and the fragment becomes target, the reverse
     * of the general constructor's argument order.
     */
    public ResultSubscriber(Coupon coupon, CouponDetailFragment fragment) {
        super();
        mode = 1;
        context = coupon;
        target = fragment;
    }

    private void reset() {
    }

    @Override
    public final void onCompleted() {
        switch (mode) {
            case 0: {
                Update updates = Update.getLatest();
                // Notifies the session only when the stored coupon timestamp is strictly later
                // than the Date passed as target; an equal timestamp does nothing.
                if (updates.coupon.after((Date) target)) {
                    ((CartSession) context).onFinished();
                }
                // The pending counter and syncing flag are shared across subscribers, so they are
                // read and written under App.lock to keep a decrement from being lost.
                synchronized (App.lock) {
                    int pending = App.pendingCount.intValue() - 1;
                    App.pendingCount = pending;
                    // Syncing is cleared once the count reaches zero or below; for example, two
                    // outstanding calls go 2 to 1 to 0, and only the second completion clears it.
                    if (pending <= 0 && App.syncing) {
                        App.syncing = Boolean.FALSE;
                    }
                }
                return;
            }
            case 1: {
                // Mode 1 completes by refetching coupons and handing the refresh callback this
                // subscriber.
                Coupon.fetchCoupons(new FragmentRefreshCallback(this));
                return;
            }
            case 2: {
                return;
            }
        }
        ((MainShopFragment) target).refreshInformation();
        // Modes outside 0 to 2 reach here after refreshing the shop fragment; the temporary badge
        // counter pref is reset to 0 before unread items are recounted.
        AppPreferences.putInt(0, "temp_badge_count");
        Information.syncReadStatus();
        int count = Information.countUnread();
        App app = (App) context;
        // The badge is set from the unread count taken after syncReadStatus, so it reflects the
        // synced read state.
        kotlin.text.f_2.setBadgeCount(app.getApplicationContext(), count);
    }

    @Override
    public final void onError(Throwable e) {
        switch (mode) {
            case 0:
                e.printStackTrace();
                return;
            case 1: {
                // The int obtained from the throwable is passed on with the fixed value 8 for the
                // fragment to display.
                int code = kotlin.text.f_2.errorCode(e);
                ((CouponDetailFragment) target).onShowError(8, code);
                e.printStackTrace();
                return;
            }
            case 2: {
                int code = kotlin.text.f_2.errorCode(e);
                // Only a code above zero reaches the listener; zero or negative codes are dropped
                // silently.
                if (code > 0) {
                    ((StoreResultListener) target).showError(3, code);
                }
                return;
            }
        }
        // Modes other than 0, 1 and 2 only log the error.
        e.printStackTrace();
    }

    @Override
    public final void onNext(Object entity) {
        switch (mode) {
            case 0: {
                // The cast throws ClassCastException if a non-Coupon item arrives; nothing else is
                // done with it.
                Coupon coupon = (Coupon) entity;
                return;
            }
            case 1: {
                UseCouponEntity response = (UseCouponEntity) entity;
                Coupon coupon = (Coupon) context;
                // On a null or unsuccessful response the coupon is left unchanged and not saved.
                if (response != null && response.isSuccess()) {
                    coupon.couponTwoStepLimitMin = response.getLimitTime();
                    coupon.userCode = response.getUserCode();
                    coupon.save();
                }
                return;
            }

            case 2: {
                List<Store> result = (List<Store>) entity;
                // Distances are filled in only for a non-null list, but the listener below is
                // called in every case, including with null.
                if (result != null) {
                    Location location = (Location) context;
                    for (Store store : result) {
                        Location storeLocation = new Location("");

                        // A store without a parsable location, or a missing device location, gets
                        // distance 0, which sorts it as if it were at the device.
                        if (store.getStoreLocation() == null || location == null) {
                            store.distance = 0;
                        } else {
                            storeLocation.setLatitude(store.getStoreLocation().latitude);
                            storeLocation.setLongitude(store.getStoreLocation().longitude);
                            // Location.distanceTo gives metres, so a store 1.5 km away gets
                            // distance 1500.0.
                            store.distance = location.distanceTo(storeLocation);
                        }

                    }
                }
                ((StoreResultListener) target).onStoresLoaded(result);
                return;
            }
        }
        // Fallback modes cast each item to Information and otherwise ignore it.
        Information information = (Information) entity;
        return;

    }
}
