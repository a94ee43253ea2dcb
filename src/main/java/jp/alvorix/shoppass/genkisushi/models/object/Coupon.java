/*
 * Keeps server coupons in the coupons table and decides which ones a store lists and whether each
 * has run out. fetchCoupons sends the token and Update's latest coupon date, then writes each
 * returned coupon through saveReplacing. getValidCouponsByStore, isExpired, hasValidLimit and
 * getCouponLimitText all branch on couponLimitType, reading either the limit-from and limit-to
 * dates or day offsets from the delivery date. A non-empty second-used date marks a coupon as
 * used, and the two-step minute limit counts from it.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.fragments.CouponDetailFragment;
import app.util.ViewHelper;
import listeners.CartSession;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.CouponEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.UseCouponEntity;
import jp.alvorix.shoppass.genkisushi.networks.api.CouponApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Table(name = "coupons", id = "id")
public class Coupon extends BaseTable {
    /**
     * The server's id is read from JSON "id" but stored as coupon_id, because the table's own row
     * id column is already named id; inserting an existing coupon_id replaces that row.
     */
    @Expose
    @SerializedName("id")
    @Column(name = "coupon_id", unique = true, notNull = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    Integer id;

    @Expose
    @Column(name = "brand_id", notNull = true)
    Integer brandId;

    @Expose
    @Column(name = "store_id", notNull = true)
    Integer storeId;

    @Expose
    @Column(name = "coupon_title", notNull = true)
    String couponTitle;

    @Expose
    @Column(name = "coupon_description", notNull = true)
    String couponDescription;

    @Expose
    @Column(name = "coupon_user_code_display")
    Integer couponUserCodeDisplay;

    @Expose
    @Column(name = "coupon_two_step_button_description", notNull = true)
    String couponTwoStepButtonDescription;

    @Expose
    @Column(name = "coupon_two_step_confirmation", notNull = true)
    String couponTwoStepConfirmation;

    @Expose
    @Column(name = "coupon_two_step_over_description")
    String couponTwoStepOverDescription;

    /**
     * Type 0 has no period, type 1 uses the from/to dates and type 2 uses a window after delivery;
     * any other value gives empty limit text and makes hasValidLimit false.
     */
    @Expose
    @Column(name = "coupon_limit_type")
    Integer couponLimitType;

    @Expose
    @Column(name = "coupon_limit_from")
    String couponLimitFrom;

    @Expose
    @Column(name = "coupon_limit_to")
    String couponLimitTo;

    @Expose
    @Column(name = "coupon_limit_send_start")
    Integer couponLimitSendStart;

    /**
     * Gives the window length in days; getCouponLimitText and isExpired stop one day earlier than
     * hasValidLimit (count − 1 against count).
     */
    @Expose
    @Column(name = "coupon_limit_send_count")
    Integer couponLimitSendCount;

    @Expose
    @Column(name = "coupon_two_step_limit_type")
    Integer couponTwoStepLimitType;

    /**
     * Holds minutes as text for Integer.parseInt; when null or empty, getValidCouponsByStore adds
     * no minutes but isExpired treats a used coupon as expired at once.
     */
    @Expose
    @Column(name = "coupon_two_step_limit_min")
    String couponTwoStepLimitMin;

    @Expose
    @Column(name = "coupon_delivery_date")
    String couponDeliveryDate;

    @Expose
    @Column(name = "random_key")
    String randomKey;

    /**
     * Parsed as yyyy-MM-dd in getValidCouponsByStore but as a full timestamp with zone in
     * isExpired.
     */
    @Expose
    @Column(name = "coupon_second_used_date")
    String couponSecondUsedDate;

    @Expose
    @Column(name = "coupon_deleted_flg")
    Integer coupon_deleted_flg;

    @Column(name = "user_code")
    String userCode;

    /**
     * Deletes each coupon's row by coupon_id inside one transaction, so an exception part way
     * rolls back every delete; an empty list opens no transaction.
     */
    public static void deleteCoupons(List coupons) {
        SQLiteDatabase db = Cache.openDatabase();
        if (coupons.size() > 0) {
            db.beginTransaction();
            try {
            Iterator<Coupon> it = coupons.iterator();
            while (it.hasNext()) {
                db.delete("coupons", "coupon_id=?", new String[]{"" + it.next().id});
            }
            db.setTransactionSuccessful();
            } finally {
            db.endTransaction();
            }
        }
    }

    public static void fetchCoupons(CartSession inCartSession) {
        final App app = App.instance;
        final Token token = Token.getCurrent();
        // Update.getLatest() must return a row; its coupon date is both sent to the server and
        // handed to ResultSubscriber.
        final Date latestDate = Update.getLatest().coupon;
        // The pattern has no zone, so the date is written in the device's default time zone.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        final CartSession cartSession = inCartSession;
        // The call runs on a new thread and results are handled on the main thread;
        // ResponseHandler sees every response before the success filter, and a 20-second timeout
        // fails the chain.
        app.addSubscription(
            app.getApiAdapter().create(CouponApi.class).getCoupons(
                token.getToken(), sdf.format(latestDate))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(20L, TimeUnit.SECONDS)
            .doOnNext(new ResponseHandler(app, 0))
            .filter(new Func1<CouponEntity, Boolean>() {
                public Boolean call(CouponEntity response) {
                    // After this filter, first() takes one response; if the stream completes with
                    // none, the chain ends in a NoSuchElementException error instead.
                    return response.isSuccess();
                }
            })
            .first()
            .map(new Func1<CouponEntity, List<Coupon>>() {
                public List<Coupon> call(CouponEntity response) {
                    return response.getCoupons();
                }
            })
            .filter(new Func1<List<Coupon>, Boolean>() {
                public Boolean call(List<Coupon> list) {
                    // A null or empty coupon list ends the chain here with completion and no
                    // items.
                    return list != null && list.size() > 0;
                }
            })
            .flatMap(new Func1<List<Coupon>, Observable<Coupon>>() {
                public Observable<Coupon> call(List<Coupon> list) {
                    return Observable.from(list);
                }
            })
            .doOnNext(new Action1<Coupon>() {
                public void call(Coupon coupon) {
                    // This runs on the main thread because observeOn comes earlier, and each
                    // coupon is written before the subscriber receives it.
                    coupon.saveReplacing();
                }
            })
            .subscribe(new ResultSubscriber(latestDate, cartSession, 0))
        );
    }

    public static Coupon findByRandomKey(String str) {
        return (Coupon) new Select().from(Coupon.class).where("random_key = ?", str).where("coupon_deleted_flg = ?", 0).executeSingle();
    }

    /**
     * Matches the server id in coupon_id, not the local row id, and includes rows flagged deleted,
     * unlike findByRandomKey.
     */
    public static Coupon findById(Integer id) {
        return (Coupon) new Select().from(Coupon.class).where("coupon_id = ?", id).executeSingle();
    }

    public static ArrayList getValidCouponsByStore(Store store) {
        From from = new Select().from(Coupon.class);
        // Store-specific coupons need both store and brand to match, while store_id 0 marks a
        // coupon for every store of the brand; deleted rows are skipped and the newest local rows
        // come first.
        List couponLsit = from.where("((store_id <> 0 AND store_id = ? AND brand_id = ?) OR (store_id=0 AND brand_id=?))", store.id, store.brandId, store.brandId).where("coupon_deleted_flg = ?", 0).orderBy("id desc").execute();

        ArrayList tempList = new ArrayList();

        Iterator it = couponLsit.iterator();
        while (it.hasNext()) {
            Coupon coupon = (Coupon) it.next();

            Date date;
            DateFormat sdf;

            Calendar cal = Calendar.getInstance();
            // The end date starts as now, so a coupon whose date fails to parse, or whose type
            // changes nothing below, is kept.
            date = cal.getTime();

            // DateFormat.parse reads only as much text as the pattern needs, so a longer timestamp
            // becomes local midnight of its date.
            sdf = new SimpleDateFormat("yyyy-MM-dd");

            try {
                // For type 0, a used coupon ends on its second-used date, while an unused one ends
                // now and is always kept.
                if (coupon.couponLimitType == 0) {
                    if (coupon.isUsed()) {
                        date = sdf.parse(coupon.couponSecondUsedDate);
                    } else {
                        date = cal.getTime();
                    }
                } else if (coupon.couponLimitType != 1 || coupon.couponLimitTo != null) {
                    // a period coupon without an end date keeps the current time
                    if (coupon.couponLimitType == 1 && coupon.couponTwoStepLimitType == 0) {
                        // A type 1 coupon with two-step limit type 0 ends at midnight of its
                        // limit-to date.
                        date = sdf.parse(coupon.couponLimitTo);
                    } else {
                        // Otherwise a type 1 coupon starts from its limit-to date and other types
                        // from the delivery date plus send start and send count days, so start 3
                        // and count 7 give 10 days after delivery.
                        if (coupon.couponLimitType == 1) {
                            cal.setTime(sdf.parse(coupon.couponLimitTo));
                        } else {
                            cal.setTime(sdf.parse(coupon.couponDeliveryDate));
                            cal.add(Calendar.DATE, coupon.couponLimitSendStart + coupon.couponLimitSendCount);
                        }

                        // Two-step type 1 with a minute value pushes the end later, so "90" adds 1
                        // hour 30 minutes.
                        if (coupon.couponTwoStepLimitType == 1 && coupon.couponTwoStepLimitMin != null && coupon.couponTwoStepLimitMin.length() > 0) {
                            cal.add(Calendar.MINUTE, Integer.parseInt(coupon.couponTwoStepLimitMin));
                        }
                        date = cal.getTime();
                    }
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            // The coupon is kept while its end is at or after this moment 30 days ago; since
            // parsed dates fall at midnight, an end exactly 30 days back is dropped at any later
            // time of day.
            Calendar begin = Calendar.getInstance();
            begin.add(Calendar.DATE, -30);
            if (!date.before(begin.getTime()))
                tempList.add(coupon);
        }

        return tempList;
    }

    /**
     * Copies userCode from the stored row with the same coupon_id, deletes that row and inserts
     * this object, returning save()'s local row id; a coupon not yet stored is simply inserted.
     */
    public final Long saveReplacing() {
        Coupon local = findById(this.id);
        if (local != null) {
            this.userCode = local.userCode;
            local.delete();
        }
        return this.save();
    }

    public final ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("coupon_id", this.id);
        cv.put("brand_id", this.brandId);
        cv.put("store_id", this.storeId);
        cv.put("coupon_title", this.couponTitle);
        cv.put("coupon_description", this.couponDescription);
        cv.put("coupon_user_code_display", this.couponUserCodeDisplay);
        cv.put("coupon_two_step_button_description", this.couponTwoStepButtonDescription);
        cv.put("coupon_two_step_confirmation", this.couponTwoStepConfirmation);
        cv.put("coupon_two_step_over_description", this.couponTwoStepOverDescription);
        cv.put("coupon_limit_type", this.couponLimitType);
        cv.put("coupon_limit_from", this.couponLimitFrom);
        cv.put("coupon_limit_to", this.couponLimitTo);
        cv.put("coupon_limit_send_start", this.couponLimitSendStart);
        cv.put("coupon_limit_send_count", this.couponLimitSendCount);
        cv.put("coupon_two_step_limit_type", this.couponTwoStepLimitType);
        cv.put("coupon_two_step_limit_min", this.couponTwoStepLimitMin);
        cv.put("coupon_delivery_date", this.couponDeliveryDate);
        cv.put("random_key", this.randomKey);
        cv.put("coupon_second_used_date", this.couponSecondUsedDate);
        cv.put("coupon_deleted_flg", this.coupon_deleted_flg);
        cv.put("user_code", this.userCode);
        return cv;
    }

    public final String getCouponDescription() {
        return this.couponDescription;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getCouponSecondUsedDate() {
        return this.couponSecondUsedDate;
    }

    public final String getCouponTitle() {
        return this.couponTitle;
    }

    public final String getCouponTwoStepButtonDescription() {
        return this.couponTwoStepButtonDescription;
    }

    public final String getCouponTwoStepConfirmation() {
        return this.couponTwoStepConfirmation;
    }

    public final String getCouponTwoStepLimitMin() {
        return this.couponTwoStepLimitMin;
    }

    public final Integer getCouponTwoStepLimitType() {
        return this.couponTwoStepLimitType;
    }

    public final String getCouponTwoStepOverDescription() {
        return this.couponTwoStepOverDescription;
    }

    public final Integer getCouponUserCodeDisplay() {
        return this.couponUserCodeDisplay;
    }

    /**
     * Type 1 shows limit-from to limit-to, while type 2 offsets the delivery date by send start
     * and then by send count minus 1; any other or null type gives an empty string.
     */
    public final String getCouponLimitText() {
        Integer num = this.couponLimitType;
        if (num != null) {
            if (num == 1) {
                return ViewHelper.formatDate(couponLimitFrom, "yyyy-MM-dd'T'HH:mm:ssZ") + "～" + ViewHelper.formatDate(couponLimitTo, "yyyy-MM-dd'T'HH:mm:ssZ");
            } else if (num == 2) {
                String deliveryString = this.couponDeliveryDate;
                String fromStr = ViewHelper.addDays(this.couponLimitSendStart, deliveryString);
                String toStr = ViewHelper.addDays(this.couponLimitSendCount - 1, fromStr);
                return ViewHelper.formatDate(fromStr, "yyyy-MM-dd") + "～" + ViewHelper.formatDate(toStr, "yyyy-MM-dd");
            }
        }
        return "";
    }

    public final Integer getStoreId() {
        return this.storeId;
    }

    /**
     * Runs up to three checks, each only while no earlier one found the coupon expired; a parse
     * error leaves the first two false but makes the third true.
     */
    public final boolean isExpired() {
        boolean result = false;
        // This reduces to type 1 with a limit-to date, parsed as local midnight and compared with
        // this time yesterday, so a coupon ending on day D stays valid through all of D.
        if (couponLimitType == 1 && (couponLimitType != 1 || couponLimitTo != null)) {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Calendar begin = Calendar.getInstance();
                begin.add(Calendar.DATE, -1);
                result = sdf.parse(couponLimitTo).before(begin.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!result && couponLimitType == 2) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            Calendar cal = Calendar.getInstance();
            try {
                // This check needs a full timestamp with a numeric zone such as +0900; with start
                // 3 and count 7 the coupon expires 9 days after the delivery moment.
                Date date = dateFormat.parse(couponDeliveryDate);
                cal.setTime(date);
                cal.add(Calendar.DATE, couponLimitSendStart + couponLimitSendCount - 1);
                result = cal.getTime().before(new Date());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!result && isUsed() && couponTwoStepLimitType != 0) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            Calendar cal = Calendar.getInstance();
            Calendar usedAt = Calendar.getInstance();

            try {
                // Applies only to a used coupon whose two-step limit type is not 0; without a
                // minute value it counts as expired at once.
                if (couponTwoStepLimitMin != null && couponTwoStepLimitMin.length() > 0) {
                    // the second step stays open for couponTwoStepLimitMin minutes after use
                    cal.add(Calendar.MINUTE, -Integer.parseInt(couponTwoStepLimitMin));

                    Date usedDate = dateFormat.parse(couponSecondUsedDate);

                    usedAt.setTime(usedDate);

                    // With "90", a coupon used 90 or more minutes ago is expired, because an exact
                    // tie counts as expired.
                    result = !usedAt.after(cal);
                } else {
                    result = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                result = true;
            }
        }
        return result;
    }

    /**
     * Type 0 is always in range, type 1 checks today against limit-from and limit-to, and type 2
     * uses the full send count; null or other types give false.
     */
    public final boolean hasValidLimit() {
        Integer num = this.couponLimitType;
        if (num != null) {
            if (num == 0) {
                return true;
            }
            if (num == 1) {
                return ViewHelper.isTodayInRange(this.couponLimitFrom, this.couponLimitTo);
            }
            if (num == 2) {
                String deliveryString = this.couponDeliveryDate;
                String fromStr = ViewHelper.addDays(this.couponLimitSendStart, deliveryString);
                String toStr = ViewHelper.addDays(this.couponLimitSendCount, fromStr);
                return ViewHelper.isTodayInRange(fromStr, toStr);
            }
        }
        return false;
    }

    public final boolean isUsed() {
        String str = this.couponSecondUsedDate;
        return str != null && str.length() > 0;
    }

    /**
     * Sends the use request with an empty body; unsuccessful responses are dropped.
     */
    public final void markAsUsed(final CouponDetailFragment fragment) {
        final Token token = Token.getCurrent();
        final App app = App.instance;

        final Coupon coupon = this;
        // Sends this coupon's server id; every response reaches ResponseHandler on the main
        // thread, and the call fails after 20 seconds without one.
        app.addSubscription(
            app.getApiAdapter().create(CouponApi.class).useCoupon(token.getToken(), this.id, new EmptyModel())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(20L, TimeUnit.SECONDS)
            .doOnNext(new ResponseHandler(app, 3))
            .filter(new Func1<UseCouponEntity, Boolean>() {
                public Boolean call(UseCouponEntity response) {
                    return response.isSuccess();
                }
            })
            .subscribe(new ResultSubscriber(coupon, fragment))
        );
    }
}
