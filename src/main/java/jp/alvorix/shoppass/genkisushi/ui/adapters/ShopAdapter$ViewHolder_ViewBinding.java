/*
 * Wires a ShopAdapter.ViewHolder to its row layout. The constructor looks up four required child
 * views of the row by id and stores them in the holder's fields, and unbind releases them once.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShopAdapter.ViewHolder target;

  /**
   * ButterKnife's findRequiredViewAsType throws when the id is missing from source or the view has
   * another class. The quoted field name goes into that error message.
   */
  public ShopAdapter$ViewHolder_ViewBinding(ShopAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo_item_search, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public final void unbind() {
    ShopAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of quietly nulling the fields again. target is cleared first,
    // so every later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopName = null;
    target.tvDistance = null;
    target.tvCouponName = null;
    target.ivLogo = null;
  }
}
