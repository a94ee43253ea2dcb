package app.presenters;

import android.location.Location;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.object.EntityCheckFunc;
import jp.alvorix.shoppass.genkisushi.models.object.ResponseHandler;
import jp.alvorix.shoppass.genkisushi.models.object.ResultSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.networks.api.StoreApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the store searches: asks StoreApi for one page of stores by keyword and position;
 * the stores, with their distance to the position, come back to the view (a) through
 * onStoresLoaded.
 */
public class SearchPresenter extends BasePresenter {
    /**
     * Page size sent with every request. page counts in units of this size.
     */
    public static final int ITEMS_PER_PAGE = 10;
    public static final int APP_UNIQUE_OPTION = 2;

    /**
     * Returns "locationInfoIsEmpty" without a request when there is neither a keyword nor a
     * position to search by, else "" once the request is started.
     */
    public final String fetchStores(String keyword, Location location, int page) {
        checkViewAttached();
        // A keyword alone or a position alone is enough to search.
        if (location == null && TextUtils.isEmpty(keyword)) {
            return "locationInfoIsEmpty";
        }
        // Example: latitude 35.68, longitude 139.76 gives "35.68,139.76". With a keyword only it
        // is "".
        String position = location == null ? "" : location.getLatitude() + "," + location.getLongitude();
        App app = App.instance;
        Token token = Token.getCurrent();
        // The request runs on a new thread and answers on the main thread. With no answer in 20
        // seconds the stream ends with a timeout error. The position is handed on so distances can
        // be computed.
        app.addSubscription(app.getApiAdapter().create(StoreApi.class)
                .getStores(token.getToken(), keyword == null ? "" : keyword, position, page, ITEMS_PER_PAGE, APP_UNIQUE_OPTION)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .doOnNext(new ResponseHandler(app, 13))
                .filter(new EntityCheckFunc(18))
                .map(new EntityCheckFunc(17))
                .subscribe(new ResultSubscriber(this.view, location, 2)));
        return "";
    }
}
