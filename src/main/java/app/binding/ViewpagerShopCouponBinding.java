/*
 * Holds the views of one shop card page: the root, the loading bar, the coupon banner, the logo
 * and its container, the shop images row, and the coupon and shop name labels. The constructor
 * only stores each reference it is given. It finds no views itself, so whoever builds the binding
 * must look them up in the inflated viewpager_shop_coupon layout first.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.alvorix.shoppass.genkisushi.ui.customview.FixedHeightImageView;

/**
 * Views of one shop card page of the top pager (layout viewpager_shop_coupon).
 */
public final class ViewpagerShopCouponBinding {
    public final RelativeLayout root;
    public final ProgressBar initialProgressBarSlide;
    public final RoundedImageView ivBannerCoupon;
    public final FixedHeightImageView ivLogoShop;
    public final LinearLayout llLogo;
    public final LinearLayout llShopImages;
    public final TextView tvCouponLabel;
    public final TextView tvNameShop;

    /**
     * The argument order matches the field order; two LinearLayouts and two TextViews sit side by
     * side, so swapping them still compiles but binds the wrong views.
     */
    public ViewpagerShopCouponBinding(RelativeLayout root, ProgressBar initialProgressBarSlide,
                                      RoundedImageView ivBannerCoupon, FixedHeightImageView ivLogoShop,
                                      LinearLayout llLogo, LinearLayout llShopImages,
                                      TextView tvCouponLabel, TextView tvNameShop) {
        this.root = root;
        this.initialProgressBarSlide = initialProgressBarSlide;
        this.ivBannerCoupon = ivBannerCoupon;
        this.ivLogoShop = ivLogoShop;
        this.llLogo = llLogo;
        this.llShopImages = llShopImages;
        this.tvCouponLabel = tvCouponLabel;
        this.tvNameShop = tvNameShop;
    }
}
