/*
 * Shows the security and safety page in a WebView. It reuses the reservation layout, reads the
 * store id into the inherited currentStoreId, and loads the security_and_safety_link string in
 * setupViews.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import jp.alvorix.shoppass.genkisushi.R;

import base.BaseFragment;

public class SecurityAndSafetyFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_reservation;
    }

    @Override
    public final void setupViews() {
        setNavigationTitle(getString(R.string.title_fragment_security_and_safety), true, false);
        // The last argument here is false, while the other web fragments pass true.
        loadWebView(mWebView, getActivity().getResources().getString(R.string.security_and_safety_link), currentStoreId, false);
    }
    
    @Override
    public final void readArguments(Bundle arguments) {
        currentStoreId = arguments.getInt("PUT_STORE_ID");
    }

    @Override
    public final void onBackPressed() {
        showLoading();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
