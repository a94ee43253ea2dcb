/*
 * Binds the view with id webView into ReservationFragment.mWebView and throws if it is missing;
 * unbind clears the field, and a second unbind throws IllegalStateException.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ReservationFragment_ViewBinding implements Unbinder {
	public ReservationFragment target;

	public ReservationFragment_ViewBinding(ReservationFragment target, View source) {
		this.target = target;

		target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
	}

	@Override
	public final void unbind() {
		ReservationFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mWebView = null;
	}
}
