package b5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.alvorix.shoppass.genkisushi.R;

/**
 * Views of the small layouts that several screens share, by kind: 0 the navigation bar include
 * (back button rl_back_nav, title tv_title_nav), 15 a shop row of the search list, 16 a notice
 * slide of the top pager.
 */
public final class FooterBinding {
    /**
     * Tells which constructor was used and so which group of fields is set; the fields of the
     * other groups stay null.
     */
    public final int kind;
    public Object root;
    public Object backButton;
    public Object titleView;
    public Object logoImage;
    public Object couponText;
    public Object distanceText;
    public Object nameText;
    public Object initialProgressBarSlide;
    public Object ivBannerCoupon;
    public Object llShopImages;

    public FooterBinding(View root, RelativeLayout backButton, TextView titleView) {
        this.kind = 0;
        this.root = root;
        this.backButton = backButton;
        this.titleView = titleView;
    }

    /**
     * A shop row: logo, coupon label, distance and name; root stays null in this shape.
     */
    public FooterBinding(ImageView logoImage, TextView couponText, TextView distanceText, TextView nameText, int kind) {
        this.kind = kind;
        this.logoImage = logoImage;
        this.couponText = couponText;
        this.distanceText = distanceText;
        this.nameText = nameText;
    }

    /**
     * A notice slide: its root, progress bar, banner and shop image row.
     */
    public FooterBinding(RelativeLayout root, ProgressBar initialProgressBarSlide, ImageView ivBannerCoupon,
                         LinearLayout llShopImages, int kind) {
        this.kind = kind;
        this.root = root;
        this.initialProgressBarSlide = initialProgressBarSlide;
        this.ivBannerCoupon = ivBannerCoupon;
        this.llShopImages = llShopImages;
    }

    /** Binds the navigation bar include; a missing view fails with its resource name. */
    public static FooterBinding bind(View view) {
        // id follows the view being looked up, so the exception names the first missing one;
        // without rl_back_nav, tv_title_nav is never looked up.
        int id = R.id.rl_back_nav;
        RelativeLayout backButton = view.findViewById(id);
        if (backButton != null) {
            id = R.id.tv_title_nav;
            TextView titleView = view.findViewById(id);
            if (titleView != null) {
                return new FooterBinding(view, backButton, titleView);
            }
        }
        // The message ends with the full resource name, of the form package:id/name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
