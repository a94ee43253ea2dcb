/*
 * Binds the views of a shop details layout to fields of a ShopDetailsFragment and sends clicks on
 * eight of them to the fragment's onClick. The constructor looks up each view in the given source
 * view and assigns it to the target. For each clickable view it also keeps the view in a field of
 * its own. unbind is meant to be called once after construction: it clears the target's view
 * fields and removes those eight listeners.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.customview.FixedHeightImageView;

/**
 * Implements Unbinder so the owner can drop the fragment's view references when the layout is
 * gone.
 */
public class ShopDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
     */
    public ShopDetailsFragment target;

    /**
     * Kept only so unbind can remove this view's listener, because the target's ivMapView field
     * pointing to the same view is cleared before the listeners are.
     */
    public View viewMap;

    /**
     * Plays the same role as viewMap for the register button; each view field down to viewBooking
     * pairs with one clickable view bound in the constructor.
     */
    public View viewRegister;

    public View viewStorePhone;

    public View viewLineRegister;

    public View viewYoyakuLineRegister;

    public View viewReservation;

    public View viewNowBooking;

    public View viewBooking;

    /**
     * The source must contain every id used below; findRequiredView throws when one is missing, so
     * the target fields after that point stay unset.
     */
    public ShopDetailsFragment_ViewBinding(final ShopDetailsFragment target, View source) {
        this.target = target;

        // Reused for each clickable view, so the same instance can be cast into the target field,
        // stored for unbind and given a listener.
        View view;
        // findRequiredViewAsType combines the lookup with a type check, so a layout view of
        // another class fails here instead of at first use.
        target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", ImageView.class);
        target.tvTitleNAV = Utils.findRequiredViewAsType(source, R.id.tv_title_nav, "field 'tvTitleNAV'", TextView.class);
        target.tvTitleNAVCoupon = Utils.findRequiredViewAsType(source, R.id.tv_title_nav_coupon, "field 'tvTitleNAVCoupon'", TextView.class);
        // The cast to the app's FixedHeightImageView means the layout must declare that class for
        // this id.
        target.ivBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_brand_logo, "field 'ivBrandLogo'", FixedHeightImageView.class);
        target.llBranchName = Utils.findRequiredViewAsType(source, R.id.ll_branch_name, "field 'llBranchName'", LinearLayout.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_shop, "field 'tvAddress'", TextView.class);
        // The description names both the field and the handler, so an error message tells which
        // binding lacked its view.
        view = Utils.findRequiredView(source, R.id.bt_view_map, "field 'ivMapView' and method 'onClick'");
        target.ivMapView = Utils.castView(view, R.id.bt_view_map, "field 'ivMapView'", ImageButton.class);
        viewMap = view;
        // DebouncingOnClickListener hands the click to doClick and drops a repeat click that
        // arrives before it resets, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view here calls the same onClick, so the fragment must tell them
                // apart from the view v it receives.
                target.onClick(v);
            }
        });
        target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onClick'");
        target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPushNotice = Utils.findRequiredViewAsType(source, R.id.tv_push_notice, "field 'tvPushNotice'", TextView.class);
        target.tvStoreAccess = Utils.findRequiredViewAsType(source, R.id.tv_store_access, "field 'tvStoreAccess'", TextView.class);
        // The phone number is a TextView, yet it is bound both as a field and with a click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_store_phone, "field 'tvStorePhone' and method 'onClick'");
        target.tvStorePhone = Utils.castView(view, R.id.tv_store_phone, "field 'tvStorePhone'", TextView.class);
        viewStorePhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvStoreBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_store_business_hours, "field 'tvStoreBusinessHours'", TextView.class);
        target.tvStoreRegularHoliday = Utils.findRequiredViewAsType(source, R.id.tv_store_regular_holiday, "field 'tvStoreRegularHoliday'", TextView.class);
        target.tvStoreParkingLot = Utils.findRequiredViewAsType(source, R.id.tv_store_parking_lot, "field 'tvStoreParkingLot'", TextView.class);
        target.tvStoreSeat = Utils.findRequiredViewAsType(source, R.id.tv_store_seat, "field 'tvStoreSeat'", TextView.class);
        target.tvStoreKidsRoom = Utils.findRequiredViewAsType(source, R.id.tv_store_kids_room, "field 'tvStoreKidsRoom'", TextView.class);
        // The line, reservation and booking entries are RelativeLayout containers, so a tap
        // anywhere in the container triggers onClick.
        view = Utils.findRequiredView(source, R.id.btn_lineRegister, "field 'btn_lineRegister' and method 'onClick'");
        target.btn_lineRegister = Utils.castView(view, R.id.btn_lineRegister, "field 'btn_lineRegister'", RelativeLayout.class);
        viewLineRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yoyakuLineRegister, "field 'btn_yoyakuLineRegister' and method 'onClick'");
        target.btn_yoyakuLineRegister = Utils.castView(view, R.id.btn_yoyakuLineRegister, "field 'btn_yoyakuLineRegister'", RelativeLayout.class);
        viewYoyakuLineRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reservation, "field 'btn_reservation' and method 'onClick'");
        target.btn_reservation = Utils.castView(view, R.id.btn_reservation, "field 'btn_reservation'", RelativeLayout.class);
        viewReservation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_reservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tv_reservation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_now_booking, "field 'btn_now_booking' and method 'onClick'");
        target.btn_now_booking = Utils.castView(view, R.id.btn_now_booking, "field 'btn_now_booking'", RelativeLayout.class);
        viewNowBooking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_now_booking = Utils.findRequiredViewAsType(source, R.id.tv_now_booking, "field 'tv_now_booking'", TextView.class);
        target.no_reservation = Utils.findRequiredViewAsType(source, R.id.no_reservation, "field 'no_reservation'", TextView.class);
        // spacer is bound with plain findRequiredView because its field needs no cast.
        target.spacer = Utils.findRequiredView(source, R.id.spacer, "field 'spacer'");
        view = Utils.findRequiredView(source, R.id.btn_booking, "field 'btn_booking' and method 'onClick'");
        target.btn_booking = Utils.castView(view, R.id.btn_booking, "field 'btn_booking'", RelativeLayout.class);
        viewBooking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_booking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tv_booking'", TextView.class);
        target.tvReceiptMessage = Utils.findRequiredViewAsType(source, R.id.tv_receipt_message, "field 'tvReceiptMessage'", TextView.class);
        target.progressBarBanner = Utils.findRequiredViewAsType(source, R.id.initialProgressBar_banner, "field 'progressBarBanner'", ProgressBar.class);
        target.tvCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_coupon_label, "field 'tvCouponLabel'", TextView.class);
    }

    @Override
    public final void unbind() {
        // Copying target to a local lets the field be nulled at once, while the clearing below
        // still reaches the fragment.
        ShopDetailsFragment target = this.target;
        // A second unbind call finds target null and throws, so unbind may be called only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the fragment from holding views of a layout that is gone; using
        // one of them afterwards gives a NullPointerException.
        target.ivStoreLogo = null;
        target.tvTitleNAV = null;
        target.tvTitleNAVCoupon = null;
        target.ivBrandLogo = null;
        target.llBranchName = null;
        target.tvShopName = null;
        target.tvAddress = null;
        target.ivMapView = null;
        target.tvCouponName = null;
        target.btRegister = null;
        target.tvPushNotice = null;
        target.tvStoreAccess = null;
        target.tvStorePhone = null;
        target.tvStoreBusinessHours = null;
        target.tvStoreRegularHoliday = null;
        target.tvStoreParkingLot = null;
        target.tvStoreSeat = null;
        target.tvStoreKidsRoom = null;
        target.btn_lineRegister = null;
        target.btn_yoyakuLineRegister = null;
        target.btn_reservation = null;
        target.tv_reservation = null;
        target.btn_now_booking = null;
        target.tv_now_booking = null;
        target.no_reservation = null;
        target.spacer = null;
        target.btn_booking = null;
        target.tv_booking = null;
        target.tvReceiptMessage = null;
        target.progressBarBanner = null;
        target.tvCouponLabel = null;

        // Removing the listeners matters because each anonymous listener captures target, so a
        // view would otherwise keep the fragment reachable.
        viewMap.setOnClickListener(null);
        viewMap = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewStorePhone.setOnClickListener(null);
        viewStorePhone = null;
        viewLineRegister.setOnClickListener(null);
        viewLineRegister = null;
        viewYoyakuLineRegister.setOnClickListener(null);
        viewYoyakuLineRegister = null;
        viewReservation.setOnClickListener(null);
        viewReservation = null;
        viewNowBooking.setOnClickListener(null);
        viewNowBooking = null;
        viewBooking.setOnClickListener(null);
        viewBooking = null;
    }
}
