/*
 * Drives the data sync that follows a server update check. With type 0 it compares the server's
 * Update with the locally saved one. It starts a fetch for app version, stores, coupons, member
 * infos and informations whenever the server time is missing or newer, plus stamps every time,
 * raising App.pendingCount per fetch and setting App.syncing. Type 1 is the subscriber at the end
 * of the store fetch; on completion it shows the member stores and lowers the counter under
 * App.lock, clearing App.syncing at zero. Other types pass a JudgeShopEntity's seat and discount
 * status to the CartSession.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.util.Log;

import app.reservation.MemberInfoAction;
import listeners.CartSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.JudgeShopEntity;
import jp.alvorix.shoppass.genkisushi.models.object.member.MemberSaver;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;
import jp.alvorix.shoppass.genkisushi.networks.api.AppVersionApi;
import jp.alvorix.shoppass.genkisushi.networks.api.MemberInfosApi;
import jp.alvorix.shoppass.genkisushi.networks.api.StoreApi;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.net.subscribers.ActionSubscriber;

public final class UpdateCheckSubscriber extends Subscriber {
    public final CartSession caller;
    public final int type;

    public UpdateCheckSubscriber(final CartSession caller, final int type) {
        this.type = type;
        this.caller = caller;
    }

    @Override
    public void onCompleted() {
        switch (this.type) {
            case 0:
                break;
            case 1:
                final CartSession cartSession = (CartSession) this.caller;
                final List<Store> myStores = Store.findMemberStores();
                cartSession.showStores(myStores);

                // The decrement runs under App.lock; for example a count of 2 becomes 1 and
                // syncing stays set, while a count of 1 becomes 0 and syncing is cleared.
                synchronized (App.lock) {
                    final int count = App.pendingCount - 1;
                    App.pendingCount = count;
                    if (count <= 0 && App.syncing) {
                        Log.d("[STOREAPP]", "Store#onCompleted");
                        App.syncing = Boolean.FALSE;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(final Throwable e) {
        switch (type) {
            case 0:
                e.printStackTrace();
                break;
            case 1:
                e.printStackTrace();
                break;
            default:
                try {
                    // For other types the error only triggers a null check on caller, whose
                    // exception is printed.
                    this.caller.getClass();
                } catch (Exception e_) {
                    e_.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onNext(final Object object) {
        switch (this.type) {
            case 0:
                final Update update = (Update) object;
                final Update latest = Update.getLatest();
                App.syncing = Boolean.TRUE;
                // The counter restarts at 0 for each check, and each fetch started below adds one
                // before it is launched.
                App.pendingCount = 0;

                // A missing server version forces the fetch; otherwise it runs only when the saved
                // version date is before the server's.
                boolean fetchUpdate = (update.appLastVersion == null || latest.appLastVersion.before(update.appLastVersion));
                if (fetchUpdate) {
                    App.pendingCount = App.pendingCount + 1;
                    final App app = App.instance;
                    final Update current = Update.getLatest();
                    final Token token = Token.getCurrent();
                    if (token != null) {
                        final Date lastUpdateDate = current.stamp;
                        // This request sends the saved stamp time, in a pattern with a zone offset
                        // and the default locale.
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                        String dateString = format.format(lastUpdateDate);
                        // first() takes only the first response that passes the filter; in RxJava
                        // an empty result then ends in an error instead.
                        app.addSubscription(app.getApiAdapter().create(AppVersionApi.class).getAppVersion(token.getToken(), dateString)
                                .subscribeOn(Schedulers.newThread()) // specify the subscribing thread.
                                .observeOn(AndroidSchedulers.mainThread()) // specify the observing thread.
                                .filter(new SyncDispatcher(10))
                                .first()
                                .map(new SyncDispatcher(9))
                                .subscribe(new ActionSubscriber(2))
                        );
                    }
                }

                Date store = update.store;
                final CartSession session = this.caller;
                // Same rule as above for the store time: null on the server or a newer server time
                // triggers the fetch.
                if (store == null || latest.store.before(store)) {
                    App.pendingCount = App.pendingCount + 1;
                    final App app = App.instance;
                    final Token token = Token.getCurrent();
                    final Update current = Update.getLatest();

                    // The store request runs only with a current token and a saved Update; a new
                    // type 1 subscriber with the same session receives its result, and its
                    // completion lowers the counter again.
                    if (token != null && current != null) {
                        // The store and member requests format the saved time without a zone,
                        // using Locale.JAPANESE.
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPANESE);
                        String dateString = format.format(current.store);
                        // execute API
                        app.addSubscription(app.getApiAdapter().create(StoreApi.class).getRegisterStores(token.getToken(), dateString)
                                        .subscribeOn(Schedulers.newThread()) // specify the subscribing thread.
                                        .observeOn(AndroidSchedulers.mainThread()) // specify the observing thread.
                                        .timeout(20, TimeUnit.SECONDS)  // timeout is 20s.
                                        .doOnNext(new ResponseHandler(app, 2))
                                        .filter(new EntityCheckFunc(12))
                                        .first()
                                        .map(new EntityCheckFunc(11))
                                        .filter(new EntityCheckFunc(10))
                                        .flatMap(new SyncDispatcher(2))
                                        .doOnNext(new EntityCheckFunc.Action(9)).subscribe(new UpdateCheckSubscriber(session, 1))

                        );
                    }
                }

                store = update.coupon;
                if (store == null || latest.coupon.before(store)) {
                    App.pendingCount = App.pendingCount + 1;
                    // Coupons follow the same time rule, and the fetch receives the session.
                    Coupon.fetchCoupons(session);
                }

                App.pendingCount = App.pendingCount + 1;
                // Stamps are fetched on every check without comparing times, so this path always
                // adds one to the counter.
                Stamp.fetchStamps();

                store = update.member;
                // The member and information fetches follow the same missing-or-newer rule on
                // their own Update fields.
                if (store == null || latest.member.before(store)) {
                    App.pendingCount = App.pendingCount + 1;
                    final App app = App.instance;
                    final Token token = Token.getCurrent();
                    final Update current = Update.getLatest();

                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.JAPANESE);
                    String dateString = format.format(current.member);
                    app.addSubscription(app.getApiAdapter().create(MemberInfosApi.class).getMemberInfos(token.getToken(), dateString)
                                    .subscribeOn(Schedulers.newThread()) // specify the subscribing thread.
                                    .observeOn(AndroidSchedulers.mainThread()) // specify the observing thread.
                                    .timeout(20, TimeUnit.SECONDS)  // Api始動のタイムアウト時間は20秒とします
                                    .doOnNext(new MemberInfoAction(app, 1))
                                    .filter(new MemberSaver.Mapper(2))
                                    .first()
                                    .map(new MemberSaver.Mapper(1))
                                    .doOnNext(new MemberSaver(0))
                                    .subscribe(new ActionSubscriber(5))

                    );
                }

                store = update.information;
                if (store == null || latest.information.before(store)) {
                    App.pendingCount = App.pendingCount + 1;
                    Information.fetchInformations();
                }

                // Syncing is cleared here only if no fetch was counted.
                if (App.pendingCount <= 0) {
                    App.syncing = Boolean.FALSE;
                }

                break;
            case 1:
                // Store items are ignored; the type 1 work happens in onCompleted once the stream
                // ends.
                final Store store_ = (Store) object;
                break;
            default:
                final JudgeShopEntity entity = (JudgeShopEntity) object;
                try {
                    // A null entity throws here and is printed by the catch, so showShopStatus is
                    // skipped.
                    entity.getClass();
                    final CartSession session_ = (CartSession) this.caller;
                    int reservableStatus = entity.getReservableStatus();
                    boolean discountStatus = entity.isDiscountFlag();
                    String message = entity.getDiscountMessage();
                    String msgWait = entity.getSeatWaitingMessage();
                    session_.showShopStatus(reservableStatus, entity.getSeatReservationStatus(), entity.getNowSeatReservationStatus(),  message, msgWait, discountStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void prepare() {
    }

    private void release() {
    }

}
