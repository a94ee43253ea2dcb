/*
 * Shows the terms of service in a WebView under a header bar. It picks one of two page addresses
 * by comparing the current time with a fixed deadline, then inflates the form layout, sets the
 * title and reveals the back button. The page loads with JavaScript and DOM storage enabled and
 * the cache bypassed. Navigation goes through WebNavigationClient mode 2, and the back button uses
 * FragmentClickListener mode 6.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b5.FooterBinding;

import app.reservation.WebNavigationClient;

import androidx.core.view.WindowCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import listeners.FragmentClickListener;

import jp.alvorix.shoppass.genkisushi.R;

import app.binding.FormBinding;

public class TermOfServiceActivity extends BaseActivity {
    public static final int defaultFlag = 0;

    public FormBinding binding;
    public FooterBinding contentBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), true);
        // The pattern has no zone, so the deadline is parsed in the device's default time zone.
        SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String url = "https://takeout.shop.example/html/api/terms_of_service.html";

        try {
            Date deadline =  simpleDateFormat.parse("2023/05/31 23:59:59");
            // before is false at or after the deadline, so the second page is used from the
            // deadline second onward. Any earlier time keeps the first page.
            if (!calendar.getTime().before(deadline)) {
                url = "https://takeout.shop.example/html/api/terms_of_service2.html";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        this.binding = FormBinding.inflate(this.getLayoutInflater());
        this.setContentView((LinearLayout) binding.rootView);
        // The button slot holds the header binding that provides the title view and back button.
        this.contentBinding = (FooterBinding) this.binding.button;

        ((TextView) this.contentBinding.titleView).setText(this.getString(R.string.term_of_service));
        ((RelativeLayout) this.contentBinding.backButton).setVisibility(View.VISIBLE);
        ((RelativeLayout) this.contentBinding.backButton).setVisibility(View.VISIBLE);
        ((WebView) this.binding.content).loadUrl(url);
        ((WebView) this.binding.content).getSettings().setJavaScriptEnabled(true);
        ((WebView) this.binding.content).getSettings().setDomStorageEnabled(true);
        ((WebView) this.binding.content).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ((WebView) this.binding.content).setWebViewClient(new WebNavigationClient(this, 2));
        ((RelativeLayout) this.contentBinding.backButton).setOnClickListener(new FragmentClickListener(this, 6));
    }
}
