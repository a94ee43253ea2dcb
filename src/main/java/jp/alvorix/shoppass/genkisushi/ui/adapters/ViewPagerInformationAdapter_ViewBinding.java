/*
 * Wires a ViewPagerInformationAdapter to one inflated slide. The constructor resolves the banner
 * image, the click area and the progress bar by id into the adapter's fields, and unbind clears
 * them.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ViewPagerInformationAdapter_ViewBinding implements Unbinder {
  public ViewPagerInformationAdapter target;

  public ViewPagerInformationAdapter_ViewBinding(ViewPagerInformationAdapter target,
      View source) {
    this.target = target;

    // ButterKnife throws here if a view is missing or has another class, and names the field in
    // the error.
    target.ivBannerCoupon = Utils.findRequiredViewAsType(source, R.id.iv_banner_coupon, "field 'ivBannerCoupon'", ImageView.class);
    target.llShopDetail = Utils.findRequiredViewAsType(source, R.id.ll_shop_images, "field 'llShopDetail'", LinearLayout.class);
    target.progressBarSlide = Utils.findRequiredViewAsType(source, R.id.initialProgressBar_slide, "field 'progressBarSlide'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    ViewPagerInformationAdapter target = this.target;
    // Unbinding twice throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBannerCoupon = null;
    target.llShopDetail = null;
    target.progressBarSlide = null;
  }
}
