package app.presenters;

import jp.alvorix.shoppass.genkisushi.models.object.Store;
import listeners.CartSession;

/**
 * Presenter of a store's coupon page: keeps the store's booking shop id, name and id, and asks
 * the booking server for the store's reservation status, which comes back to the view (a).
 */
public class StorePresenter extends BasePresenter {
    public long genkiShopId;
    public String storeName;
    public long reservationApiId;

    public final void loadStore(int storeId) {
        checkViewAttached();
        Store store = Store.findById(storeId);
        // An unknown id changes nothing. The previous values stay.
        if (store == null) {
            return;
        }
        Long shopId = store.getGenkiShopId();
        // A missing booking id is kept as 0, and then no status request is made.
        this.genkiShopId = shopId != null ? shopId : 0L;
        this.storeName = store.getStoreName();
        this.reservationApiId = store.getId();
        if (this.genkiShopId != 0L) {
            // The status request uses the storeId argument. reservationApiId comes from
            // store.getId().
            Store.judgeShop2((CartSession) this.view, this.genkiShopId, storeId);
        }
    }
}
