package jp.alvorix.shoppass.genkisushi.ui.activities;

import utils.ViewUtils;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.b0_2;

import handlers.TermWebViewClient;
import handlers.ToolbarClickListener;

import jp.alvorix.shoppass.genkisushi.R;

import bindings.ToolbarBinding;

/**
 * Screen that shows the SushiCa terms page in a WebView under a toolbar with a title and a back
 * button.
 */
public class TermOfSushiCaActivity extends BaseActivity {

    public b0_2 binding;
    public ToolbarBinding toolbarBinding;

    public static final int UNSET = 0x0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before setContentView, which takes its root view cast to
        // LinearLayout.
        binding = b0_2.E(getLayoutInflater());
        setContentView((LinearLayout) binding.b_3);

        // The title and back button are reached through this toolbar binding, so it is assigned
        // before they are used.
        toolbarBinding = (ToolbarBinding) binding.c;
        ((TextView) toolbarBinding.titleText).setText(getString(R.string.term_of_sushica));
        // The back button gets its click listener at the end of onCreate.
        ViewUtils.prepareButton((RelativeLayout) toolbarBinding.backButton);

        ViewUtils.prepareButton((RelativeLayout) toolbarBinding.backButton);

        ((WebView) binding.d_3).loadUrl("https://takeout.restaurant.example/html/api/terms.html");
        ((WebView) binding.d_3).getSettings().setJavaScriptEnabled(true);
        ((WebView) binding.d_3).getSettings().setDomStorageEnabled(true);
        ((WebView) binding.d_3).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ((WebView) binding.d_3).setWebViewClient(new TermWebViewClient(TermOfSushiCaActivity.this, 3));

        ((RelativeLayout) toolbarBinding.backButton).setOnClickListener(new ToolbarClickListener(TermOfSushiCaActivity.this, 5));
    }
}
