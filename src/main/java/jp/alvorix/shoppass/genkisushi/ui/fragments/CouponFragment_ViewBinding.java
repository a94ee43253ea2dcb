/*
 * Looks up the coupon fragment's views by ID in the inflated layout and assigns them to its
 * fields. It also wires five RelativeLayout buttons to the fragment's single onClick through
 * debounced listeners. Each clickable view is also stored in a field of this binding, so unbind
 * can detach its listener later. unbind nulls the fragment's view fields and these stored views. A
 * second call throws, because the target has already been cleared.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.customview.FixedHeightImageView;

public class CouponFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the marker that a second unbind is rejected by.
   */
  public CouponFragment target;

  /**
   * These five view fields hold the clickable views separately from the fragment, so unbind can
   * still remove their listeners after it has nulled the fragment's fields.
   */
  public View lineRegisterView;

  public View yoyakuLineRegisterView;

  public View reservationView;

  public View bookingView;

  public View nowBookingView;

  public CouponFragment_ViewBinding(final CouponFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the fragment field, kept in a binding
    // field, then given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException quoting the description if the ID is
    // absent from the layout or the view has another type. The layout and the fragment's fields
    // must therefore stay in step.
    target.rmRecycleCoupon = Utils.findRequiredViewAsType(source, R.id.recycle_coupon, "field 'rmRecycleCoupon'", RecyclerView.class);
    target.tvCouponNotExist = Utils.findRequiredViewAsType(source, R.id.tv_coupon_not_exist, "field 'tvCouponNotExist'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.ivBannerShop = Utils.findRequiredViewAsType(source, R.id.iv_banner_shop, "field 'ivBannerShop'", ImageView.class);
    target.ivLogoShop = Utils.findRequiredViewAsType(source, R.id.iv_logo_shop, "field 'ivLogoShop'", FixedHeightImageView.class);
    target.llBranchName = Utils.findRequiredViewAsType(source, R.id.ll_branch_name, "field 'llBranchName'", LinearLayout.class);
    target.progressBarBanner = Utils.findRequiredViewAsType(source, R.id.initialProgressBar_banner, "field 'progressBarBanner'", ProgressBar.class);
    // The description names both the field and onClick, so a missing view reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.btn_lineRegister, "field 'btn_lineRegister' and method 'onClick'");
    target.btn_lineRegister = Utils.castView(view, R.id.btn_lineRegister, "field 'btn_lineRegister'", RelativeLayout.class);
    lineRegisterView = view;
    // All five listeners call the same fragment.onClick with the clicked view; only the view
    // passed distinguishes the buttons.
    view.setOnClickListener(new CouponFragment_ViewBinding$LineRegisterClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_yoyakuLineRegister, "field 'btn_yoyakuLineRegister' and method 'onClick'");
    target.btn_yoyakuLineRegister = Utils.castView(view, R.id.btn_yoyakuLineRegister, "field 'btn_yoyakuLineRegister'", RelativeLayout.class);
    yoyakuLineRegisterView = view;
    view.setOnClickListener(new CouponFragment_ViewBinding$YoyakuLineRegisterClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_reservation, "field 'btn_reservation' and method 'onClick'");
    target.btn_reservation = Utils.castView(view, R.id.btn_reservation, "field 'btn_reservation'", RelativeLayout.class);
    reservationView = view;
    view.setOnClickListener(new CouponFragment_ViewBinding$ReservationClickListener(target));
    target.tv_reservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tv_reservation'", TextView.class);
    target.no_reservation = Utils.findRequiredViewAsType(source, R.id.no_reservation, "field 'no_reservation'", TextView.class);
    // spacer is bound as a plain View, so only its presence is checked, not its type.
    target.spacer = Utils.findRequiredView(source, R.id.spacer, "field 'spacer'");
    view = Utils.findRequiredView(source, R.id.btn_booking, "field 'btn_booking' and method 'onClick'");
    target.btn_booking = Utils.castView(view, R.id.btn_booking, "field 'btn_booking'", RelativeLayout.class);
    bookingView = view;
    view.setOnClickListener(new CouponFragment_ViewBinding$BookingClickListener(target));
    target.tv_booking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tv_booking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_now_booking, "field 'btn_now_booking' and method 'onClick'");
    target.btn_now_booking = Utils.castView(view, R.id.btn_now_booking, "field 'btn_now_booking'", RelativeLayout.class);
    nowBookingView = view;
    view.setOnClickListener(new CouponFragment_ViewBinding$NowBookingClickListener(target));
    target.tv_now_booking = Utils.findRequiredViewAsType(source, R.id.tv_now_booking, "field 'tv_now_booking'", TextView.class);
    target.tvReceiptMessage = Utils.findRequiredViewAsType(source, R.id.tv_receipt_message, "field 'tvReceiptMessage'", TextView.class);
    target.tvCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_coupon_label, "field 'tvCouponLabel'", TextView.class);
  }

  @Override
  public final void unbind() {
    CouponFragment target = this.target;
    // Guard against a repeated unbind: the target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references into the bound layout.
    target.rmRecycleCoupon = null;
    target.tvCouponNotExist = null;
    target.tvStoreName = null;
    target.ivBannerShop = null;
    target.ivLogoShop = null;
    target.llBranchName = null;
    target.progressBarBanner = null;
    target.btn_lineRegister = null;
    target.btn_yoyakuLineRegister = null;
    target.btn_reservation = null;
    target.tv_reservation = null;
    target.no_reservation = null;
    target.spacer = null;
    target.btn_booking = null;
    target.tv_booking = null;
    target.btn_now_booking = null;
    target.tv_now_booking = null;
    target.tvReceiptMessage = null;
    target.tvCouponLabel = null;

    // Each listener holds the fragment. Removing the listener drops the view's link back to the
    // fragment, and the null check above ensures these views are still set.
    lineRegisterView.setOnClickListener(null);
    lineRegisterView = null;
    yoyakuLineRegisterView.setOnClickListener(null);
    yoyakuLineRegisterView = null;
    reservationView.setOnClickListener(null);
    reservationView = null;
    bookingView.setOnClickListener(null);
    bookingView = null;
    nowBookingView.setOnClickListener(null);
    nowBookingView = null;
  }
}
