package app.fragments;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's background fetch task. Kind 1: the home screen's wait times: the stores near the last
 * position, then their waiting times; the first three stores that have a reservation wait time are
 * shown. Kind 2: the prefecture shop list of ShopListFragment.
 */
public final class StoreFetchTask extends AsyncTask<Void, Void, String> {
    public final Object target;
    public final int kind;
    /** The stores of this run; they replace MainShopFragment.waitTimeItems on the main thread. */
    public ArrayList items;

    public StoreFetchTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    protected final String doInBackground(Void... voids) {
        if (kind == 2) {
            // Kind 2: the prefecture shop list of ShopListFragment.
            return ShopListFragment.fetchShopList((ShopListFragment) target, "firstTime");
        }
        MainShopFragment fragment = (MainShopFragment) target;
        // If fetchStores throws, response stays null. onPostExecute then fails to parse it, and
        // the shown list is left as it was.
        String response = null;
        try {
            // The waiting-time request only runs if the store JSON parsed; otherwise the store
            // body is returned.
            response = MainShopFragment.fetchStores(fragment);
            try {
                ArrayList items = new ArrayList();
                JSONArray stores = new JSONObject(response).getJSONArray("stores");
                for (int i = 0; i < stores.length(); ++i) {
                    JSONObject store = stores.getJSONObject(i);
                    items.add(new CellItem(store.getString("id"), store.getString("store_name"), store.getString("brand_id")));
                }
                // Set only after every store parsed. One bad store leaves items unset, and the
                // waiting-time request is skipped.
                this.items = items;
                response = MainShopFragment.fetchWaitTime(fragment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected final void onPostExecute(String response) {
        super.onPostExecute(response);
        if (kind == 2) {
            ((ShopListFragment) target).showShopList(response);
            return;
        }
        MainShopFragment fragment = (MainShopFragment) target;
        try {
            // This throws when response is the store body (a JSON object) or null. The catch then
            // leaves the list untouched.
            JSONArray shopWaitTimes = new JSONArray(response);
            ArrayList items = this.items;
            // Stores with no entry keep a null reservation wait time and are dropped below.
            for (int i = 0; i < items.size(); ++i) {
                CellItem item = (CellItem) items.get(i);
                // The first matching entry wins. Later entries for the same shop are ignored.
                for (int j = 0; j < shopWaitTimes.length(); ++j) {
                    JSONObject shopWaitTime = shopWaitTimes.getJSONObject(j);
                    if (item.shopId.equals(shopWaitTime.getString("gmorepeaterShopId"))) {
                        // An entry missing any of these keys throws, and the whole update is
                        // dropped.
                        item.reservationWaitTime = shopWaitTime.getString("reservationWaitingTime");
                        item.takeoutWaitTime = shopWaitTime.getString("takeoutWaitingTime");
                        item.cgShopId = shopWaitTime.getString("cgShopId");
                        break;
                    }
                }
            }

            ArrayList shown = new ArrayList();
            for (int i = 0; i < items.size(); ++i) {
                if (((CellItem) items.get(i)).reservationWaitTime != null) {
                    shown.add(items.get(i));
                }
                // Only the first three matched stores, in server order, are kept.
                if (shown.size() >= 3) {
                    break;
                }
            }
            // The static list is replaced on the main thread before setupWaitTimeList reads it.
            MainShopFragment.waitTimeItems = shown;
            fragment.setupWaitTimeList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
