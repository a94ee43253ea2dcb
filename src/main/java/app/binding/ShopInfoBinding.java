/*
 * Holds typed references to the views of a shop information layout rooted at a LinearLayout,
 * covering booking and LINE registration buttons, a banner with its progress bar, the shop logo, a
 * coupon list and several labels. The static bind resolves each child by id in one fixed order and
 * hands the results to the constructor. A single null lookup ends the chain and raises a
 * NullPointerException naming the missing id. An instance keeps no state besides its final view
 * references.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.customview.FixedHeightImageView;

/**
 * Immutable holder: all nineteen fields are final and assigned exactly once, from constructor
 * arguments in the same order as they are declared here.
 */
public final class ShopInfoBinding {
    /**
     * Set from the view passed to bind, cast to LinearLayout only after every child lookup has
     * passed, so a root of any other class throws ClassCastException at that last step.
     */
    public final LinearLayout rootView;
    public final RelativeLayout btnBooking;           // Booking button
    public final RelativeLayout btnLineRegister;      // LINE registration button
    public final RelativeLayout btnNowBooking;        // Now booking button
    public final RelativeLayout btnReservation;       // Reservation button
    public final RelativeLayout btnYoyakuLineRegister;// Reservation LINE registration button
    /**
     * Named progressBanner but filled from the constructor's progressBarInitial argument, which
     * bind takes from the view with id initialProgressBar_banner; renaming any one of the three
     * needs the others traced by hand.
     */
    public final ProgressBar progressBanner;               // Banner progress bar
    public final ImageView ivBannerShop;              // Shop banner image
    /**
     * Typed as the custom FixedHeightImageView, so the bind cast for iv_logo_shop needs the layout
     * to declare that class rather than a plain ImageView.
     */
    public final FixedHeightImageView ivLogoShop;     // Shop logo image
    public final LinearLayout llBranchName;           // Branch name layout
    public final TextView noReservation;              // TextView indicating no reservation
    public final RecyclerView recycleCoupon;          // RecyclerView for coupons
    /**
     * Kept as a plain View with no cast in bind, so a view of any class carrying the id spacer
     * satisfies the check.
     */
    public final View spacer;                         // Spacer view
    public final TextView tvBooking;                  // Booking text label
    public final TextView tvCouponLabel;              // Coupon section label
    public final TextView tvCouponNotExist;           // TextView shown when no coupons exist
    public final TextView tvReceiptMessage;           // Receipt message
    public final TextView tvReservation;              // Reservation text label
    public final TextView tvStoreName;                     // Store name text

    /**
     * Copies its arguments into the matching fields with no checks; only bind guarantees non-null
     * values. Five RelativeLayout and seven TextView parameters sit side by side, so swapping two
     * in a call still compiles and binds the wrong view.
     */
    public ShopInfoBinding(LinearLayout rootView,
                        RelativeLayout btnBooking,
                        RelativeLayout btnLineRegister,
                        RelativeLayout btnNowBooking,
                        RelativeLayout btnReservation,
                        RelativeLayout btnYoyakuLineRegister,
                        ProgressBar progressBarInitial,
                        ImageView ivBannerShop,
                        FixedHeightImageView ivLogoShop,
                        LinearLayout llBranchName,
                        TextView noReservation,
                        RecyclerView recycleCoupon,
                        View spacer,
                        TextView tvBooking,
                        TextView tvCouponLabel,
                        TextView tvCouponNotExist,
                        TextView tvReceiptMessage,
                        TextView tvReservation,
                        TextView tvStoreName) {
        this.rootView = rootView;
        this.btnBooking = btnBooking;
        this.btnLineRegister = btnLineRegister;
        this.btnNowBooking = btnNowBooking;
        this.btnReservation = btnReservation;
        this.btnYoyakuLineRegister = btnYoyakuLineRegister;
        this.progressBanner = progressBarInitial;
        this.ivBannerShop = ivBannerShop;
        this.ivLogoShop = ivLogoShop;
        this.llBranchName = llBranchName;
        this.noReservation = noReservation;
        this.recycleCoupon = recycleCoupon;
        this.spacer = spacer;
        this.tvBooking = tvBooking;
        this.tvCouponLabel = tvCouponLabel;
        this.tvCouponNotExist = tvCouponNotExist;
        this.tvReceiptMessage = tvReceiptMessage;
        this.tvReservation = tvReservation;
        this.tvStoreName = tvStoreName;
    }

    /**
     * One null check per view is nested inside the previous one, so the constructor runs only when
     * all are present. tv_now_booking and view_receipt_message are looked up and tested but not
     * kept, so bind requires them though no field exposes them.
     */
    public static ShopInfoBinding bind(View rootView) {
        // Reassigned before every lookup; when the chain stops, it still holds the id that failed,
        // which the final throw reports.
        int id;
        // No break uses this label; leaving the block without returning always means some lookup
        // came back null.
        missingId: {
            id = R.id.btn_booking;
            // findViewById searches rootView and its descendants. A view with this id but another
            // class fails the cast with ClassCastException before the null check is reached.
            RelativeLayout btnBooking = (RelativeLayout) rootView.findViewById(id);
            if (btnBooking != null) {
                id = R.id.btn_lineRegister;
                RelativeLayout btnLineRegister = (RelativeLayout) rootView.findViewById(id);
                if (btnLineRegister != null) {
                    id = R.id.btn_now_booking;
                    RelativeLayout btnNowBooking = (RelativeLayout) rootView.findViewById(id);
                    if (btnNowBooking != null) {
                        id = R.id.btn_reservation;
                        RelativeLayout btnReservation = (RelativeLayout) rootView.findViewById(id);
                        if (btnReservation != null) {
                            id = R.id.btn_yoyakuLineRegister;
                            RelativeLayout btnYoyakuLineRegister = (RelativeLayout) rootView.findViewById(id);
                            if (btnYoyakuLineRegister != null) {
                                id = R.id.initialProgressBar_banner;
                                // The id initialProgressBar_banner differs from the field name
                                // progressBanner; this local carries the view into the
                                // constructor's progressBarInitial slot.
                                ProgressBar initialProgressBar = (ProgressBar) rootView.findViewById(id);
                                if (initialProgressBar != null) {
                                    id = R.id.iv_banner_shop;
                                    ImageView ivBannerShop = (ImageView) rootView.findViewById(id);
                                    if (ivBannerShop != null) {
                                        id = R.id.iv_logo_shop;
                                        FixedHeightImageView ivLogoShop = (FixedHeightImageView) rootView.findViewById(id);
                                        if (ivLogoShop != null) {
                                            id = R.id.ll_branch_name;
                                            LinearLayout llBranchName = (LinearLayout) rootView.findViewById(id);
                                            if (llBranchName != null) {
                                                id = R.id.no_reservation;
                                                TextView noReservation = (TextView) rootView.findViewById(id);
                                                if (noReservation != null) {
                                                    id = R.id.recycle_coupon;
                                                    RecyclerView recycleCoupon = (RecyclerView) rootView.findViewById(id);
                                                    if (recycleCoupon != null) {
                                                        id = R.id.spacer;
                                                        // No cast is applied, so only absence can stop the
                                                        // chain at this step.
                                                        View spacer = rootView.findViewById(id);
                                                        if (spacer != null) {
                                                            id = R.id.tv_booking;
                                                            TextView tvBooking = (TextView) rootView.findViewById(id);
                                                            if (tvBooking != null) {
                                                                id = R.id.tv_coupon_label;
                                                                TextView tvCouponLabel = (TextView) rootView.findViewById(id);
                                                                if (tvCouponLabel != null) {
                                                                    id = R.id.tv_coupon_not_exist;
                                                                    TextView tvCouponNotExist = (TextView) rootView.findViewById(id);
                                                                    if (tvCouponNotExist != null) {
                                                                        id = R.id.tv_now_booking;
                                                                        // The result is only compared with null and dropped;
                                                                        // a missing tv_now_booking still makes bind throw.
                                                                        if ((TextView) rootView.findViewById(id) != null) {
                                                                            id = R.id.tv_receipt_message;
                                                                            TextView tvReceiptMessage = (TextView) rootView.findViewById(id);
                                                                            if (tvReceiptMessage != null) {
                                                                                id = R.id.tv_reservation;
                                                                                TextView tvReservation = (TextView) rootView.findViewById(id);
                                                                                if (tvReservation != null) {
                                                                                    id = R.id.tv_store_name;
                                                                                    TextView tvStoreName = (TextView) rootView.findViewById(id);
                                                                                    if (tvStoreName != null) {
                                                                                        id = R.id.view_receipt_message;
                                                                                        // Last check before construction; like
                                                                                        // tv_now_booking, view_receipt_message is required
                                                                                        // but not passed on.
                                                                                        if ((LinearLayout) rootView.findViewById(id) != null) {
                                                                                            // Argument order must follow the constructor's
                                                                                            // parameter list exactly, since several adjacent
                                                                                            // arguments share a type and a misordered call
                                                                                            // compiles without complaint.
                                                                                            return new ShopInfoBinding((LinearLayout) rootView,
                                                                                                    btnBooking,
                                                                                                    btnLineRegister,
                                                                                                    btnNowBooking,
                                                                                                    btnReservation,
                                                                                                    btnYoyakuLineRegister,
                                                                                                    initialProgressBar,
                                                                                                    ivBannerShop,
                                                                                                    ivLogoShop,
                                                                                                    llBranchName,
                                                                                                    noReservation,
                                                                                                    recycleCoupon,
                                                                                                    spacer,
                                                                                                    tvBooking,
                                                                                                    tvCouponLabel,
                                                                                                    tvCouponNotExist,
                                                                                                    tvReceiptMessage,
                                                                                                    tvReservation,
                                                                                                    tvStoreName);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view exists except tv_store_name, the chain stops at that check with
        // id set to R.id.tv_store_name, and the message carries that resource's full name from
        // getResourceName rather than its integer value.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
