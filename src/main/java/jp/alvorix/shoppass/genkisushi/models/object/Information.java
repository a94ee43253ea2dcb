/*
 * Stores notices as rows of the informations table and provides static queries, bulk writes,
 * read-state updates and two network fetches over that table. The listing queries and countUnread
 * keep only rows with status 1 whose distribution window is open. The window check compares the
 * stored text against the current local time in yyyy-MM-dd'T'HH:mm:ss form, and an empty bound
 * counts as open. saveAll and deleteInformations batch their raw SQL writes in one transaction on
 * the database from Cache, while markAsRead, syncReadStatus and countUnread work on the is_read
 * column. The two fetch methods build RxJava chains that request on a new thread, deliver on the
 * main thread and hand the subscription to the App.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.activeandroid.Cache;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.contracts.ScreenHost;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.networks.api.InformationApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Table(name = "informations", id = "id")
public class Information extends BaseTable {

    /**
     * The server-side notice id. It may repeat across rows with different store, brand or type, so
     * lookups pair it with those columns and countUnread deduplicates on it.
     */
    @Column(name = "information_id", notNull = true)
    @Expose
    Integer informationId;

    @Column(name = "brand_id")
    @Expose
    Integer brandId;

    @Column(name = "store_id")
    @Expose
    Integer storeId;

    @Column(name = "title")
    @Expose
    String title;

    @Column(name = "eye_catching_img_url")
    @Expose
    String eyeCatchingImgUrl;

    @Column(name = "body")
    @Expose
    String body;

    /**
     * Only rows with status 1 are listed or counted as unread.
     */
    @Column(name = "status", notNull = true)
    @Expose
    Integer status;

    /**
     * Both window bounds are text compared as strings in SQL, so they must share the
     * yyyy-MM-dd'T'HH:mm:ss layout used for the current time; an empty string means no bound on
     * that side.
     */
    @Column(name = "distribution_date")
    @Expose
    String distributionDate;

    @Column(name = "distribution_date_to")
    @Expose
    String distributionDateTo;

    @Column(name = "type")
    @Expose
    Integer type;

    /**
     * Set to 1 once marked read. It may be null, which getIsRead and countUnread treat as unread.
     */
    @Column(name = "is_read")
    @Expose
    Integer isRead;

    private AsyncTask<Void, Void, String> mTask = null;

    /**
     * Returns notices for one fixed store id, leaving out three fixed information ids, with status
     * 1 and an open window. The newest distribution date comes first, and ties are broken by
     * larger information_id. Both bounds are formatted from the same Calendar, so they compare
     * against one instant.
     */
    public static List<Information> getStoreNoticeList() {
        Calendar c = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPANESE);
        return new Select().from(Information.class)
                .where("store_id = ? AND information_id != ? AND information_id != ? AND information_id != ? AND status = ? AND (distribution_date = '' OR distribution_date <= ?) AND (distribution_date_to = '' OR distribution_date_to >= ?)",
                        4092,1735,1736,1737,1, dateFormat.format(c.getTime()), dateFormat.format(c.getTime()))
                .orderBy("distribution_date desc, information_id desc")
                .execute();
    }

    /**
     * Uses the same filter and order as getStoreNoticeList, but with a different fixed store id,
     * and returns at most 1000 rows.
     */
    public static List<Information> getStoreNoticeListLimited() {
        Calendar c = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPANESE);
        return new Select().from(Information.class)
                .where("store_id = ? AND information_id != ? AND information_id != ? AND information_id != ? AND status = ? AND (distribution_date = '' OR distribution_date <= ?) AND (distribution_date_to = '' OR distribution_date_to >= ?)",
                        4091,1735,1736,1737,1, dateFormat.format(c.getTime()), dateFormat.format(c.getTime()))
                .orderBy("distribution_date desc, information_id desc")
                .limit(1000)
                .execute();
    }

    /**
     * Replaces each incoming model. Rows that findByIds matches on its brand, store, id and type
     * are deleted, then the model is inserted through toContentValues. brandId, storeId and type
     * must be non-null, since they are unboxed into int parameters. An empty list opens no
     * transaction and does nothing.
     */
    public static void saveAll(final List<Information> models) {
        SQLiteDatabase db = Cache.openDatabase();
        if(models.size() > 0) {
            db.beginTransaction();
            try {
            for (final Information model: models) {
                List<Information> list = findByIds(model.brandId, model.storeId, model.informationId, model.type);
                if (list != null) {
                    for (Information information: list) {
                        information.delete();
                    }
                }
                // CONFLICT_NONE inserts plainly. The deletes just above are what keep the same
                // notice from being stored twice.
                db.insertWithOnConflict("informations", null, model.toContentValues(), SQLiteDatabase.CONFLICT_NONE);
            }
            // Without this mark, endTransaction rolls back. An exception anywhere in the loop
            // therefore discards every delete and insert in the batch.
            db.setTransactionSuccessful();
            } finally {
            db.endTransaction();
            }
        }
    }

    /**
     * Sets is_read to 1 on rows with this id and type in the given store, or on any store when
     * storeId is 0. Rows that are already read are skipped. brandId is passed as 0, so findByIds
     * never takes its brand branch. A null informationId returns early, but storeId and type must
     * be non-null.
     */
    public static void markAsRead(Integer informationId, Integer storeId, Integer type) {
        if (informationId == null) return;
        List<Information> list = findByIds(0, storeId, informationId, type);
        for (Information information: list) {
            if (information.getIsRead() == 0) {
                information.isRead = 1;
                information.save();
            }
        }
    }

    /**
     * Spreads the read flag. For each row already read, every other row with the same id, store
     * and type is marked read too.
     */
    public static void syncReadStatus() {
        List<Information> list = new Select().from(Information.class)
                .where("is_read = ?", 1)
                .execute();
        for (Information information: list) {
            if (information == null) continue;
            markAsRead(information.informationId, information.storeId, information.type);
        }
    }

    /**
     * Deletes by information_id only, so all rows with that id go whatever their store, brand or
     * type. The batch runs in one transaction, and an empty list does nothing.
     */
    public static void deleteInformations(List<Information> informationList) {
        SQLiteDatabase db = Cache.openDatabase();
        if(informationList.size() > 0) {
            db.beginTransaction();
            try {
            for (Information information : informationList) {
                db.delete("informations", "information_id=?", new String[]{"" + information.informationId});
            }
            db.setTransactionSuccessful();
            } finally {
            db.endTransaction();
            }
        }
    }

    public static void fetchInformations() {
        final App app = App.instance;
        final Token token = Token.getCurrent();
        // Without a current token, no request is sent and the user sees the no-network message.
        if (token == null) {
            Toast.makeText(app.getApplicationContext(), app.getText(R.string.message_not_net_work), Toast.LENGTH_LONG).show();
            return;
        }
        // lastUpdate stays null when the preference was never stored, and it is passed to the API
        // as null.
        final String lastUpdate = App.storage.sharedPrefs.contains("information_last_update") ? App.storage.sharedPrefs.getString("information_last_update", null) : null;
        // The request gets a 20-second timeout. Only the first response that passes the first
        // filter continues, through map, filter, flatMap and a side-effect step in that order,
        // before InformationSubscriber receives it.
        Subscription subscription = app.getApiAdapter().create(InformationApi.class).getInfomations(token.getToken(), lastUpdate)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .doOnNext(new ResponseHandler(app, 4))
                .filter(new SyncDispatcher(19)).first()
                .map(new SyncDispatcher(18))
                .filter(new SyncDispatcher(17))
                .flatMap(new SyncDispatcher(16))
                .doOnNext(new EntityCheckFunc.Action(3))
                .subscribe(new InformationSubscriber(app, 1));
        app.addSubscription(subscription);
    }

    /**
     * Unlike fetchInformations, nothing is null-checked here: Token.getCurrent() and
     * Update.getLatest() must both return a value. The since-time is update.information formatted
     * in the query layout. The chain has the same shape and timeout and ends in a ResultSubscriber
     * bound to the given screen.
     */
    public static void fetchGenkiInformations(final ScreenHost screen) {
        final App app = App.instance;
        final Token token = Token.getCurrent();
        Update update = Update.getLatest();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPANESE);
        Subscription subscription = app.getApiAdapter().create(InformationApi.class).getInfomationsGenki(token.getToken(), dateFormat.format(update.information))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .doOnNext(new ResponseHandler(app, 1))
                .filter(new SyncDispatcher(19)).first()
                .map(new SyncDispatcher(18))
                .filter(new SyncDispatcher(24))
                .flatMap(new SyncDispatcher(21))
                .doOnNext(new SyncDispatcher.Action(20))
                .subscribe(new ResultSubscriber(screen, app, 3));
        app.addSubscription(subscription);
    }

    /**
     * When the store is not stored locally, only rows with that exact store_id come back. When it
     * is stored, the result is the store's own notices (brand_id 0) plus its brand's brand-wide
     * notices (store_id 0). Both branches keep status 1 and an open window, newest first.
     */
    public static List<Information> getStoreInformations(Integer storeId) {
        Store store = Store.findById(storeId);
        Calendar c = Calendar.getInstance();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPANESE);
        if (store == null) {
            final String datetime = dateFormat.format(c.getTime());
            return new Select().from(Information.class)
                    .where("store_id = ? AND status = ?" +
                            "AND (distribution_date_to = '' OR distribution_date_to >= ?) " +
                            "AND (distribution_date = '' OR distribution_date <= ?)", storeId, 1, datetime, datetime)
                    .orderBy("distribution_date desc")
                    .execute();
        } else {
            return new Select().from(Information.class)
                    .where("((store_id  > 0 and store_id = ? AND brand_id = 0) OR (store_id = 0 and brand_id > 0 and brand_id = ?)) " +
                            "AND status = ? " +
                            "AND (distribution_date_to = '' OR distribution_date_to >= ?) " +
                            "AND (distribution_date = '' OR distribution_date <= ?)", storeId, store.brandId, 1, dateFormat.format(c.getTime()), dateFormat.format(c.getTime()))
                    .orderBy("distribution_date desc")
                    .execute();
        }
    }

    /**
     * Picks the scope from which ids are zero. If both are zero, any row with the id and type
     * matches. If only brandId is zero, rows of that positive store_id match. Otherwise brand-wide
     * rows of that brand match, and storeId is ignored. Example: (5, 12, 7, 1) returns brand 5's
     * store_id-0 rows with information_id 7 and type 1, not store 12's.
     */
    public static List<Information> findByIds(int brandId, int storeId, final Integer informationId, final int type) {
        if (brandId == 0 && storeId == 0) {
            return new Select().from(Information.class)
                    .where("information_id = ? AND type=?", informationId, type)
                    .execute();
        } else if (brandId == 0) {
            return new Select().from(Information.class)
                    .where("information_id = ? AND store_id  > 0 and store_id = ? AND type=?", informationId, storeId, type)
                    .execute();
        } else {
            return new Select().from(Information.class)
                    .where("information_id = ? AND store_id = 0 and brand_id = ? AND type=?", informationId, brandId, type)
                    .execute();
        }
    }

    /**
     * Matches either the store's own row or the brand's brand-wide row, using the same rule as
     * getStoreInformations. Returns the first match, or null when none exists.
     */
    public static Information findSingleByIds(int brandId, int storeId, Integer informationId, int type) {
        return new Select().from(Information.class)
                .where("information_id = ? AND " +
                        "((store_id  > 0 and store_id = ? AND brand_id = 0) OR (store_id = 0 and brand_id > 0 and brand_id = ?)) " +
                        "AND type=?", informationId, storeId, brandId, type)
                .executeSingle();
    }

    /**
     * Compares store_id exactly, so storeId 0 finds a brand-wide row. Returns null when nothing
     * matches.
     */
    public static Information findSingleByStore(int storeId, Integer informationId, int type) {
        return new Select().from(Information.class)
                .where("information_id = ? AND store_id = ? AND type= ?", informationId, storeId, type)
                .executeSingle();
    }

    /**
     * Counts distinct information ids among visible unread rows, so copies of one notice under
     * several stores or brands count once. Example: unread in-window rows (id 7, store 3), (id 7,
     * brand 2) and (id 9, store 3) give 2.
     */
    public static int countUnread() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.JAPANESE);
        // Seconds are forced to :00, so both bounds are checked against the start of the current
        // minute. A notice starting at 10:05:30 is not counted until 10:06.
        String datetime = dateFormat.format(c.getTime()) + ":00";
        List<Information> list = null;
        // Any query failure leaves list null, and the method then returns 0.
        try {
            list = new Select().from(Information.class)
                    .where("(is_read = ? OR is_read IS NULL) AND status = ? AND (distribution_date_to = '' OR distribution_date_to >= ?) AND (distribution_date = '' OR distribution_date <= ?) ", 0, 1, datetime, datetime)
                    .orderBy("distribution_date desc")
                    .execute();
        } catch (Exception exception) {
            //Ingore this error
        }
        int count = 0;
        if (list != null) {
            HashMap<Integer, Information> map = new HashMap<>();
            for (Information information: list) {
                // A row must also get false from kotlin.text.f_2.isRead to count. Only the first
                // row seen for each information id is kept.
                if (!kotlin.text.f_2.isRead(information) && !map.containsKey(information.informationId)) {
                    map.put(information.informationId, information);
                }
            }

            count = map.size();
        }

        return count;
    }

    /**
     * Writes every mapped column except the id key, so inserting these values gets a new row id.
     * Null fields are stored as SQL NULL.
     */
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("information_id", informationId);
        values.put("brand_id", brandId);
        values.put("store_id", storeId);
        values.put("title", title);
        values.put("eye_catching_img_url", eyeCatchingImgUrl);
        values.put("body", body);
        values.put("status", status);
        values.put("distribution_date", distributionDate);
        values.put("distribution_date_to", distributionDateTo);
        values.put("type", type);
        values.put("is_read", isRead);
        return values;
    }

    public final String getBody() {
        return body;
    }

    public final Integer getBrandId() {
        return brandId;
    }

    public final String getDistributionDate() {
        return distributionDate;
    }

    public final String getEyeCatchingImgUrl() {
        return eyeCatchingImgUrl;
    }

    public final Integer getInformationId() {
        return informationId;
    }

    public final Integer getIsRead() {
        // Null is reported as 0, which means unread.
        return isRead != null ? isRead : 0;
    }

    public final Integer getStoreId() {
        return storeId;
    }

    public final String getTitle() {
        return title;
    }

    public final Integer getType() {
        return type;
    }
}
