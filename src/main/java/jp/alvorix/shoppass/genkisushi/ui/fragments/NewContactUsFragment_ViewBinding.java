/*
 * Binds NewContactUsFragment's WebView field from the inflated layout and clears it on unbind.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class NewContactUsFragment_ViewBinding implements Unbinder {

    public NewContactUsFragment target;

    public NewContactUsFragment_ViewBinding(NewContactUsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not a WebView.
        target.mWebView =
                Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    public final void unbind() {
        final NewContactUsFragment newContactUsFragment = target;
        // Unbinding twice throws instead of silently doing nothing.
        if (newContactUsFragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        newContactUsFragment.mWebView = null;
    }

}
