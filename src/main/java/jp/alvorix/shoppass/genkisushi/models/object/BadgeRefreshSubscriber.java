/*
 * An RxJava subscriber that acts only when its stream completes. At that point it asks the notice
 * detail fragment to reload saved information for the given mode, brand and store. It then resets
 * the stored temporary badge count and passes the current unread count to f_2.setBadgeCount.
 * Emitted items are only cast, and errors are only printed.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import app.fragments.NoticeDetailFragment;

import jp.alvorix.shoppass.genkisushi.App;

import prefs.AppPreferences;

import rx.Subscriber;

public final class BadgeRefreshSubscriber extends Subscriber {
    public final NoticeDetailFragment noticeDetailFragmentRef;
    public final int mode;
    public final int brandId;
    public final int storeId;
    public final App app;

    public BadgeRefreshSubscriber(NoticeDetailFragment noticeDetailFragment, int i, int i2, int i3, App app) {
        this.noticeDetailFragmentRef = noticeDetailFragment;
        this.mode = i;
        this.brandId = i2;
        this.storeId = i3;
        this.app = app;
    }

    public final void onCompleted() {
        NoticeDetailFragment noticeDetailFragment = this.noticeDetailFragmentRef;
        int i = this.mode;
        // Skipped when mode is 0 or brand id is 0; loadSavedInformation gets 0 first, then brand and
        // store ids.
        if (!(i == 0 || this.brandId == 0)) {
            noticeDetailFragment.loadSavedInformation(i, 0, this.brandId, this.storeId);
        }
        // App.lock is also taken by BadgeUpdateSubscriber and InformationSubscriber, so this badge
        // reset and unread count read can't interleave with their bookkeeping.
        synchronized (App.lock) {
            AppPreferences.putInt(0, "temp_badge_count");
            kotlin.text.f_2.setBadgeCount(this.app.getApplicationContext(), Information.countUnread());
        }
    }

    public final void onError(Throwable th) {
        th.printStackTrace();
    }

    /**
     * Each item is only cast to Information; an item of another type throws ClassCastException.
     */
    public final void onNext(Object obj) {
        Information information = (Information) obj;
    }
}
