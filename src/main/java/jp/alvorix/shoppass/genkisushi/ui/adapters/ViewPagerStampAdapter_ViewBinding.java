/*
 * Butter Knife binding for ViewPagerStampAdapter: the constructor finds grid_stamp in source and
 * stores it in the adapter's gridStamp field, and unbind clears that reference.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.customview.FullHeighGridView;

public class ViewPagerStampAdapter_ViewBinding implements Unbinder {
  public ViewPagerStampAdapter target;

  public ViewPagerStampAdapter_ViewBinding(ViewPagerStampAdapter target, View source) {
    this.target = target;

    target.gridStamp = Utils.findRequiredViewAsType(source, R.id.grid_stamp, "field 'gridStamp'", FullHeighGridView.class);
  }

  @Override
  public final void unbind() {
    ViewPagerStampAdapter target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridStamp = null;
  }
}
