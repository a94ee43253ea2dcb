/*
 * Handles the reply to a shop lookup for one beacon identified by uuid, major and minor. All three
 * outcomes first clear checkLocked and apiLocked. On success the response is parsed into shops and
 * the first one matching the beacon is found; its shop id, ids and proximity go into the
 * beacon_proximity table with a timestamp. Retry instead saves a beacon log from the constructor's
 * values.
 */
package beacon.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import api.ApiCallback;

import database.DbHelper;

import selneza.jp.grp.stamp.service.BeaconScanService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.text.f_2;

import model.StampShop;
import model.ShopResponse;

import org.json.JSONObject;

public final class ShopProximityCallback extends ApiCallback {

    public final Context context;
    public final String uuid;
    public final int major;
    public final int minor;

    /**
     * params must map major and minor to decimal strings; a missing or non-numeric value makes
     * parseInt throw NumberFormatException.
     */
    public ShopProximityCallback(Context context, HashMap params) {
        super();
        this.context = context;
        this.uuid = (String) params.get("uuid");
        this.major = Integer.parseInt((String) params.get("major"));
        this.minor = Integer.parseInt((String) params.get("minor"));
    }

    /**
     * Failure handler.
     *
     * @param response Response data.
     */
    @Override
    public final void onFailure(JSONObject response) {
        BeaconScanService.checkLocked = false;
        BeaconScanService.apiLocked = false;
        f_2.f(response);
    }

    /**
     * Success handler.
     *
     * @param response Response data.
     */
    @Override
    public final void onSuccess(JSONObject response) {
        BeaconScanService.checkLocked = false;
        BeaconScanService.apiLocked = false;
        f_2.f(response);
        StampShop shopResult;
        try {
            // Shop info
            ShopResponse shop = new ShopResponse(response);
            shopResult = null;
            for (StampShop candidate : shop.shops) {
                // uuid is compared ignoring case and major and minor exactly; the first match
                // wins, and a null this.uuid matches nothing.
                if (candidate.uuid.equalsIgnoreCase(this.uuid) && candidate.major == this.major
                        && candidate.minor == this.minor) {
                    shopResult = candidate;
                    break;
                }
            }
            // without a matching shop this throws and ends in the catch below
            f_2.c(shopResult.toString());
        } catch (Throwable throwable) {
            // Any parse error or missing match ends the handler here, with nothing written to the
            // database.
            f_2.e(throwable);
            f_2.c("\u3010return\u3011 ShopResponse");
            return;
        }
        // DB
        DbHelper dbHelper = new DbHelper(this.context, "beacon_proximity.db", null, 1, 1);
        // A helper and a writable database are opened for each successful call and closed after
        // the single insert.
        SQLiteDatabase sdb = dbHelper.getWritableDatabase();
        String shopId = shopResult.shopId;
        String uuid = shopResult.uuid;
        int major = shopResult.major;
        int minor = shopResult.minor;
        String proximity = shopResult.proximity;
        f_2.d("SHOP_ID:%s, UUID:%s, MAJOR:%s, MINOR:%s, PROXIMITY:%s", shopId, uuid, major, minor, proximity);
        Date nowDate = new Date();
        // Locale.US keeps the digits ASCII, and HH gives a 24-hour clock in the yyyy/MM/dd
        // HH:mm:ss form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        String createdAt = sdf.format(nowDate);
        ContentValues cv = new ContentValues();
        cv.put("shop_id", shopId);
        cv.put("uuid", uuid);
        cv.put("major", major);
        cv.put("minor", minor);
        cv.put("proximity", proximity);
        cv.put("created_at", createdAt);
        sdb.insert("beacon_proximity", null, cv);
        sdb.close();
    }

    /**
     * Retry handler.
     *
     * @param response Response data.
     */
    @Override
    public final void onRetry(JSONObject response) {
        BeaconScanService.checkLocked = false;
        BeaconScanService.apiLocked = false;
        // Unlike success, retry logs the requested beacon rather than a shop from the response.
        BeaconScanService.saveBeaconLog(this.context, this.major, this.minor, this.uuid);
        f_2.f(response);
    }
}
