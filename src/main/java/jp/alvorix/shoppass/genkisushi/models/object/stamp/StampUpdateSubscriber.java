/*
 * Ends the stamp fetch chain: onNext ignores each stamp, since handleStamp has already saved it.
 * onCompleted compares the latest Update time with the time captured before the request and, if it
 * is later, sends a marker Stamp through the app cache; onError prints the stack trace.
 */
package jp.alvorix.shoppass.genkisushi.models.object.stamp;

import java.util.Date;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.object.Update;

import rx.Subscriber;

/**
 * スタンプ取得完了時の処理
 */
public final class StampUpdateSubscriber extends Subscriber<Stamp> {
    public final Date date;
    public final App  app;


    public StampUpdateSubscriber(Date dateLast, App app) {
        super();
        this.date = dateLast;
        this.app = app;
    }

    @Override
    public final void onCompleted() {
        // An Update row must exist here, as getStamp() is called on it without a check.
        Update latest = Update.getLatest();
        Date stamp = latest.getStamp();

        //最終更新日時が変わっていれば更新を通知します
        if (stamp.after(date)) {
            Stamp stamp1 = new Stamp();

            // Type -1 differs from the 1 and 2 used for real cards, marking this object as an
            // update notice.
            stamp1.stampType = -1;

            app.getCache().send(stamp1);

        }
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onNext(Stamp s){
    }

}
