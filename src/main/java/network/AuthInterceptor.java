package network;

import jp.alvorix.shoppass.genkisushi.App;

import retrofit.RequestInterceptor;

/** Adds the app's User-Agent (android.reperater/&lt;versionCode&gt;) to every REST request. */
public class AuthInterceptor implements RequestInterceptor {
    @Override
    public void intercept(RequestFacade request) {
        // The version code follows the slash, e.g. android.reperater/120.
        request.addHeader("User-Agent", "android.reperater/" + App.versionCode);
    }
}
