/*
 * A Func1 whose kind field chooses a step in Rx chains that persist API data. Several kinds write
 * lists of coupons, stores or information into the ActiveAndroid SQLite cache, then re-emit the
 * list item by item through Observable.from, so a flatMap receives single records. Other kinds
 * unwrap a response's payload or success flag, or test that a list is non-empty for filter(). The
 * nested Action serves doOnNext stages; its kind 1 replaces stored copies of one Information
 * inside a single transaction.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.entity.AppCampaignEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.AppVersionEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.CouponEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.InformationEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.InformationOneEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.UpdateInformationEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.UseCouponEntity;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class SyncDispatcher implements Func1 {
    // Selects which mapping or action this instance performs.
    public final int kind;

    public SyncDispatcher(int i) {
        this.kind = i;
    }

    /**
     * The Action1 half (the doOnNext steps), with kinds of its own.
     */
    public static final class Action implements Action1 {
        public final int kind;

        public Action(int i) {
            this.kind = i;
        }

    @Override
    public final void call(Object obj) {
        switch (this.kind) {
            case 1:
                Information information = (Information) obj;
                // All deletes and the insert share one transaction; if any step throws,
                // setTransactionSuccessful is skipped and endTransaction rolls everything back,
                // leaving the old rows.
                SQLiteDatabase readableDatabase = Cache.openDatabase();
                readableDatabase.beginTransaction();
                try {
                Integer num = information.informationId;
                information.getIsRead();
                // Every stored row with the same brand, store, information id and type is deleted
                // first, so after the insert exactly one copy remains.
                List<Information> existing = Information.findByIds(information.brandId, information.storeId, information.informationId, information.type);
                if (existing != null) {
                    for (Information information2 : existing) {
                        information2.delete();
                    }
                }
                // Conflict algorithm 0 is SQLiteDatabase.CONFLICT_NONE.
                readableDatabase.insertWithOnConflict("informations", null, information.toContentValues(), 0);
                // The transaction is marked successful only when every step above completed.
                readableDatabase.setTransactionSuccessful();
                } finally {
                readableDatabase.endTransaction();
                }
                return;
            case 11:
                Coupon coupon = (Coupon) obj;
                return;
            case 20:
                Information information3 = (Information) obj;
                return;
            default:
                Information information4 = (Information) obj;
                return;
        }
    }

    }

    @Override
    public final Object call(Object obj) {
        switch (this.kind) {
            case 0:
                List coupons = (List) obj;
                // An empty list skips the database entirely but is still returned as an Observable
                // that emits nothing.
                if (coupons.size() > 0) {
                    SQLiteDatabase database = Cache.openDatabase();
                    if (coupons.size() > 0) {
                        database.beginTransaction();
                        try {
                        // Update coupons already stored, insert the rest.
                        for (Coupon coupon : (List<Coupon>) coupons) {
                            if (Coupon.findById(coupon.id) != null) {
                                // Rows are matched on coupon_id equal to the coupon's id as a
                                // string, and a match is overwritten with every column from
                                // toContentValues.
                                database.update("coupons", coupon.toContentValues(), "coupon_id=?", new String[]{"" + coupon.id});
                                continue;
                            }
                            database.insertWithOnConflict("coupons", null, coupon.toContentValues(), 0);
                        }
                        // If any update or insert throws, this line is never reached and the whole
                        // batch is rolled back.
                        database.setTransactionSuccessful();
                        } finally {
                        database.endTransaction();
                        }
                    }
                }
                return Observable.from(coupons);
            case 2:
            case 3:
            case 4:
                List list = (List) obj;
                if (list.size() > 0) {
                    ArrayList arrayList = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Store store = (Store) it.next();
                        // A store is kept only when its member status isn't 2 and its store status
                        // isn't 0: member 1 with status 1 is kept, while member 2 or status 0 is
                        // dropped.
                        if (store.storeMemberStatus.intValue() != 2 && store.storeStatus.intValue() != 0) {
                            // Coordinates are copied from the nested location to the flat
                            // longitude and latitude fields before saving; without a location
                            // those fields keep their current values.
                            if (store.getStoreLocation() != null) {
                                store.longitude = store.getStoreLocation().longitude;
                                store.latitude = store.getStoreLocation().latitude;
                            }
                            arrayList.add(store);
                            continue;
                        }
                        // Stores failing the status check are removed locally.
                        Store existingStore = Store.findById(store.id);
                        if (existingStore != null) {
                            existingStore.deleteCascade();
                        }
                    }
                    // Only kept stores are saved, but the line below emits the whole input list,
                    // dropped stores included.
                    Store.saveAll(arrayList);
                }
                return Observable.from((List) obj);
            case 5:
                return Observable.from((List) obj);
            case 6:
            case 12:
            case 17:
            case 22:
            case 24:
                // A Boolean for filter(); an empty list stops the item at this stage.
                return Boolean.valueOf(!((List) obj).isEmpty());
            case 7:
                return ((AppCampaignEntity) obj).getCampaigns();
            case 8:
                return ((AppCampaignEntity) obj).isSuccess();
            case 9:
                return ((AppVersionEntity) obj).getAppLastVersion();
            case 10:
                return ((AppVersionEntity) obj).isSuccess();
            case 13:
                return ((CouponEntity) obj).getCoupons();
            case 14:
                return ((CouponEntity) obj).isSuccess();
            case 15:
                return ((UseCouponEntity) obj).isSuccess();
            case 18:
            case 23:
                return ((InformationEntity) obj).getInformations();
            case 19:
                return ((InformationEntity) obj).isSuccess();
            case 21:
                List informations2 = (List) obj;
                if (informations2 != null) {
                    // A null list skips saving; unlike the default branch, an empty list is still
                    // passed to saveAll.
                    Information.saveAll(informations2);
                }
                return Observable.from(informations2);
            case 25:
                return ((UpdateInformationEntity) obj).isSuccess();
            case 26:
                return ((InformationOneEntity) obj).getInformation();
            case 27:
                return ((InformationOneEntity) obj).isSuccess();
            case 16:
            default:
                // Kind 16 and every unlisted kind land here: a non-empty list is saved, then each
                // information item is emitted.
                List informations = (List) obj;
                if (informations.size() > 0) {
                    Information.saveAll(informations);
                }
                return Observable.from(informations);
        }
    }
}
