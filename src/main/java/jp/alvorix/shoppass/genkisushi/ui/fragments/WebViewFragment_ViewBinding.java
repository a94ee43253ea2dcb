/*
 * Fills WebViewFragment.mWebView from the layout's webView id, and nulls it in a single unbind;
 * calling unbind a second time throws IllegalStateException.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  public WebViewFragment fragment;

  public WebViewFragment_ViewBinding(WebViewFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public final void unbind() {
    WebViewFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mWebView = null;
  }
}
