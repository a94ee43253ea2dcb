/*
 * Answers WebView geolocation prompts by mirroring the app's own ACCESS_FINE_LOCATION runtime
 * permission. A page gets location only if the app already holds that permission. The check runs
 * against the owning fragment's context, and kind picks which fragment type owner is treated as.
 */
package app.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import androidx.core.content.ContextCompat;

public final class GeoWebChromeClient extends WebChromeClient {
    /**
     * Selects how owner is used: 0 uses it as a plain BaseFragment, 1 casts it to
     * ContactUsFragment and anything else casts it to WebViewFragment, so owner must match kind or
     * the cast throws ClassCastException.
     */
    public final int kind;
    public final BaseFragment owner;

    public GeoWebChromeClient(BaseFragment owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    // Grants web geolocation only when the app holds the fine location permission
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        switch (this.kind) {
            case 0: {
                int permission = ContextCompat.checkSelfPermission(this.owner.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    // Allows with retain set to true, so the WebView remembers the grant for this
                    // origin and does not prompt for it again.
                    callback.invoke(origin, true, true);
                } else {
                    // Denies without retaining, so the origin is asked again on its next request
                    // and can succeed once the app holds the permission.
                    callback.invoke(origin, false, false);
                }
            }
            break;

            case 1: {
                int permission2 = ContextCompat.checkSelfPermission(((ContactUsFragment) this.owner).getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (permission2 == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, true);
                } else {
                    callback.invoke(origin, false, false);
                }
            }
            break;

            default: {
                int permission3 = ContextCompat.checkSelfPermission(((WebViewFragment) this.owner).getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (permission3 == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, true);
                } else {
                    callback.invoke(origin, false, false);
                }
            }
            break;
        }
    }
}
