package helpers;

import android.location.Location;
import android.location.LocationListener;

/**
 * Location updates requested by a screen, by kind: 0 the splash screen, which only starts the
 * updates so that a fix is ready for the later screens; 1 MainShopFragment, 2 ShopListFragment,
 * 3 ShopSearchFragment and 4 ShopSearchFragment2, which take each fix themselves.
 */
public final class LocationUpdateListener implements LocationListener {
    public final Object target;
    public final int kind;

    public LocationUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Kind 0 drops every fix; every other kind needs a target that is a LocationListener, or
        // the cast throws.
        switch (kind) {
            case 0:
                return;
            default:
                ((LocationListener) target).onLocationChanged(location);
        }
    }

    /**
     * Provider and status changes are ignored; these bodies are needed where the platform declares
     * the methods abstract.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
    }
}
