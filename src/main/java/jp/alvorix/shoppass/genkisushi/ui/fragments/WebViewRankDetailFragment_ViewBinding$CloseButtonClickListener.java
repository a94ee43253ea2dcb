/*
 * Forwards a click on the close button to the bound fragment's onClick_closeButton handler,
 * passing the clicked view; the debouncing base class decides when doClick runs.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WebViewRankDetailFragment_ViewBinding$CloseButtonClickListener extends DebouncingOnClickListener {
    public final WebViewRankDetailFragment fragment;

    public WebViewRankDetailFragment_ViewBinding$CloseButtonClickListener(WebViewRankDetailFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void doClick(View p0) {
        this.fragment.onClick_closeButton(p0);
    }
}
