/*
 * Holds typed references to the views of a reservation page layout whose root is a ScrollView, so
 * callers reach each child without repeating lookups. The static bind method looks up every
 * required child by resource id in a fixed order, wraps the included navigation bar through
 * FooterBinding.bind, and passes the found views to the constructor. If any lookup returns null,
 * bind stops and throws a NullPointerException that names that id. Once built, an instance only
 * exposes its final fields and keeps no other state.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import b5.FooterBinding;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.customview.PagerNonSwipe;

/**
 * Every field is final and set once in the constructor, so a binding always points at the same
 * view objects it was created with and cannot be rebound to a new layout.
 */
public final class ReservationPageBinding {
    /**
     * The same object passed to bind, cast to ScrollView only after all child lookups have passed,
     * so a root of another type gets through every check and then fails with ClassCastException.
     */
    public final ScrollView rootView;
    public final RelativeLayout btnBooking;           // Booking button
    public final RelativeLayout btnNowBooking;        // Now booking button
    public final RelativeLayout btnReservation;       // Reservation button
    /**
     * Not a raw view: bind finds the included layout by R.id.item_navigation_bar and stores the
     * object that FooterBinding.bind returns for it.
     */
    public final FooterBinding itemNavigationBar;     // Included navigation bar
    public final LinearLayout llIndicatorShopcard;    // Indicator for shop card
    /**
     * Two pagers are kept: this one is a stock ViewPager found by R.id.pager, while vpListCoupon
     * below needs the custom PagerNonSwipe class.
     */
    public final ViewPager pager;                     // Shop card pager
    public final RelativeLayout rlRegisterShop;       // Layout for registering a shop
    public final TextView tvBooking;                  // TextView for Booking
    public final TextView tvReceiptMessage;           // TextView for receipt message
    public final TextView tvReservation;              // TextView for Reservation
    public final TextView tvWaitingTime;              // TextView for waiting time
    /**
     * The cast in bind requires the view with id vp_list_coupon to be declared as PagerNonSwipe in
     * the layout; a plain ViewPager there throws ClassCastException, not the missing-view
     * exception.
     */
    public final PagerNonSwipe vpListCoupon;          // ViewPager for coupons (non-swipeable)
    public final LinearLayout waitingTimeView;        // Layout showing waiting time

    /**
     * Stores each argument as given, with no null checks; only bind guarantees non-null values, so
     * code that calls this constructor directly must supply valid views itself. Several parameters
     * share a type (three RelativeLayouts in a row, four TextViews), so swapped arguments still
     * compile.
     */
    public ReservationPageBinding(ScrollView rootView,
                               RelativeLayout btnBooking,
                               RelativeLayout btnNowBooking,
                               RelativeLayout btnReservation,
                               FooterBinding itemNavigationBar,
                               LinearLayout llIndicatorShopcard,
                               ViewPager pager,
                               RelativeLayout rlRegisterShop,
                               TextView tvBooking,
                               TextView tvReceiptMessage,
                               TextView tvReservation,
                               TextView tvWaitingTime,
                               PagerNonSwipe vpListCoupon,
                               LinearLayout waitingTimeView) {
        this.rootView = rootView;
        this.btnBooking = btnBooking;
        this.btnNowBooking = btnNowBooking;
        this.btnReservation = btnReservation;
        this.itemNavigationBar = itemNavigationBar;
        this.llIndicatorShopcard = llIndicatorShopcard;
        this.pager = pager;
        this.rlRegisterShop = rlRegisterShop;
        this.tvBooking = tvBooking;
        this.tvReceiptMessage = tvReceiptMessage;
        this.tvReservation = tvReservation;
        this.tvWaitingTime = tvWaitingTime;
        this.vpListCoupon = vpListCoupon;
        this.waitingTimeView = waitingTimeView;
    }

    /**
     * Binds the provided root view to get all the views in the layout.
     *
     * @param rootView the root view of the layout
     * @return a ReservationPageBinding instance containing all the layout views
     */
    public static ReservationPageBinding bind(View rootView) {
        // Reassigned just before each lookup, so when the chain stops early it still holds the id
        // of the first view that came back null, which the throw at the end reports.
        int id;
        // No break targets this label; control leaves the block either through the return at the
        // innermost level or by falling out of the nested ifs as soon as one lookup yields null.
        missingId: {
            // Get views by their id
            id = R.id.btn_booking;
            // findViewById searches rootView and its descendants. A view with this id but a
            // different class makes the cast throw ClassCastException rather than reach the null
            // check.
            RelativeLayout btnBooking = (RelativeLayout) rootView.findViewById(id);
            if (btnBooking != null) {
                id = R.id.btn_now_booking;
                RelativeLayout btnNowBooking = (RelativeLayout) rootView.findViewById(id);
                if (btnNowBooking != null) {
                    id = R.id.btn_reservation;
                    RelativeLayout btnReservation = (RelativeLayout) rootView.findViewById(id);
                    if (btnReservation != null) {
                        id = R.id.header_shadow;
                        // header_shadow, imageView2, ll_banner_coupon, tv_abc, tv_coupon_label,
                        // tv_now_booking, view_receipt_message and view_reservation must all exist
                        // for bind to succeed, yet no field holds them. Removing any of them from
                        // the layout makes bind throw even though callers never read them.
                        ImageView headerShadow = (ImageView) rootView.findViewById(id);
                        if (headerShadow != null) {
                            id = R.id.imageView2;
                            ImageView imageView2 = (ImageView) rootView.findViewById(id);
                            if (imageView2 != null) {
                                id = R.id.item_navigation_bar;
                                // Fetched as a plain View because what is stored is the footer
                                // binding built from it, not the view itself.
                                View navBarView = rootView.findViewById(id);
                                if (navBarView != null) {
                                    // Runs before the remaining lookups, so the footer gets bound
                                    // even when a later view is missing and bind ends up throwing.
                                    FooterBinding navBarBinding = FooterBinding.bind(navBarView);
                                    id = R.id.ll_banner_coupon;
                                    LinearLayout llBannerCoupon = (LinearLayout) rootView.findViewById(id);
                                    if (llBannerCoupon != null) {
                                        id = R.id.ll_indicator_shopcard;
                                        LinearLayout llIndicatorShopcard = (LinearLayout) rootView.findViewById(id);
                                        if (llIndicatorShopcard != null) {
                                            id = R.id.pager;
                                            // The cast needs a ViewPager or subclass; its id,
                                            // pager, is distinct from vp_list_coupon, and mixing
                                            // up the two ids would cause a cast failure or a wrong
                                            // reference.
                                            ViewPager pager = (ViewPager) rootView.findViewById(id);
                                            if (pager != null) {
                                                id = R.id.rl_register_shop;
                                                RelativeLayout rlRegisterShop = (RelativeLayout) rootView.findViewById(id);
                                                if (rlRegisterShop != null) {
                                                    id = R.id.tv_abc;
                                                    TextView tvAbc = (TextView) rootView.findViewById(id);
                                                    if (tvAbc != null) {
                                                        id = R.id.tv_booking;
                                                        TextView tvBooking = (TextView) rootView.findViewById(id);
                                                        if (tvBooking != null) {
                                                            id = R.id.tv_coupon_label;
                                                            TextView tvCouponLabel = (TextView) rootView.findViewById(id);
                                                            if (tvCouponLabel != null) {
                                                                id = R.id.tv_now_booking;
                                                                TextView tvNowBooking = (TextView) rootView.findViewById(id);
                                                                if (tvNowBooking != null) {
                                                                    id = R.id.tv_receipt_message;
                                                                    // Only the message TextView is stored; its enclosing
                                                                    // view_receipt_message layout is checked further
                                                                    // down but not kept.
                                                                    TextView tvReceiptMessage = (TextView) rootView.findViewById(id);
                                                                    if (tvReceiptMessage != null) {
                                                                        id = R.id.tv_reservation;
                                                                        TextView tvReservation = (TextView) rootView.findViewById(id);
                                                                        if (tvReservation != null) {
                                                                            id = R.id.tv_waiting_time;
                                                                            TextView tvWaitingTime = (TextView) rootView.findViewById(id);
                                                                            if (tvWaitingTime != null) {
                                                                                id = R.id.view_receipt_message;
                                                                                LinearLayout viewReceiptMessage = (LinearLayout) rootView.findViewById(id);
                                                                                if (viewReceiptMessage != null) {
                                                                                    id = R.id.view_reservation;
                                                                                    LinearLayout viewReservation = (LinearLayout) rootView.findViewById(id);
                                                                                    if (viewReservation != null) {
                                                                                        id = R.id.vp_list_coupon;
                                                                                        PagerNonSwipe vpListCoupon = (PagerNonSwipe) rootView.findViewById(id);
                                                                                        if (vpListCoupon != null) {
                                                                                            id = R.id.waitingTimeView;
                                                                                            // Last lookup in the chain; only when it is non-null
                                                                                            // does control reach the constructor.
                                                                                            LinearLayout waitingTimeView = (LinearLayout) rootView.findViewById(id);
                                                                                            if (waitingTimeView != null) {
                                                                                                // Argument order must match the constructor's
                                                                                                // parameters. Example: a layout whose root is a
                                                                                                // LinearLayout with every child present passes all
                                                                                                // checks and fails here with ClassCastException.
                                                                                                return new ReservationPageBinding((ScrollView) rootView,
                                                                                                        btnBooking,
                                                                                                        btnNowBooking,
                                                                                                        btnReservation,
                                                                                                        navBarBinding,
                                                                                                        llIndicatorShopcard,
                                                                                                        pager,
                                                                                                        rlRegisterShop,
                                                                                                        tvBooking,
                                                                                                        tvReceiptMessage,
                                                                                                        tvReservation,
                                                                                                        tvWaitingTime,
                                                                                                        vpListCoupon,
                                                                                                        waitingTimeView);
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
        }
        // Reached only when some lookup returned null. Example: if btn_now_booking is absent, id
        // was last set at that step, so the message names btn_now_booking, using the full resource
        // name from getResourceName rather than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
