/*
 * Shows a terms page in a WebView beneath a toolbar that has a visible back button and a title
 * from a string resource. All setup happens in onCreate: it inflates the layout, sets it as the
 * content view, configures the toolbar, and loads the page with JavaScript and DOM storage enabled
 * and caching off. It then attaches a navigation client to the WebView and a click listener to the
 * back button.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.binding.FormBinding;
import app.reservation.WebNavigationClient;

import b5.FooterBinding;

import jp.alvorix.shoppass.genkisushi.R;

import listeners.FragmentClickListener;

public class TermOfSushiCaActivity extends BaseActivity {

    /**
     * Set in onCreate: rootView becomes the content view, content is used as the WebView, and
     * button holds the toolbar.
     */
    public FormBinding binding;
    /**
     * Stays null until onCreate extracts it from the inflated binding.
     */
    public FooterBinding toolbarBinding;

    public static final int UNSET = 0x0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android requires the super call, or the activity throws SuperNotCalledException.
        super.onCreate(savedInstanceState);
        binding = FormBinding.inflate(getLayoutInflater());
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        setContentView((LinearLayout) binding.rootView);

        // The title and back-button setup below both depend on this toolbar binding.
        toolbarBinding = (FooterBinding) binding.button;
        ((TextView) toolbarBinding.titleView).setText(getString(R.string.term_of_sushica));
        ((RelativeLayout) toolbarBinding.backButton).setVisibility(View.VISIBLE);

        ((WebView) binding.content).loadUrl("https://takeout.restaurant.example/html/api/terms.html");
        ((WebView) binding.content).getSettings().setJavaScriptEnabled(true);
        ((WebView) binding.content).getSettings().setDomStorageEnabled(true);
        ((WebView) binding.content).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ((WebView) binding.content).setWebViewClient(new WebNavigationClient(TermOfSushiCaActivity.this, 8));

        ((RelativeLayout) toolbarBinding.backButton).setOnClickListener(new FragmentClickListener(TermOfSushiCaActivity.this, 6));
    }
}
