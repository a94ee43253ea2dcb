/*
 * Stores one active stamp card per store in "stamps" and refreshes the cards from the server.
 * fetchStamps checks for a token and an Update row, wipes stamps and histories and starts from
 * 1970 when store 4093 has no active card or no history exists, makes sure placeholder stores and
 * default cards exist for three fixed store ids, then requests stamps and passes them through the
 * StampStep stages to StampUpdateSubscriber. createDefaultStamp builds a card with five rewards
 * only when the store has no active card, and saveReplacingExisting deletes the active card that
 * is found before saving the new one.
 */
package jp.alvorix.shoppass.genkisushi.models.object.stamp;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.widget.Toast;

import app.reservation.MemberInfoAction;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.BaseTable;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.Update;
import jp.alvorix.shoppass.genkisushi.networks.api.StampApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Table(id = "id", name = "stamps")
public class Stamp extends BaseTable {

    @Column(name = "stamp_type", notNull = true)
    @Expose Integer stampType;


    @Column(name = "store_id", notNull = true)
    @Expose Integer storeId;


    /**
     * findActiveByStore counts a card as active only when this is 1.
     */
    @Column(name = "active_flg")
    @Expose Integer activeFlg;       // is active or not


    /**
     * 0 means not deleted; findActiveByStore only matches cards with 0.
     */
    @Column(name = "point_deleted_flg")
    @Expose Integer pointDeletedFlg; //ポイント削除フラグ

    @Column(name = "mount_template")
    @Expose String  mountTemplate;   //台紙テンプレート

    @Column(name = "stamp_description")
    @Expose String  stampDescription;//スタンプカードの説明

    @Column(name = "point_max")
    @Expose Integer pointMax;        // 最大点数

    @Column(name = "point_stamp_picture_url")
    @Expose String  pointStampPictureUrl;       //スタンプ画像のURL

    @Column(name = "stamp_point_count")
    @Expose Integer stampPointCount;//スタンプのポイント数

    @Expose List<Reward>  rewards;         // 特典リスト

    @Expose List<History> histories;       // 利用履歴


    /**
     * サーバーからスタンプ情報を取得して保存します。
     */
    public static void fetchStamps() {
        // Only k is checked for an existing active card, but all three ids get placeholders and
        // default cards.
        Integer k = 4093;
        Integer m = 4094;
        Integer n = 4095;

        // Any exception while the request is being set up ends the method without a message;
        // errors in the request itself reach StampUpdateSubscriber.onError.
        try {
            App app = App.instance;
            Token t = Token.getCurrent();
            Update u = Update.getLatest();
            // Without a token or an Update row nothing is fetched; a long toast shows the
            // no-network text instead.
            if (t == null || u == null) {
                //エラー
                Toast.makeText(app.getApplicationContext(), app.getText(R.string.message_not_net_work), Toast.LENGTH_LONG).show();
                return;
            }

            // origin keeps the stored update time for the later comparison, while since may be
            // reset to 1970 below.
            Date origin = u.getStamp();
            Date since = u.getStamp();


            final Stamp st = Stamp.findActiveByStore(k);
            // With no active stamp for store k or no stored history, all stamps and histories are wiped
            // and the fetch starts from 1970-01-01, so the server returns everything.
            if (st == null || DatabaseUtils.queryNumEntries(ActiveAndroid.getDatabase(), "histories") == 0) {
                //履歴がなければ保存済みのデータを消して、最初から取り直します
                app.getApplicationContext();
                // These raw deletes clear both tables for every store, not just k; rewards are
                // left in place.
                SQLiteDatabase database = ActiveAndroid.getDatabase();
                database.execSQL("DELETE FROM stamps");
                database.execSQL("DELETE FROM histories");
                // set(1970, 0, 1) changes only the date, so since is January 1, 1970 at the
                // current time of day in the default time zone.
                Calendar c = Calendar.getInstance(Locale.JAPANESE);
                c.set(1970, 0, 1);
                since = c.getTime();
            }

            Store.createPlaceholder(k, 25);
            Store.createPlaceholder(m, 26);
            Store.createPlaceholder(n, 27);


            // After a wipe no active card is found, so each call builds a fresh default card;
            // otherwise existing cards are kept.
            Stamp.createDefaultStamp(k);
            Stamp.createDefaultStamp(m);
            Stamp.createDefaultStamp(n);

            final Date dateLast = origin;

            Date dateFrom = since;
            // No Locale is given, so the default locale and time zone apply; Z prints an offset,
            // e.g. a Japan-time 14:05 gives "1970-01-01T14:05:00+0900".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            // stringTo holds the start date sent with the request.
            final String stringTo = format.format(dateFrom);

            StampApi stampApi = app.getApiAdapter().create(StampApi.class);

            // The request runs on a new thread with results on the main thread and a 20 s limit;
            // StampStep(4) keeps successful responses, first() takes one (none gives an error),
            // StampStep(3) takes its stamp list, StampStep(2) drops an empty list, StampStep(1)
            // emits each stamp, and handleStamp saves it. An empty list still completes, so the
            // subscriber's update check runs.
            app.addSubscription(stampApi.getStamps(t.getToken(), stringTo)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .timeout(20, TimeUnit.SECONDS)
                    .doOnNext(new MemberInfoAction(app, 2))
                    .filter(new StampStep(4))
                    .first()
                    .map(new StampStep(3))
                    .filter(new StampStep(2))
                    .flatMap(new StampStep(1))
                    //取得したスタンプを保存
                    .doOnNext(new StampStep(0)::handleStamp)
                    .subscribe(new StampUpdateSubscriber(dateLast, app)));
        } catch (Exception e) {

        }

    }

    /**
     * executeSingle gives one matching row or null, and a SQLiteException also becomes null, which
     * callers treat as no active card.
     */
    public static Stamp findActiveByStore(Integer storeId) {
        try {
            return new Select()
                    .from(Stamp.class)
                    .where("store_id = ? AND active_flg = 1 AND point_deleted_flg = 0", storeId)
                    .executeSingle();
        } catch (SQLiteException e) {
            return null;
        }

    }

    /**
     * Does nothing when the store already has an active card; every exception is caught.
     */
    public static void createDefaultStamp(Integer storeId) {
        //特典クーポンのID
        Integer k = 917;
        // k, m, n and o are the coupon ids given to the default rewards.
        Integer m = 918;
        Integer n = 919;
        Integer o = 920;

        try {
            //有効なスタンプがまだなければ既定のものを作ります
            Stamp s = Stamp.findActiveByStore(storeId);
            if (s == null) {
                String kbt = "https://img.shop-assets.example/assets/img/picture/22_0/9218/9218.jpeg";

                s = new Stamp();
                s.storeId = storeId;

                // Default cards use type 2, while getStampType reports 1 for a missing type.
                s.stampType = 2;

                s.activeFlg = 1;
                s.pointDeletedFlg = 0;
                s.mountTemplate = null;
                s.stampDescription = "";
                // pointMax 28 equals the highest reward threshold below.
                s.pointMax = 28;
                s.pointStampPictureUrl = kbt;
                s.stampPointCount = 0;
                s.rewards = new ArrayList<Reward>();
                s.histories = new ArrayList<History>();

                // The card is saved before the rewards, and its rewards and histories lists are
                // not part of its row.
                s.saveReplacingExisting();

                int i;

                Reward r;

                // The thresholds run 3, 6, 13, 20 and 28 in ascending order; the list is only
                // persisted by replaceForStore below.
                i =  3;
                r = new Reward();
                r.storeId = storeId;
                r.point = i;
                r.couponId = k;
                r.couponName = "\u6b21\u56de\u4f7f\u3048\u308b\u2606\u30b9\u30bf\u30f3\u30d750\u5186\u5f15\u304d";
                s.rewards.add(r);

                i =  6;
                r = new Reward();
                r.storeId = storeId;
                r.point = i;
                r.couponId = k;
                r.couponName = "\u6b21\u56de\u4f7f\u3048\u308b\u2606\u30b9\u30bf\u30f3\u30d750\u5186\u5f15\u304d";
                s.rewards.add(r);

                i = 13;
                r = new Reward();
                r.storeId = storeId;
                r.point = i;
                r.couponId = m;
                r.couponName = "\u6b21\u56de\u4f7f\u3048\u308b\u2606\u30b9\u30bf\u30f3\u30d7150\u5186\u5f15\u304d";
                s.rewards.add(r);

                i = 20;
                r = new Reward();
                r.storeId = storeId;
                r.point = i;
                r.couponId = n;
                r.couponName = "\u6b21\u56de\u4f7f\u3048\u308b\u2606\u30b9\u30bf\u30f3\u30d7200\u5186\u5f15\u304d";
                s.rewards.add(r);

                i = 28;
                r = new Reward();
                r.storeId = storeId;
                r.point = i;
                r.couponId = o;
                r.couponName = "\u6b21\u56de\u4f7f\u3048\u308b\u2606\u30b9\u30bf\u30f3\u30d7300\u5186\u5f15\u304d";
                s.rewards.add(r);

                Reward.replaceForStore(storeId, s.rewards);
                // The histories list is empty, so this call only clears any history of the store.
                History.replaceForStore(storeId, s.histories);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 同じ店の有効なスタンプを消してから保存します。
     */
    public final Long saveReplacingExisting() {
        // Returns the new row id from save(), or 0 on any exception; if save fails after the
        // delete, the store has no active card.
        try {
            Model stamp = Stamp.findActiveByStore(this.storeId);
            if (stamp != null) {
                stamp.delete();
            }

            return save();
        } catch (Exception e) {
            //失敗時は0
            return 0L;
        }
    }

    public final List getHistories() {
        return histories;
    }

    public final Integer getPointMax() {
        return pointMax;
    }

    public final String getPointStampPictureUrl() {
        return pointStampPictureUrl;
    }

    public final List getRewards() {
        return rewards;
    }

    public final Integer getStampPointCount() {
        return stampPointCount;
    }

    /**
     * A null type reads as 1.
     */
    public final int getStampType() {
        if (this.stampType == null) {
            return 1;
        }

        return this.stampType;
    }

    public final Integer getStoreId() {
        return storeId;
    }

    public final void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }
}
