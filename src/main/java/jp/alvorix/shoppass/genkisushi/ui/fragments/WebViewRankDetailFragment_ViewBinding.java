/*
 * Binds a fragment's web view and close-button fields to views found under a source view, and
 * wires the close button's click to the fragment. The constructor fills the fields and keeps the
 * button view so that unbind can clear its listener later; unbind may run only once.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class WebViewRankDetailFragment_ViewBinding implements Unbinder {
    public WebViewRankDetailFragment fragment;
    public View closeButtonView;

    public WebViewRankDetailFragment_ViewBinding(final WebViewRankDetailFragment fragment2, View source) {
        this.fragment = fragment2;
        fragment2.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        // The required lookup fails if the id is absent, and the description names both the field
        // and the handler for that error.
        View view = Utils.findRequiredView(source, R.id.closeButton, "field 'mCloseButton' and method 'onClick_closeButton'");
        fragment2.mCloseButton = Utils.castView(view, R.id.closeButton, "field 'mCloseButton'", ImageView.class);
        this.closeButtonView = view;
        view.setOnClickListener(new WebViewRankDetailFragment_ViewBinding$CloseButtonClickListener(fragment2));
    }

    @Override
    public final void unbind() {
        WebViewRankDetailFragment fragment2 = this.fragment;
        if (fragment2 != null) {
            this.fragment = null;
            fragment2.mWebView = null;
            fragment2.mCloseButton = null;
            this.closeButtonView.setOnClickListener(null);
            this.closeButtonView = null;
            return;
        }
        // A second unbind call lands here because the first one set fragment to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
