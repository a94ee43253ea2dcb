/*
 * Shows the open-source licence page bundled in the app's assets in a WebView, under a titled bar
 * with the footer hidden. bindViews does all the work, readArguments and loadData are empty, and
 * onCreateView binds the inflated layout only to return its root.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import app.binding.ReservationWebBinding;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

public class OssLicenseFragment extends BaseFragment {
    public ReservationWebBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_oss_license;
    }

    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public void bindViews(View view) {
        this.binding = ReservationWebBinding.bindWvLicense(view);
        setupTitleBarWithSkip(getResources().getString(R.string.title_fragment_oss_license), true, false);
        TopActivity a = (TopActivity) getActivity();
        a.hideFooter();
        this.binding.webView.loadUrl("file:///android_asset/licenses.html");
        // JavaScript is enabled for this asset page, and a plain WebViewClient keeps link
        // navigation inside this WebView rather than handing it to another app.
        this.binding.webView.getSettings().setJavaScriptEnabled(true);
        this.binding.webView.getSettings().setSaveFormData(true);
        this.binding.webView.getSettings().setCacheMode(2);
        this.binding.webView.setWebViewClient(new WebViewClient());

    }

    @Override
    public void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_oss_license, container, false);
        rootView = ReservationWebBinding.bindWvLicense(v).rootView;
        return rootView;
    }
}
