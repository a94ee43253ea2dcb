/*
 * Shows the privacy policy in a WebView under a header bar. It inflates the form layout, takes its
 * header binding, reveals the back button and sets the title. It then loads the policy page with
 * JavaScript and saved form data enabled and the cache bypassed. Page navigation goes through
 * WebNavigationClient mode 1, and the back button uses FragmentClickListener mode 4.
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

import listeners.FragmentClickListener;

import jp.alvorix.shoppass.genkisushi.R;

import app.binding.FormBinding;

public class PrivacyPolicyActivity extends BaseActivity {
    public static final int defaultFlag = 0;

    public FormBinding binding;
    public FooterBinding contentBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), true);

        this.binding = FormBinding.inflate(this.getLayoutInflater());
        this.setContentView((LinearLayout) binding.rootView);
        // The binding's button slot holds the header's binding, which supplies the back button and
        // title view used below.
        this.contentBinding = (FooterBinding) this.binding.button;
        ((RelativeLayout) this.contentBinding.backButton).setVisibility(View.VISIBLE);
        ((TextView) this.contentBinding.titleView).setText(this.getString(R.string.privacy_policy));
        ((WebView) this.binding.content).loadUrl("https://www.company.example/privacy/");
        ((WebView) this.binding.content).getSettings().setJavaScriptEnabled(true);
        ((WebView) this.binding.content).getSettings().setSaveFormData(true);
        ((WebView) this.binding.content).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ((WebView) this.binding.content).setWebViewClient(new WebNavigationClient(this, 1));
        ((RelativeLayout) this.contentBinding.backButton).setOnClickListener(new FragmentClickListener(this, 4));
    }
}
