/*
 * Binds AuthenticClubFragment's WebView field to the view with id webView when the layout is
 * inflated, and clears that field again on unbind.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class AuthenticClubFragment_ViewBinding implements Unbinder {
  public AuthenticClubFragment target;

  public AuthenticClubFragment_ViewBinding(AuthenticClubFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override public final void unbind() {
    AuthenticClubFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
