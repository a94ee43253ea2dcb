/*
 * A subscriber for information requests whose kind field chooses its behaviour. With kind 0, each
 * item is a mark-as-read response that marks the matching information as read and passes the new
 * unread count to f_2.setBadgeCount; errors go to f_2.errorCode. Any other kind ignores items and
 * prints errors. On completion it runs the same pending-count and badge bookkeeping as
 * BadgeUpdateSubscriber, and also broadcasts an information_update intent.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.content.Intent;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.UpdateInformationEntity;

import prefs.AppPreferences;

import rx.Subscriber;

public final class InformationSubscriber extends Subscriber {
    public final int kind;
    public final App app;

    private final void cleanup() {
    }

    public InformationSubscriber(App app, int i) {
        this.kind = i;
        this.app = app;
    }

    public final void onCompleted() {
        // Kind 0 does nothing on completion because its work already ran in onNext.
        switch (this.kind) {
            case 0:
                return;
            default:
                // App.lock is shared with the badge subscribers, so the pendingCount decrement and
                // the syncing reset can't interleave with theirs.
                synchronized (App.lock) {
                    App.pendingCount = Integer.valueOf(App.pendingCount.intValue() - 1);
                    if (App.pendingCount.intValue() <= 0 && App.syncing.booleanValue()) {
                        App.syncing = false;
                    }
                    AppPreferences.putInt(0, "temp_badge_count");
                    Information.syncReadStatus();
                    // The information_update broadcast is sent after read status is synced and
                    // before the badge count is set, all while the lock is held.
                    Intent intent = new Intent();
                    intent.setAction("information_update");
                    this.app.getApplicationContext().sendBroadcast(intent);
                    kotlin.text.f_2.setBadgeCount(this.app.getApplicationContext(), Information.countUnread());
                }
                return;
        }
    }

    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                kotlin.text.f_2.errorCode(th);
                return;
            default:
                th.printStackTrace();
                return;
        }
    }

    public final void onNext(Object obj) {
        switch (this.kind) {
            case 0:
                UpdateInformationEntity updateInformationEntity = (UpdateInformationEntity) obj;
                // The response's information id, store id and type choose which stored information
                // is marked read; the unread count is recomputed right after.
                Information.markAsRead(updateInformationEntity.getInformationId(), updateInformationEntity.getStoreId(), updateInformationEntity.getType());
                kotlin.text.f_2.setBadgeCount(this.app.getApplicationContext(), Information.countUnread());
                return;
            default:
                Information information = (Information) obj;
                return;
        }
    }
}
