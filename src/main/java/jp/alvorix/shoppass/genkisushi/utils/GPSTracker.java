package jp.alvorix.shoppass.genkisushi.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Device position for the search screens: asks the GPS and network providers for updates (sent to
 * the given listener) and answers the last known position. canGetLocation tells whether a provider
 * is on and the location permission is granted.
 */
public final class GPSTracker {
    /** Updates are asked at most every 3000 ms or every 10 m of movement. */
    public static final long MIN_TIME_MS = 3000L;
    public static final float MIN_DISTANCE_M = 10.0F;

    public final Context context;
    public final LocationListener listener;
    public final LocationManager locationManager;
    public boolean canGetLocation;
    public Location location;

    public GPSTracker(Context context, LocationListener listener) {
        this.context = context;
        this.listener = listener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * Returns the newest known position of the GPS provider, else of the network provider, or null.
     */
    public final Location getLocation() {
        // This is reset on each call, so a missing permission or disabled providers report false
        // while the last position found is still returned.
        canGetLocation = false;
        try {
            // Either permission is enough.
            boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (!granted || locationManager == null) {
                return location;
            }
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gpsEnabled && !networkEnabled) {
                return location;
            }
            canGetLocation = true;
            // The network provider goes first, so a GPS fix asked for second overwrites it when
            // both exist.
            if (networkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, listener);
                Location last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // A provider with no fix yet gives null, and the previous location is kept.
                if (last != null) {
                    location = last;
                }
            }
            if (gpsEnabled) {
                // Each call of getLocation asks for updates again with the same listener.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, listener);
                Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last != null) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            // Permission can be revoked between the check and these calls. Then the position known
            // so far is returned.
            e.printStackTrace();
        }
        return location;
    }
}
