package app.presenter;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.Store;
import listeners.CartSession;
import app.presenters.BasePresenter;

/**
 * Presenter of the registered-store pager: when a page is shown it keeps that store's booking
 * shop id and name and asks the booking server for its reservation status, which comes back to
 * the view (a).
 */
public class PagePresenter extends BasePresenter {
    public long genkiShopId;
    public String storeName;

    public final void notifyPageChanged(int position) {
        checkViewAttached();
        List<Store> stores = Store.findMemberStores();
        // A position outside the list changes nothing. The previous id and name stay.
        if (position < 0 || position >= stores.size()) {
            return;
        }
        Store store = stores.get(position);
        Long shopId = store.getGenkiShopId();
        // A missing booking id is kept as 0, and 0 means no status request is made.
        this.genkiShopId = shopId != null ? shopId : 0L;
        this.storeName = store.getStoreName();
        if (this.genkiShopId != 0L) {
            // The view must be a CartSession, or the cast throws.
            Store.judgeShop2((CartSession) this.view, this.genkiShopId, store.getId());
        }
    }
}
