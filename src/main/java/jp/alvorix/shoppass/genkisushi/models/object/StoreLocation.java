/*
 * Holds a pair of coordinates, filled in by Store.getStoreLocation from the raw store_location
 * value.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import com.google.gson.annotations.Expose;

public class StoreLocation {

    @Expose
    double latitude = 0;
    @Expose
    double longitude = 0;

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }
}
