/*
 * Wires a ViewPagerCouponAdapter to one inflated coupon page. The constructor resolves the list
 * and the empty-message view by id into the adapter's fields, and unbind clears them once.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ViewPagerCouponAdapter_ViewBinding implements Unbinder {
  public ViewPagerCouponAdapter target;

  public ViewPagerCouponAdapter_ViewBinding(ViewPagerCouponAdapter target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_vertical, "field 'recyclerView'", RecyclerView.class);
    target.tvCouponNotExist = Utils.findRequiredViewAsType(source, R.id.tv_coupon_not_exist, "field 'tvCouponNotExist'", TextView.class);
  }

  @Override
  public final void unbind() {
    ViewPagerCouponAdapter target = this.target;
    // Calling unbind twice throws. target is nulled first, so every later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCouponNotExist = null;
  }
}
