/*
 * Parses the shop API answer into StampShop objects, one for each element of the "shops" array, in
 * array order.
 */
package model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop API's answer: {"shops": [{"shop_id", "uuid", "major", "minor", "proximity"}, ...]}.
 */
public final class ShopResponse {
    public final ArrayList<StampShop> shops = new ArrayList<>();

    public ShopResponse(JSONObject response) throws JSONException {
        // Throws JSONException when "shops" is absent or is not an array. An empty array gives an
        // empty list.
        JSONArray array = response.getJSONArray("shops");
        for (int i = 0; i < array.length(); i++) {
            shops.add(new StampShop(array.getJSONObject(i)));
        }
    }
}
