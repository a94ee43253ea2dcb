/*
 * Shows an in-app contact page from bundled HTML assets inside a WebView and passes the member's
 * code in the page URL. setupViews configures the WebView and picks the asset page by comparing
 * the current time with a fixed cutoff. onLoadData loads nothing.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;

import base.BaseFragment;
import base.ContactUsWebViewClient;

import util.UrlBuilder;

public class NewContactUsFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    public final void readArguments(Bundle arguments) {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_new_contact_us;
    }

    @Override
    public final void setupViews() {
        setActionBar(getString(R.string.title_fragment_contact_us_app), true, false);
        mWebView.setWebViewClient(new ContactUsWebViewClient(this));
        // JavaScript is enabled for the bundled page, and LOAD_NO_CACHE makes the WebView bypass
        // its cache.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebChromeClient(new WebChromeClient());
        String url;
        try {
            // The format has no zone or locale set, so the cutoff is read in the device's default
            // time zone. Before that moment the old page is chosen.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date nomalImageSpDate = sdf.parse("2024/03/31 23:59:59");
            Calendar calendar = Calendar.getInstance();
            if (calendar.getTime().before(nomalImageSpDate)) {
                url = "file:///android_asset/contact_us_old.html?userCode=";
            } else {
                url = "file:///android_asset/contact_us.html?userCode=";
            }
        } catch (ParseException e) {
            // If the cutoff cannot be parsed, the newer page is used.
            e.printStackTrace();
            url = "file:///android_asset/contact_us.html?userCode=";
        }
        // The chosen asset URL ends in userCode=, and the member code is appended through
        // UrlBuilder before loading.
        url = UrlBuilder.of(url)
                .append(Member.getInstance().getMemberCode()).toString();
        mWebView.loadUrl(url);
    }

    @Override
    public final void onLoadData() {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
