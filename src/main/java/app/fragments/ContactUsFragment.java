/*
 * Shows a contact page bundled in the app's assets inside a WebView, passing the member's coupon
 * code to it as the userCode query value. onCreateView inflates and binds the layout for its root
 * view, and bindViews binds it again to set up the title bar and the WebView clients. bindViews
 * then picks one of two asset pages by comparing the device clock with a fixed cutoff time, and
 * loads it.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.binding.ReservationWebBinding;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import app.reservation.WebNavigationClient;

public class ContactUsFragment extends BaseFragment {

    public ReservationWebBinding binding;

    @Override
    public void readArguments(Bundle args) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding made here only supplies the root view; the binding field is set later in
        // bindViews from the same view.
        rootView = ReservationWebBinding.bindWebView(inflater.inflate(R.layout.fragment_new_contact_us, container, false)).rootView;
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_contact_us;
    }

    @Override
    public void bindViews(View view) {
        binding = ReservationWebBinding.bindWebView(view);

        setupTitleBarWithSkip(getString(R.string.title_fragment_contact_us_app), true, false);

        // JavaScript is enabled so the local page's scripts run, and LOAD_NO_CACHE makes the
        // WebView skip its cache on each load.
        binding.webView.setWebViewClient(new WebNavigationClient(this, 5));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setWebChromeClient(new GeoWebChromeClient(this, 1));

        String url = "file:///android_asset/contact_us.html?userCode=";
        try {
            // The cutoff is parsed in the device's default time zone. Before that moment the older
            // page replaces the default URL; from then on the newer page stays. If parsing fails,
            // the exception is only printed and the newer page is used.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date goodFrom = dateFormatter.parse("2024/03/31 23:59:59");
            Date currentDate = Calendar.getInstance().getTime();

            if (currentDate.before(goodFrom)) {
                url = "file:///android_asset/contact_us_old.html?userCode=";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The coupon code is appended straight after "userCode=", so the page receives it as that
        // query parameter's value.
        binding.webView.loadUrl(new StringBuilder(url).append(Member.findMember().getCodeOfCoupon()).toString());
    }

    @Override
    public void loadData() {
    }
}
