/*
 * Shows a web page in a WebView. readArguments takes the URL and store id from the arguments, and
 * setupViews then hides the footer, sets a fixed navigation title and loads the URL through the
 * base class's loadWebView.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import jp.alvorix.shoppass.genkisushi.R;

import base.BaseFragment;

public class RegisterLineFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView mWebView;

    public int storeId;
    public String lineUrl;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_register_line;
    }

    @Override
    public final void setupViews() {
        getBaseActivity().hideFooter();
        setNavigationTitle("LINE＠に登録する", true, false);
        loadWebView(mWebView, lineUrl, storeId, true);
    }
    
    @Override
    public final void readArguments(Bundle arguments) {
        // Without the PUT_LINE_URL key the URL falls back to "Google.com", and a missing store id
        // reads as 0.
        lineUrl = arguments.getString("PUT_LINE_URL", "Google.com");
        storeId = arguments.getInt("PUT_STORE_ID");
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
