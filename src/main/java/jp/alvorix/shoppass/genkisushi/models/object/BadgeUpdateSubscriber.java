/*
 * A subscriber that handles completion of an information sync. It first reloads the notice detail
 * fragment's saved list when a mode and at least one of brand or store id are set. Then, under
 * App.lock, it counts down App.pendingCount, clears App.syncing once the count reaches zero,
 * resets the temporary badge count, syncs read status and passes the unread count to
 * f_2.setBadgeCount.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import app.fragments.NoticeDetailFragment;

import jp.alvorix.shoppass.genkisushi.App;

import prefs.AppPreferences;

import rx.Subscriber;

public final class BadgeUpdateSubscriber extends Subscriber {
    public final NoticeDetailFragment noticeDetailFragmentRef;
    public final int mode;
    public final int brandId;
    public final int storeId;
    public final int categoryId;
    public final App app;

    public BadgeUpdateSubscriber(NoticeDetailFragment noticeDetailFragment, int i, int i2, int i3, int i4, App app) {
        this.noticeDetailFragmentRef = noticeDetailFragment;
        this.mode = i;
        this.brandId = i2;
        this.storeId = i3;
        this.categoryId = i4;
        this.app = app;
    }

    public final void onCompleted() {
        NoticeDetailFragment noticeDetailFragment = this.noticeDetailFragmentRef;
        int i = this.mode;
        // Unlike BadgeRefreshSubscriber, a brand id of 0 still reloads when the store id is
        // nonzero: mode 1, brand 0, store 5 reloads, while mode 1 with both ids 0 does not.
        if (!(i == 0 || (this.brandId == 0 && this.storeId == 0))) {
            noticeDetailFragment.loadSavedInformation(i, this.brandId, this.storeId, this.categoryId);
        }
        synchronized (App.lock) {
            // Each completion counts down one pending request; with pendingCount 2, the first
            // completion leaves 1 and syncing stays true, the second leaves 0 and sets syncing to
            // false.
            App.pendingCount = Integer.valueOf(App.pendingCount.intValue() - 1);
            if (App.pendingCount.intValue() <= 0 && App.syncing.booleanValue()) {
                App.syncing = Boolean.valueOf(false);
            }
            AppPreferences.putInt(0, "temp_badge_count");
            // Read status is synced before the unread count is taken, so the count passed on
            // reflects it.
            Information.syncReadStatus();
            kotlin.text.f_2.setBadgeCount(this.app.getApplicationContext(), Information.countUnread());
        }
    }

    public final void onError(Throwable th) {
        th.printStackTrace();
    }

    public final void onNext(Object obj) {
        Information information = (Information) obj;
    }
}
