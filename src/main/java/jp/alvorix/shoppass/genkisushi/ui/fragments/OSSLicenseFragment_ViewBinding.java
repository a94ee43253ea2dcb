/*
 * Binds the license WebView by id into OSSLicenseFragment and clears it on unbind. Binding fails
 * if the view is missing or is not a WebView. Unbinding twice throws IllegalStateException.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class OSSLicenseFragment_ViewBinding implements Unbinder {
  public OSSLicenseFragment target;

  public OSSLicenseFragment_ViewBinding(OSSLicenseFragment target, View source) {
    this.target = target;

    target.wvLicense = Utils.findRequiredViewAsType(source, R.id.wv_license, "field 'wvLicense'", WebView.class);
  }

  @Override
  public final void unbind() {
    OSSLicenseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvLicense = null;
  }
}
