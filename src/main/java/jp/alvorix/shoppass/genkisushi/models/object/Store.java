/*
 * Stores shop records in the ActiveAndroid "stores" table and holds the network calls that
 * register a shop for the current token. Rows come from saveAll, which updates or inserts each
 * item in one SQLite transaction using toContentValues, or from createPlaceholder, which writes a
 * row filled with defaults. Queries filter on store_member_status, store_status and store_id, and
 * deleteCascade removes a store together with rows keyed by its id in other tables. Each register
 * and judge call runs on a new thread, is observed on the main thread with a 20 second timeout,
 * and is added to App's subscriptions.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.fragments.ShopDetailsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.entity.StoreIdEntity;
import jp.alvorix.shoppass.genkisushi.models.object.member.BrandMember;
import jp.alvorix.shoppass.genkisushi.models.object.member.StoreMember;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.History;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Reward;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;
import jp.alvorix.shoppass.genkisushi.networks.api.JudgeShopApi;
import jp.alvorix.shoppass.genkisushi.networks.api.StoreApi;
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;

import listeners.CartSession;

import org.json.JSONException;
import org.json.JSONObject;


import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Table(name = "stores")
public class Store extends BaseTable {

    /**
     * Server id mapped from JSON "id"; the column is unique with REPLACE on conflict, so an
     * ActiveAndroid save of a duplicate id replaces the old row.
     */
    @Expose
    @Column(name = "store_id", unique = true,
            onUniqueConflict = Column.ConflictAction.REPLACE, notNull = true)
    @SerializedName("id")
    Integer id = null;

    @Expose
    @Column(name = "brand_id", notNull = true)
    Integer brandId = null;

    @Expose
    @Column(name = "brand_name")
    String brandName = null;

    @Expose
    @Column(name = "company_id")
    Integer companyId = null;

    @Expose
    @Column(name = "company_name")
    String companyName = null;

    @Expose
    @Column(name = "store_name")
    String storeName = null;

    @Expose
    @Column(name = "store_status")
    Integer storeStatus = null;

    @Expose
    @Column(name = "store_postal_code")
    String storePostalCode = null;

    @Expose
    @Column(name = "store_prefectures")
    String storePrefectures = null;

    @Expose
    @Column(name = "store_address")
    String storeAddress = null;

    @Expose
    @Column(name = "store_building")
    String storeBuilding = null;


    @Expose
    @Column(name = "store_access")
    String storeAccess = null;

    @Expose
    @Column(name = "store_phone_no")
    String storePhoneNo = null;

    @Expose
    @Column(name = "store_business_hours")
    String storeBusinessHours = null;

    @Expose
    @Column(name = "store_regular_holiday")
    String storeRegularHoliday = null;

    @Expose
    @Column(name = "store_parking_lot")
    String storeParkingLot = null;

    @Expose
    @Column(name = "store_seat")
    String storeSeat = null;

    @Expose
    @Column(name = "store_kids_room")
    String storeKidsRoom = null;

    @Expose
    @Column(name = "brand_logo_url")
    String brandLogoUrl = null;

    @Expose
    @Column(name = "store_logo_url")
    String storeLogoUrl = null;

    @Expose
    @Column(name = "coupon_name")
    String couponName = null;

    /**
     * Metres from the device as set by ResultSubscriber mode 2; it is also persisted.
     */
    @Expose
    @Column(name = "distance")
    double distance = 0;

    /**
     * Raw store_location value from JSON, kept untyped because it may be an object or a string; it
     * is not a column.
     */
    @Expose
    @SerializedName("store_location")
    Object storeLocationObject = null;
    /**
     * Rebuilt on every getStoreLocation call; not persisted.
     */
    StoreLocation storeLocation = null;

    @Expose
    @Column(name = "latitude")
    double latitude = 0;

    @Expose
    @Column(name = "longitude")
    double longitude = 0;

    @Expose
    @Column(name = "store_member_status")
    Integer storeMemberStatus = null;

    @Expose
    @Column(name = "genki_shop_id")
    Long genki_shop_id = null;

    @Expose
    @Column(name = "genki_line_url")
    String genki_line_url = null;

    /**
     * Local sort key for findMemberStores; not read from JSON and defaults to 0.
     */
    @Column(name = "order_id")
    Integer orderId = 0;

    /**
     * In-memory flag only; it is neither stored nor serialised.
     */
    public boolean isShown = false;

    public Store() {
        super();
    }

    /**
     * Replaces any row for storeId with a row of empty or zero values, so screens keyed by the id
     * can load before real data arrives.
     */
    public static void createPlaceholder(Integer storeId, Integer brandId) {
        // This delete runs before the transaction, so it stays done even if the insert below fails
        // and rolls back.
        Model old = Store.findById(storeId);
        if (old != null) {
            old.delete();
        }
        SQLiteDatabase db = Cache.openDatabase();
        db.beginTransaction();
        try {
        ContentValues values = new ContentValues();
        values.put("store_id", storeId);
        values.put("brand_id", brandId);
        values.put("brand_name", "");
        values.put("company_id", 0);
        values.put("company_name", "");
        values.put("store_name", "メニューストア" + storeId);
        // Status 3 matches the store_status filter in findMemberStores, but member status 2 below
        // does not match its value 1, so a placeholder is not returned there.
        values.put("store_status", 3);
        values.put("store_postal_code", "");
        values.put("store_prefectures", "");
        values.put("store_address", "");
        values.put("store_building", "");
        values.put("store_access", "");
        values.put("store_phone_no", "");
        values.put("store_business_hours", "");
        values.put("store_regular_holiday", "");
        values.put("store_parking_lot", "");
        values.put("store_seat", "");
        values.put("store_kids_room", "");
        values.put("brand_logo_url", "");
        values.put("store_logo_url", "");
        values.put("coupon_name", "");
        values.put("distance", "");
        values.put("latitude", "");
        values.put("longitude", "");
        values.put("store_member_status", 2);
        values.put("genki_shop_id", 0);
        values.put("genki_line_url", "");
        values.put("order_id", 0);
        // insertWithOnConflict throws on a constraint error, so endTransaction then runs without
        // setTransactionSuccessful and the insert is rolled back.
        db.insertWithOnConflict("stores", null, values, SQLiteDatabase.CONFLICT_NONE);
        db.setTransactionSuccessful();
        } finally {
        db.endTransaction();
        }
    }

    /**
     * Upserts every item in one transaction; an exception from any row rolls the whole batch back.
     */
    public static void saveAll(ArrayList<Store> items) {
        SQLiteDatabase db = Cache.openDatabase();
        // An empty list opens no transaction and writes nothing.
        if (items.size() > 0) {
            db.beginTransaction();
            try {
            for(Store model:items){

                // Existence is checked by store_id, so an existing row is updated in place and a
                // new id is inserted.
                Store store = Store.findById(model.id);
                if (store != null) {
                    db.update("stores", model.toContentValues(), "store_id=?", new String[]{model.id + ""});
                }else{
                    db.insertWithOnConflict("stores", null, model.toContentValues(), SQLiteDatabase.CONFLICT_NONE);

                }
            }
            db.setTransactionSuccessful();
            } finally {
            db.endTransaction();
            }
        }
    }

    /**
     * Registers the fixed id 4091, one of the two ids findTestStores selects; it differs from
     * registerSecondStore only in id, filter code and subscriber mode.
     */
    public static void registerFirstStore(final SplashActivity activity) {
        final Token token = Token.getCurrent();
        final StoreIdEntity entity = new StoreIdEntity(4091);
        final App app = App.instance;
        StoreApi api = app.getApiAdapter().create(StoreApi.class);
        // Token.getCurrent must have a row here, since getToken is called on it directly.
        Subscription subscription = api.registerStore(token.getToken(), entity)
                .subscribeOn(Schedulers.newThread()) // api call
                .observeOn(AndroidSchedulers.mainThread()) // process result
                .timeout(20, TimeUnit.SECONDS)
                .filter(new EntityCheckFunc(6))
                .subscribe(new SplashSubscriber(activity, 1));
        // The app keeps the subscription so the call can be tracked after this method returns.
        app.addSubscription(subscription);
    }

    /**
     * Same flow as registerFirstStore with the other fixed id, 4092.
     */
    public static void registerSecondStore(final SplashActivity activity) {
        final Token token = Token.getCurrent();
        final StoreIdEntity entity = new StoreIdEntity(4092);
        final App app = App.instance;
        StoreApi api = app.getApiAdapter().create(StoreApi.class);
        Subscription subscription = api.registerStore(token.getToken(), entity)
                .subscribeOn(Schedulers.newThread()) // api call
                .observeOn(AndroidSchedulers.mainThread()) // process result
                .timeout(20, TimeUnit.SECONDS)
                .filter(new EntityCheckFunc(5))
                .subscribe(new SplashSubscriber(activity, 0));
        app.addSubscription(subscription);
    }

    public static void registerStoreWithId(final ShopDetailsFragment fragment, Integer storeId) {
        final Token token = Token.getCurrent();
        final StoreIdEntity entity = new StoreIdEntity(storeId);
        final App app = App.instance;
        StoreApi api = app.getApiAdapter().create(StoreApi.class);
        // ResponseHandler runs on every response before EntityCheckFunc filters it, so it also
        // sees responses that never reach MemberSyncSubscriber.
        Subscription subscription = api.registerStore(token.getToken(), entity)
                .subscribeOn(Schedulers.newThread()) // api call
                .observeOn(AndroidSchedulers.mainThread()) // process result
                .timeout(20, TimeUnit.SECONDS)
                .doOnNext(new ResponseHandler(app, 8))
                .filter(new EntityCheckFunc(4))
                .subscribe(new MemberSyncSubscriber(fragment, 0));
        app.addSubscription(subscription);
    }

    /**
     * Uses the booking adapter rather than the API adapter, sends no token and applies no filter,
     * so every response goes to UpdateCheckSubscriber mode 2.
     */
    public static void judgeShop2(final CartSession callback, long couponId, long shopsId) {
        final App app = App.instance;
        JudgeShopApi api = app.getBookingAdapter().create(JudgeShopApi.class);
        Subscription subscription = api.judgeShop(couponId, shopsId)
                .subscribeOn(Schedulers.newThread()) // api call
                .observeOn(AndroidSchedulers.mainThread()) // process result
                .timeout(20, TimeUnit.SECONDS)
                .subscribe(new UpdateCheckSubscriber(callback, 2));
        app.addSubscription(subscription);
    }

    /**
     * Returns rows with member status 1 and store status 3, ordered by the local order_id
     * ascending.
     */
    public static List<Store> findMemberStores() {
        return new Select().from(Store.class)
                .where("store_member_status = ? AND store_status = ?",
                        1, 3)
                .orderBy("order_id asc")
                .execute();
    }

    /**
     * Selects the two fixed ids that the register calls use.
     */
    public static List<Store> findTestStores() {
        return new Select().from(Store.class)
                .where("store_id in (4091,4092)")
                .execute();
    }

    /**
     * Returns null when absent; store_id is unique, so at most one row matches.
     */
    public static Store findById(Integer storeId) {
        return (Store) new Select().from(Store.class)
                .where("store_id = ?", storeId).executeSingle();
    }

    public final Integer getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final Integer getBrandId() {
        return brandId;
    }

    public final void setBrandId(int brand_id) {
        this.brandId = brand_id;
    }

    public final String getStoreName() {
        return this.storeName;
    }

    public final void setStoreName(String store_name) {
        this.storeName = store_name;
    }

    public final String getStorePhoneNo() {
        return this.storePhoneNo;
    }

    public final String getStoreAccess() {
        return this.storeAccess;
    }

    public final String getStoreBusinessHours() {
        return this.storeBusinessHours;
    }

    public final String getStoreRegularHoliday() {
        return this.storeRegularHoliday;
    }

    public final String getStoreParkingLot() {
        return this.storeParkingLot;
    }

    public final String getStoreSeat() {
        return this.storeSeat;
    }

    public final String getStoreKidsRoom() {
        return this.storeKidsRoom;
    }

    public final String getBrandLogoUrl() {
        return this.brandLogoUrl;
    }

    public final String getStoreLogoUrl() {
        return this.storeLogoUrl;
    }

    public final void setStoreLogoUrl(String storeLogoUrl) {
        this.storeLogoUrl = storeLogoUrl;
    }

    public final String getCouponName() {
        return this.couponName;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * A null id is replaced by 0 and stored back into the field, so a later toContentValues writes
     * 0 rather than null.
     */
    public final Long getGenkiShopId() {
        if (this.genki_shop_id == null) {
            this.genki_shop_id = 0L;
        }
        return this.genki_shop_id;
    }

    public final void setGenkiShopId(Long shopId) {
        this.genki_shop_id = shopId;
    }

    public final String getGenkiLineUrl() {
        return this.genki_line_url;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The field is reset to an empty StoreLocation before the checks, so it is left non-null even
     * when this method returns null.
     */
    public final StoreLocation getStoreLocation() {
        storeLocation = new StoreLocation();
        if(storeLocationObject == null){
            return null;
        }
        // A string value carries no coordinates, so it yields null like a missing value.
        if(storeLocationObject instanceof String){
            return null;
        }
        try{
            // The raw object's toString is parsed as JSON; a missing latitude or longitude key
            // throws JSONException and gives null.
            JSONObject locationJson = new JSONObject(storeLocationObject.toString());
            storeLocation.latitude = locationJson.getDouble("latitude");
            storeLocation.longitude = locationJson.getDouble("longitude");
        }catch (JSONException e){
            storeLocation = null;
        }

        return storeLocation;
    }

    public final String getDisplayName() {
        return this.storeName;
    }

    public final void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * Deletes this store and rows keyed by its id in other tables; the steps are not in one
     * transaction, so an exception partway leaves earlier deletions in place.
     */
    public final void deleteCascade() {
        Integer storeId = this.id;
        // The brand member is looked up before this row is deleted, so the brand count below still
        // includes this store.
        BrandMember bm = BrandMember.findByBrandId(this.brandId);
        if (bm != null) {
            Integer brandId = bm.getBrandId();
            List<Store> stores = new Select().from(Store.class)
                    .where("brand_id = ?", brandId)
                    .execute();
            // A count of 0 or 1 means no other store shares the brand, so the brand membership
            // goes too; with two stores of the brand it is kept.
            if (stores != null && stores.size() <= 1) {
                bm.delete();
            }
        }
        Model sm = StoreMember.findByStoreId(this.id);
        if (sm != null) {
            sm.delete();
        }
        // The id field is still set after this delete, so later steps can still read this.id.
        this.delete();
        // Only the active stamp for the store is removed by this call.
        Model stamp = Stamp.findActiveByStore(storeId);
        if (stamp != null) {
            stamp.delete();
        }
        List<Coupon> coupons = new Select().from(Coupon.class)
                .where("store_id = ?", storeId)
                .execute();
        if (coupons != null) {
            Coupon.deleteCoupons(coupons);
        }
        List<Information> informations = new Select().from(Information.class)
                .where("store_id = ?", storeId)
                .orderBy("distribution_date desc")
                .execute();
        if (informations != null) {
            Information.deleteInformations(informations);
        }
        Questionnaire qu = Questionnaire.findByStoreId(storeId);
        if (qu != null) {
            qu.deleteWithChildren();
        }
        // Rewards and history are removed by their own per-store deletes.
        Reward.deleteByStore(this.id);
        History.deleteByStore(this.id);
    }

    @Override
    public final String toString() {
        return this.storeName;
    }

    /**
     * Covers every persisted column, including the local distance and order_id;
     * storeLocationObject and isShown are left out.
     */
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("store_id", id);
        values.put("brand_id", brandId);
        values.put("brand_name", brandName);
        values.put("company_id", companyId);
        values.put("company_name", companyName);
        values.put("store_name", storeName);
        values.put("store_status", storeStatus);
        values.put("store_postal_code", storePostalCode);
        values.put("store_prefectures", storePrefectures);
        values.put("store_address", storeAddress);
        values.put("store_building", storeBuilding);
        values.put("store_access", storeAccess);
        values.put("store_phone_no", storePhoneNo);
        values.put("store_business_hours", storeBusinessHours);
        values.put("store_regular_holiday", storeRegularHoliday);
        values.put("store_parking_lot", storeParkingLot);
        values.put("store_seat", storeSeat);
        values.put("store_kids_room", storeKidsRoom);
        values.put("brand_logo_url", brandLogoUrl);
        values.put("store_logo_url", storeLogoUrl);
        values.put("coupon_name", couponName);
        values.put("distance", distance);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("store_member_status", storeMemberStatus);
        values.put("genki_shop_id", genki_shop_id);
        values.put("genki_line_url", genki_line_url);
        values.put("order_id", orderId);
        return values;
    }

    /**
     * Concatenates prefecture name, address and building, with a space before the building.
     */
    public final String getFullAddress() {
        String[] prefectures = App.instance.getResources().getStringArray(R.array.prefectures);
        String prefecture = "";
        try {
            // storePrefectures is an index into R.array.prefectures; for "13" the entry at index
            // 13 is used, and a non-numeric or out-of-range value is logged and leaves the
            // prefecture empty.
            prefecture = prefectures[Integer.parseInt(storePrefectures)];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new StringBuilder(prefecture).append(storeAddress).append(" ").append(storeBuilding).toString();
    }
}
