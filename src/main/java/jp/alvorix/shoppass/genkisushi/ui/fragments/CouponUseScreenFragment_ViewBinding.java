/*
 * Looks up the six views that the coupon use screen fragment marks with @BindView and assigns them
 * to its fields. Each lookup throws IllegalStateException if the ID is missing or the view has
 * another type. unbind nulls those fields and the stored target, so calling it twice throws.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class CouponUseScreenFragment_ViewBinding implements Unbinder {
  public CouponUseScreenFragment target;

  public CouponUseScreenFragment_ViewBinding(CouponUseScreenFragment target, View source) {
    this.target = target;

    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_name, "field 'tvCouponName'", TextView.class);
    target.tvUseExpiration = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_expiration, "field 'tvUseExpiration'", TextView.class);
    target.wvCouponDes = Utils.findRequiredViewAsType(source, R.id.wv_coupon_use_des, "field 'wvCouponDes'", WebView.class);
    target.tvUseCouponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'tvUseCouponCode'", TextView.class);
    target.tvCouponLimit = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use_limit, "field 'tvCouponLimit'", TextView.class);
    target.tvCouponDescription = Utils.findRequiredViewAsType(source, R.id.tv_coupon_description, "field 'tvCouponDescription'", TextView.class);
  }

  @Override
  public final void unbind() {
    CouponUseScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes it the flag that the bindings were released.
    this.target = null;

    target.tvCouponName = null;
    target.tvUseExpiration = null;
    target.wvCouponDes = null;
    target.tvUseCouponCode = null;
    target.tvCouponLimit = null;
    target.tvCouponDescription = null;
  }
}
