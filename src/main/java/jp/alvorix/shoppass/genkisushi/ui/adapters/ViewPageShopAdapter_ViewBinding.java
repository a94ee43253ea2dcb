/*
 * Wires a ViewPageShopAdapter to one inflated shop page. The constructor resolves seven required
 * child views by id into the adapter's @BindView fields, and unbind clears them. Because these
 * fields live on the adapter and not on a page, each new binding overwrites the views set for the
 * previous page.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.customview.FixedHeightImageView;

public class ViewPageShopAdapter_ViewBinding implements Unbinder {
  public ViewPageShopAdapter target;

  /**
   * Each lookup throws through ButterKnife when the id is missing from source or the view has
   * another class. The quoted field name goes into that error, which helps trace layout
   * mismatches.
   */
  public ViewPageShopAdapter_ViewBinding(ViewPageShopAdapter target, View source) {
    this.target = target;

    target.ivBannerCoupon = Utils.findRequiredViewAsType(source, R.id.iv_banner_coupon, "field 'ivBannerCoupon'", RoundedImageView.class);
    target.ivLogoCoupon = Utils.findRequiredViewAsType(source, R.id.iv_logo_shop, "field 'ivLogoCoupon'", FixedHeightImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_shop, "field 'tvName'", TextView.class);
    target.llShopDetail = Utils.findRequiredViewAsType(source, R.id.ll_shop_images, "field 'llShopDetail'", LinearLayout.class);
    target.llLogo = Utils.findRequiredViewAsType(source, R.id.ll_logo, "field 'llLogo'", LinearLayout.class);
    target.progressBarSlide = Utils.findRequiredViewAsType(source, R.id.initialProgressBar_slide, "field 'progressBarSlide'", ProgressBar.class);
    target.tvCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_coupon_label, "field 'tvCouponLabel'", TextView.class);
  }

  @Override
  public final void unbind() {
    ViewPageShopAdapter target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared, so every later call
    // fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBannerCoupon = null;
    target.ivLogoCoupon = null;
    target.tvName = null;
    target.llShopDetail = null;
    target.llLogo = null;
    target.progressBarSlide = null;
    target.tvCouponLabel = null;
  }
}
