/*
 * An Action1 used as a doOnNext step on API responses, with kind choosing the response type. When
 * a response reports failure, every kind shows the server's user message in a long Toast. On
 * success, kinds 0 to 2 copy the response's last update time into the latest Update record (for
 * coupons, information or stores) and save it. Kinds 4 and 7 write the information last update
 * time to a string preference, and the other kinds change nothing. Kind 8 also starts a fresh
 * registered-stores fetch when its failure carries error code 411.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.BaseEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.CouponEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.InformationEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.InformationOneEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.NewMemberEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.StoreEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.StoresEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.UpdateInformationEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.UseCouponEntity;
import jp.alvorix.shoppass.genkisushi.networks.api.StoreApi;

import prefs.AppPreferences;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import app.net.subscribers.ActionSubscriber;

public final class ResponseHandler implements Action1 {
    public final int kind;
    public final App app;

    public ResponseHandler(App app, int i) {
        this.kind = i;
        this.app = app;
    }

    @Override
    public final void call(Object obj) {
        switch (this.kind) {
            case 0:
                CouponEntity couponEntity = (CouponEntity) obj;
                // On success the record is saved even when the response has no last update time;
                // the coupon field then keeps its earlier value.
                if (couponEntity.isSuccess()) {
                    Update latest3 = Update.getLatest();
                    Date lastUpdate3 = couponEntity.getLastUpdate();
                    if (lastUpdate3 == null) {
                        // getClass() throws if getLatest returned null and otherwise changes
                        // nothing; no field is assigned on this path.
                        latest3.getClass();
                    } else {
                        latest3.coupon = lastUpdate3;
                    }
                    latest3.save();
                    return;
                }
                // The third argument 1 is Toast.LENGTH_LONG; the same length is used for every
                // failure message here.
                Toast.makeText(this.app.getApplicationContext(), couponEntity.getUserMessage(), 1).show();
                return;
            case 1:
                InformationEntity informationEntity = (InformationEntity) obj;
                if (informationEntity.isSuccess()) {
                    Update latest2 = Update.getLatest();
                    Date lastUpdate2 = informationEntity.getLastUpdate();
                    if (lastUpdate2 == null) {
                        latest2.getClass();
                    } else {
                        // Same pattern as kind 0, but only the information timestamp is replaced.
                        latest2.information = lastUpdate2;
                    }
                    latest2.save();
                    return;
                }
                Toast.makeText(this.app.getApplicationContext(), informationEntity.getUserMessage(), 1).show();
                return;
            case 2:
                StoresEntity storesEntity = (StoresEntity) obj;
                if (storesEntity.isSuccess()) {
                    Update latest = Update.getLatest();
                    Date lastUpdate = storesEntity.getLastUpdate();
                    if (lastUpdate == null) {
                        latest.getClass();
                    } else {
                        // Same pattern again, replacing only the stores timestamp and leaving the
                        // coupon and information fields untouched.
                        latest.store = lastUpdate;
                    }
                    latest.save();
                    return;
                }
                Toast.makeText(this.app.getApplicationContext(), storesEntity.getUserMessage(), 1).show();
                return;
            case 3:
                UseCouponEntity useCouponEntity = (UseCouponEntity) obj;
                // Kinds 3, 5, 6 and 9 to 12, and any unlisted kind, only report failures; on
                // success they change nothing locally.
                if (!useCouponEntity.isSuccess()) {
                    Toast.makeText(this.app.getApplicationContext(), useCouponEntity.getUserMessage(), 1).show();
                    return;
                }
                return;
            case 4:
                InformationEntity informationEntity3 = (InformationEntity) obj;
                if (informationEntity3.isSuccess()) {
                    // The time is stored without zone or milliseconds, e.g. "2020-01-02T03:04:05";
                    // a response without one leaves the stored time unchanged.
                    if (informationEntity3.getLastUpdate() != null) {
                        AppPreferences.putString("information_last_update", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPANESE).format(informationEntity3.getLastUpdate()));
                    }
                    return;
                } else {
                    Toast.makeText(this.app.getApplicationContext(), informationEntity3.getUserMessage(), 1).show();
                    return;
                }
            case 5:
                UpdateInformationEntity updateInformationEntity = (UpdateInformationEntity) obj;
                if (!updateInformationEntity.isSuccess()) {
                    Toast.makeText(this.app.getApplicationContext(), updateInformationEntity.getUserMessage(), 1).show();
                    return;
                }
                return;
            case 6:
                InformationOneEntity informationOneEntity = (InformationOneEntity) obj;
                if (!informationOneEntity.isSuccess()) {
                    Toast.makeText(this.app.getApplicationContext(), informationOneEntity.getUserMessage(), 1).show();
                    return;
                }
                return;
            case 7:
                InformationEntity informationEntity2 = (InformationEntity) obj;
                if (informationEntity2.isSuccess()) {
                    // Identical to kind 4 and written to the same preference key, so whichever
                    // response is handled last sets the stored time.
                    if (informationEntity2.getLastUpdate() != null) {
                        AppPreferences.putString("information_last_update", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPANESE).format(informationEntity2.getLastUpdate()));
                    }
                    return;
                } else {
                    Toast.makeText(this.app.getApplicationContext(), informationEntity2.getUserMessage(), 1).show();
                    return;
                }
            case 8:
                NewMemberEntity newMemberEntity2 = (NewMemberEntity) obj;
                if (!newMemberEntity2.isSuccess()) {
                    // The message is shown before the error code is checked, so the user sees it
                    // whether or not a reload follows.
                    Toast.makeText(this.app.getApplicationContext(), newMemberEntity2.getUserMessage(), 1).show();
                    // Error 411: reload the registered stores.
                    if (newMemberEntity2.getErrorCode().intValue() == 411) {
                        // The request is built from the App.instance singleton rather than
                        // this.app.
                        App instance = App.instance;
                        Token current2 = Token.getCurrent();
                        // When there is no current token, the store reload is skipped and the
                        // handler simply returns.
                        if (current2 != null) {
                            // The request runs on a new thread, delivers on the main thread and
                            // fails after 20 seconds without a response. Kind 12 of this handler
                            // toasts a failure, and EntityCheckFunc 16 passes only successful
                            // StoresEntity responses. first() keeps one response and signals an
                            // error if none passes. EntityCheckFunc 15 maps it to its store list
                            // and 14 drops an empty list. SyncDispatcher 3 then saves active
                            // stores, deletes inactive ones and emits each store. The subscription
                            // is handed to App.addSubscription.
                            instance.addSubscription(instance.getApiAdapter().create(StoreApi.class).getRegisterStores(current2.getToken(), null).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).timeout(20, TimeUnit.SECONDS).doOnNext(new ResponseHandler(instance, 12)).filter(new EntityCheckFunc(16)).first().map(new EntityCheckFunc(15)).filter(new EntityCheckFunc(14)).flatMap(new SyncDispatcher(3)).subscribe(new ActionSubscriber(3)));
                        }
                        return;
                    }
                    return;
                }
                return;
            case 9:
                StoreEntity storeEntity = (StoreEntity) obj;
                if (!storeEntity.isSuccess()) {
                    Toast.makeText(this.app.getApplicationContext(), storeEntity.getUserMessage(), 1).show();
                    return;
                }
                return;
            case 10:
                StoreEntity storeEntity2 = (StoreEntity) obj;
                if (!storeEntity2.isSuccess()) {
                    Toast.makeText(this.app.getApplicationContext(), storeEntity2.getUserMessage(), 1).show();
                    return;
                }
                return;
            case 11:
                BaseEntity baseEntity = (BaseEntity) obj;
                if (!baseEntity.isSuccess()) {
                    Toast.makeText(this.app.getApplicationContext(), baseEntity.getUserMessage(), 1).show();
                    return;
                }
                return;
            case 12:
                StoresEntity storesEntity2 = (StoresEntity) obj;
                if (!storesEntity2.isSuccess()) {
                    Toast.makeText(this.app.getApplicationContext(), storesEntity2.getUserMessage(), 1).show();
                    return;
                }
                return;
            default:
                // Unlisted kinds are read as StoresEntity and, like kind 12, only toast a failure.
                StoresEntity storesEntity3 = (StoresEntity) obj;
                if (!storesEntity3.isSuccess()) {
                    Toast.makeText(this.app.getApplicationContext(), storesEntity3.getUserMessage(), 1).show();
                    return;
                }
                return;
        }
    }
}
