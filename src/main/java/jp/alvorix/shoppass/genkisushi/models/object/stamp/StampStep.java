/*
 * A single Func1 whose kind selects its stage in the fetchStamps chain: kind 4 tests success, 3
 * takes the stamp list, 2 tests that the list is not empty and 1 turns it into an Observable of
 * stamps. handleStamp ignores kind and saves or removes each stamp.
 */
package jp.alvorix.shoppass.genkisushi.models.object.stamp;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.StampEntity;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.ResponseHandler;
import jp.alvorix.shoppass.genkisushi.models.object.EntityCheckFunc;
import jp.alvorix.shoppass.genkisushi.models.object.StoreRemovalSubscriber;
import jp.alvorix.shoppass.genkisushi.networks.api.StoreApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * スタンプ取得処理の各段階 (kindで処理を切り替えます)
 */
public final class StampStep implements Func1 {
    public final int kind;

    public StampStep(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call(Object o) {
        // Any kind other than 1, 2 or 3, including the 0 used for handleStamp, falls to the
        // success check.
        switch (kind) {
            case 1:
                return Observable.from((List) o);
            case 2:
                // Returns a Boolean so the filter keeps only non-empty lists.
                return !(((List) o).isEmpty());
            case 3:
                return ((StampEntity) o).getStamps();
            default:
                return ((StampEntity) o).isSuccess();
        }

    }

    /**
     * A null activeFlg counts as 0 and a null pointDeletedFlg as 1; e.g. activeFlg 1 with
     * pointDeletedFlg null is treated as deleted and removes the stored active card.
     */
    public void handleStamp(Object o) {
        Stamp s = (Stamp) o;
        Integer active = s.activeFlg;

        if ((active == null ? 0 : active) == 0 ||
                (s.pointDeletedFlg == null ? 1 : s.pointDeletedFlg) == 1) {
            //無効か削除済みなら保存済みのスタンプを消します
            Stamp st = Stamp.findActiveByStore(s.storeId);
            if (st != null) {
                st.delete();
            }
        } else {

            // The card is saved before its rewards and histories, each of which replaces the
            // store's stored rows.
            s.saveReplacingExisting();

            Reward.replaceForStore(s.storeId, s.rewards);
            History.replaceForStore(s.storeId, s.histories);
            //店の詳細も取得します
            App app = App.instance;
            // A current token is required here; getToken() is called on it without a check.
            Token t = Token.getCurrent();
            // Starts one shop detail request per saved stamp on a new thread with a 20 s limit,
            // and hands the result and this stamp to StoreRemovalSubscriber.
            app.addSubscription(app.getApiAdapter().create(StoreApi.class)
                    .getShopDetail(s.storeId, t.getToken())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .timeout(20, TimeUnit.SECONDS)
                    .doOnNext(new ResponseHandler(app, 10))
                    .filter(new EntityCheckFunc(8))
                    .subscribe(new StoreRemovalSubscriber(s, 0)));
        }

    }

}
