/*
 * Binds CouponDetailFragment's five view fields to the inflated layout and attaches a
 * ButtonClickListener to the btn_coupon_detail button, so taps reach the fragment's onClick.
 * unbind reverses this: it nulls the fields, removes the click listener and drops the stored
 * button reference.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class CouponDetailFragment_ViewBinding implements Unbinder {
  public CouponDetailFragment target;

  /**
   * Kept so that unbind can remove the listener from the same view it was attached to.
   */
  public View couponDetailButton;

  public CouponDetailFragment_ViewBinding(final CouponDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_detail_name, "field 'tvCouponName'", TextView.class);
    target.tvExpiration = Utils.findRequiredViewAsType(source, R.id.tv_coupon_detail_expiration, "field 'tvExpiration'", TextView.class);
    target.wvCouponDes = Utils.findRequiredViewAsType(source, R.id.wv_coupon_detail, "field 'wvCouponDes'", WebView.class);
    target.tvCouponDescription = Utils.findRequiredViewAsType(source, R.id.tv_coupon_description, "field 'tvCouponDescription'", TextView.class);
    target.llUseButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llUseButton'", LinearLayout.class);
    // The required lookup fails with the given description if the layout has no view with that id.
    view = Utils.findRequiredView(source, R.id.btn_coupon_detail, "method 'onClick'");
    couponDetailButton = view;
    view.setOnClickListener(new ButtonClickListener(target));
  }

  @Override public final void unbind() {
    CouponDetailFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponName = null;
    target.tvExpiration = null;
    target.wvCouponDes = null;
    target.tvCouponDescription = null;
    target.llUseButton = null;

    // Removing the listener releases the ButtonClickListener, which holds a reference to the
    // fragment.
    couponDetailButton.setOnClickListener(null);
    couponDetailButton = null;
  }
}
