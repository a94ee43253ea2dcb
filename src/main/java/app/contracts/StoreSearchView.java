package app.contracts;

import listeners.StoreResultListener;

/**
 * View of the brand store search: a StoreResultListener, which the search's subscriber
 * (ResultSubscriber) tells the stores found or the error of the request.
 */
public interface StoreSearchView extends StoreResultListener {
}
