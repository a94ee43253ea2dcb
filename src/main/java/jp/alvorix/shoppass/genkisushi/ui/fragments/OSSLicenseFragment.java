/*
 * Shows the bundled licenses.html from the app's assets in a WebView, under the OSS license
 * toolbar title.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import jp.alvorix.shoppass.genkisushi.R;

import base.BaseFragment;

public class OSSLicenseFragment extends BaseFragment {
    @BindView(R.id.wv_license)
    WebView wvLicense;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_oss_license;
    }

    @Override
    public void readArguments(Bundle bundle) {
    }

    @Override
    public void setupViews() {
        setToolbarTitle(getResources().getString(R.string.title_fragment_oss_license), true, false);
        getMainActivity().resetToolbar();


        wvLicense.loadUrl("file:///android_asset/licenses.html");
        wvLicense.getSettings().setJavaScriptEnabled(true);
        wvLicense.getSettings().setSaveFormData(true);
        // LOAD_NO_CACHE reads the page fresh each time instead of from the WebView cache.
        wvLicense.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of passing
        // them to another app.
        wvLicense.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetachHook() {

    }
}
