/*
 * Connects MainFragment's annotated fields to views found in the inflated layout and routes taps
 * on four views to its onClick. The constructor looks up each required view, assigns it to the
 * fragment, and for the clickable ones installs a debouncing listener while keeping the view in a
 * field; unbind reverses this by nulling the fragment's fields and detaching those listeners.
 * unbind may run once: a second call finds target null and throws.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.customview.PagerNonSwipe;

public class MainFragment_ViewBinding implements Unbinder {
  public MainFragment target;

  /**
   * Views kept only so unbind can remove the click listeners set on them.
   */
  public View reservationView;

  public View bookingView;

  public View nowBookingView;

  public View registerShopView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    target.bt_back_nav = Utils.findRequiredViewAsType(source, R.id.bt_back_nav, "field 'bt_back_nav'", ImageView.class);
    target.mViewPagerShop = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPagerShop'", ViewPager.class);
    target.mViewPagerCoupon = Utils.findRequiredViewAsType(source, R.id.vp_list_coupon, "field 'mViewPagerCoupon'", PagerNonSwipe.class);
    // findRequiredView fails with the given description if the id is not in the layout; castView
    // then checks the found view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.btn_reservation, "field 'btn_reservation' and method 'onClick'");
    target.btn_reservation = Utils.castView(view, R.id.btn_reservation, "field 'btn_reservation'", RelativeLayout.class);
    reservationView = view;
    // Butterknife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_indicator_shopcard = Utils.findRequiredViewAsType(source, R.id.ll_indicator_shopcard, "field 'll_indicator_shopcard'", LinearLayout.class);
    target.tv_reservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tv_reservation'", TextView.class);
    target.waitingTimeView = Utils.findRequiredViewAsType(source, R.id.waitingTimeView, "field 'waitingTimeView'", LinearLayout.class);
    target.tv_waiting_time = Utils.findRequiredViewAsType(source, R.id.tv_waiting_time, "field 'tv_waiting_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_booking, "field 'btn_booking' and method 'onClick'");
    target.btn_booking = Utils.castView(view, R.id.btn_booking, "field 'btn_booking'", RelativeLayout.class);
    bookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_booking = Utils.findRequiredViewAsType(source, R.id.tv_booking, "field 'tv_booking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_now_booking, "field 'btn_now_booking' and method 'onClick'");
    target.btn_now_booking = Utils.castView(view, R.id.btn_now_booking, "field 'btn_now_booking'", RelativeLayout.class);
    nowBookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_now_booking = Utils.findRequiredViewAsType(source, R.id.tv_now_booking, "field 'tv_now_booking'", TextView.class);
    target.tvReceiptMessage = Utils.findRequiredViewAsType(source, R.id.tv_receipt_message, "field 'tvReceiptMessage'", TextView.class);
    // rl_register_shop has no field in the fragment; it is looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.rl_register_shop, "method 'onClick'");
    registerShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Clearing target first marks the binding as released, so a repeat call stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back_nav = null;
    target.mViewPagerShop = null;
    target.mViewPagerCoupon = null;
    target.btn_reservation = null;
    target.ll_indicator_shopcard = null;
    target.tv_reservation = null;
    target.waitingTimeView = null;
    target.tv_waiting_time = null;
    target.btn_booking = null;
    target.tv_booking = null;
    target.btn_now_booking = null;
    target.tv_now_booking = null;
    target.tvReceiptMessage = null;

    // Detaching the listeners stops the old views from calling into the fragment after unbinding.
    reservationView.setOnClickListener(null);
    reservationView = null;
    bookingView.setOnClickListener(null);
    bookingView = null;
    nowBookingView.setOnClickListener(null);
    nowBookingView = null;
    registerShopView.setOnClickListener(null);
    registerShopView = null;
  }
}
