package listeners;

import java.util.List;

/** A store search screen: told the stores found, or the error (type, HTTP status) of the request. */
public interface StoreResultListener {
    void onStoresLoaded(List stores);

    /**
     * code is the HTTP status of the failed request, read together with type.
     */
    void showError(int type, int code);
}
