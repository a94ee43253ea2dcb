/*
 * Gathers the child views of an inflated layout into one object of public final fields, so callers
 * can reach each widget without repeating findViewById. A caller passes the layout's root to the
 * static bind method. bind looks up each ID in a fixed order, builds a nested LayoutBinding from
 * the coupon toolbar subtree and a FooterBinding from the navigation bar subtree, and hands every
 * found view to the constructor. Instances share no state, and each bind call walks the tree
 * again. bind needs a fully inflated tree whose root is itself a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import b5.FooterBinding;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.customview.FixedHeightImageView;


/**
 * Each instance is a fixed set of view references taken at bind time. If views in the tree are
 * later replaced, these final fields still point at the old ones.
 */
public final class ShopInfoBinding2 {
  /**
   * The tree root as given to bind, which casts it, so only a LinearLayout root can produce an
   * instance.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final ImageButton viewMapButton;

  @NonNull
  public final RelativeLayout bookingButton;

  @NonNull
  public final RelativeLayout lineRegisterButton;

  @NonNull
  public final RelativeLayout nowBookingButton;

  @NonNull
  public final RelativeLayout reservationButton;

  @NonNull
  public final RelativeLayout yoyakuLineRegisterButton;

  @NonNull
  public final ProgressBar bannerProgressBar;

  /**
   * A nested binding that bind builds from the coupon toolbar include instead of a single view
   * looked up directly.
   */
  @NonNull
  public final LayoutBinding couponNavigationBar;

  /**
   * Typed as the custom FixedHeightImageView, so the view under iv_brand_logo must be that class
   * or the cast in bind fails.
   */
  @NonNull
  public final FixedHeightImageView brandLogo;

  @NonNull
  public final ImageView storeLogo;

  /**
   * A nested binding made by FooterBinding.bind from the root of the layout_navigation_bar
   * subtree.
   */
  @NonNull
  public final FooterBinding navigationBar;

  @NonNull
  public final LinearLayout branchNameLayout;

  @NonNull
  public final TextView noReservationText;

  /**
   * Held as a plain View because bind casts it to no subclass.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView bookingText;

  @NonNull
  public final TextView couponLabel;

  @NonNull
  public final TextView couponName;

  @NonNull
  public final TextView pushNoticeText;

  @NonNull
  public final TextView receiptMessageText;

  @NonNull
  public final TextView reservationText;

  @NonNull
  public final TextView shopNameText;

  @NonNull
  public final TextView storeAccessText;

  @NonNull
  public final TextView businessHoursText;

  @NonNull
  public final TextView kidsRoomText;

  @NonNull
  public final TextView parkingLotText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView regularHolidayText;

  @NonNull
  public final TextView seatText;

  public ShopInfoBinding2(@NonNull LinearLayout rootView, @NonNull Button registerButton,
      @NonNull ImageButton viewMapButton, @NonNull RelativeLayout bookingButton,
      @NonNull RelativeLayout lineRegisterButton, @NonNull RelativeLayout nowBookingButton,
      @NonNull RelativeLayout reservationButton,
      @NonNull RelativeLayout yoyakuLineRegisterButton, @NonNull ProgressBar bannerProgressBar,
      @NonNull LayoutBinding couponNavigationBar,
      @NonNull FixedHeightImageView brandLogo, @NonNull ImageView storeLogo,
      @NonNull FooterBinding navigationBar,
      @NonNull LinearLayout branchNameLayout, @NonNull TextView noReservationText,
      @NonNull View spacer, @NonNull TextView addressText, @NonNull TextView bookingText,
      @NonNull TextView couponLabel, @NonNull TextView couponName,
      @NonNull TextView pushNoticeText, @NonNull TextView receiptMessageText,
      @NonNull TextView reservationText,
      @NonNull TextView shopNameText, @NonNull TextView storeAccessText,
      @NonNull TextView businessHoursText,
      @NonNull TextView kidsRoomText, @NonNull TextView parkingLotText,
      @NonNull TextView phoneText, @NonNull TextView regularHolidayText,
      @NonNull TextView seatText) {
    this.rootView = rootView;
    this.registerButton = registerButton;
    this.viewMapButton = viewMapButton;
    this.bookingButton = bookingButton;
    this.lineRegisterButton = lineRegisterButton;
    this.nowBookingButton = nowBookingButton;
    this.reservationButton = reservationButton;
    this.yoyakuLineRegisterButton = yoyakuLineRegisterButton;
    this.bannerProgressBar = bannerProgressBar;
    this.couponNavigationBar = couponNavigationBar;
    this.brandLogo = brandLogo;
    this.storeLogo = storeLogo;
    this.navigationBar = navigationBar;
    this.branchNameLayout = branchNameLayout;
    this.noReservationText = noReservationText;
    this.spacer = spacer;
    this.addressText = addressText;
    this.bookingText = bookingText;
    this.couponLabel = couponLabel;
    this.couponName = couponName;
    this.pushNoticeText = pushNoticeText;
    this.receiptMessageText = receiptMessageText;
    this.reservationText = reservationText;
    this.shopNameText = shopNameText;
    this.storeAccessText = storeAccessText;
    this.businessHoursText = businessHoursText;
    this.kidsRoomText = kidsRoomText;
    this.parkingLotText = parkingLotText;
    this.phoneText = phoneText;
    this.regularHolidayText = regularHolidayText;
    this.seatText = seatText;
  }

  /**
   * Precondition: rootView is the root of the inflated layout, not a parent that holds it, because
   * each search covers only its subtree and the final cast needs the root itself to be a
   * LinearLayout. A view found with the wrong class fails its cast with ClassCastException, not
   * with the missing-view exception.
   */
  @NonNull
  public static ShopInfoBinding2 bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one ends in an exception naming its ID.
    int id;
    // The labeled block acts as a single exit. Every failed lookup breaks out to the throw below,
    // and only a run in which all lookups succeed reaches the return inside it.
    missingId: {
      // id is reassigned before each lookup, so at a break it holds the ID that just failed. For
      // example, if bt_view_map were absent, bt_register passes, id becomes R.id.bt_view_map, the
      // lookup returns null, and that ID is the one named in the exception.
      id = R.id.bt_register;
      Button registerButton = (Button) rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.bt_view_map;
      ImageButton viewMapButton = (ImageButton) rootView.findViewById(id);
      if (viewMapButton == null) {
        break missingId;
      }

      id = R.id.btn_booking;
      RelativeLayout bookingButton = (RelativeLayout) rootView.findViewById(id);
      if (bookingButton == null) {
        break missingId;
      }

      id = R.id.btn_lineRegister;
      RelativeLayout lineRegisterButton = (RelativeLayout) rootView.findViewById(id);
      if (lineRegisterButton == null) {
        break missingId;
      }

      id = R.id.btn_now_booking;
      RelativeLayout nowBookingButton = (RelativeLayout) rootView.findViewById(id);
      if (nowBookingButton == null) {
        break missingId;
      }

      id = R.id.btn_reservation;
      RelativeLayout reservationButton = (RelativeLayout) rootView.findViewById(id);
      if (reservationButton == null) {
        break missingId;
      }

      id = R.id.btn_yoyakuLineRegister;
      RelativeLayout yoyakuLineRegisterButton = (RelativeLayout) rootView.findViewById(id);
      if (yoyakuLineRegisterButton == null) {
        break missingId;
      }

      id = R.id.initialProgressBar_banner;
      ProgressBar bannerProgressBar = (ProgressBar) rootView.findViewById(id);
      if (bannerProgressBar == null) {
        break missingId;
      }

      id = R.id.item_navigation_bar_coupon;
      // The coupon toolbar root is held as a plain View first, and the toolbar children below are
      // searched inside it, not in rootView.
      View couponRoot = rootView.findViewById(id);
      if (couponRoot == null) {
        break missingId;
      }

      // These lookups run on couponRoot, so the IDs only need to exist within that subtree. Each
      // one still ends bind if it is missing.
      id = R.id.rl_toolbar_coupon_bell;
      RelativeLayout couponLayoutBell = (RelativeLayout) couponRoot.findViewById(id);
      if (couponLayoutBell == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_coupon_faq;
      RelativeLayout couponLayoutFaq = (RelativeLayout) couponRoot.findViewById(id);
      if (couponLayoutFaq == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_coupon_home;
      RelativeLayout couponLayoutHome = (RelativeLayout) couponRoot.findViewById(id);
      if (couponLayoutHome == null) {
        break missingId;
      }

      id = R.id.rl_toolbar_coupon_setting;
      RelativeLayout couponLayoutSetting = (RelativeLayout) couponRoot.findViewById(id);
      if (couponLayoutSetting == null) {
        break missingId;
      }

      id = R.id.toolbar_coupon_bell;
      ImageView couponActionBell = (ImageView) couponRoot.findViewById(id);
      if (couponActionBell == null) {
        break missingId;
      }

      id = R.id.toolbar_coupon_faq;
      ImageView couponActionFaq = (ImageView) couponRoot.findViewById(id);
      if (couponActionFaq == null) {
        break missingId;
      }

      id = R.id.toolbar_coupon_home;
      ImageView couponActionHome = (ImageView) couponRoot.findViewById(id);
      if (couponActionHome == null) {
        break missingId;
      }

      id = R.id.toolbar_coupon_setting;
      ImageView couponActionSettings = (ImageView) couponRoot.findViewById(id);
      if (couponActionSettings == null) {
        break missingId;
      }

      id = R.id.tv_title_nav_coupon;
      TextView couponTitle = (TextView) couponRoot.findViewById(id);
      if (couponTitle == null) {
        break missingId;
      }

      // couponRoot is cast to RelativeLayout only here, after all its children were found, so a
      // root of another class fails with ClassCastException at this point. The third argument is
      // passed through exactly as written.
      LayoutBinding couponNavigationBar = new LayoutBinding(
          (RelativeLayout) couponRoot, couponTitle, 27);

      id = R.id.iv_brand_logo;
      FixedHeightImageView brandLogo = (FixedHeightImageView) rootView.findViewById(id);
      if (brandLogo == null) {
        break missingId;
      }

      id = R.id.iv_store_logo;
      ImageView storeLogo = (ImageView) rootView.findViewById(id);
      if (storeLogo == null) {
        break missingId;
      }

      id = R.id.layout_navigation_bar;
      View navigationBarRoot = rootView.findViewById(id);
      if (navigationBarRoot == null) {
        break missingId;
      }
      // The include root is null-checked before delegating, so a missing navigation bar is
      // reported by this method with its own ID before FooterBinding.bind runs.
      FooterBinding navigationBar = FooterBinding.bind(navigationBarRoot);

      id = R.id.ll_branch_name;
      LinearLayout branchNameLayout = (LinearLayout) rootView.findViewById(id);
      if (branchNameLayout == null) {
        break missingId;
      }

      id = R.id.no_reservation;
      TextView noReservationText = (TextView) rootView.findViewById(id);
      if (noReservationText == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tv_address_shop;
      TextView addressText = (TextView) rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tv_booking;
      TextView bookingText = (TextView) rootView.findViewById(id);
      if (bookingText == null) {
        break missingId;
      }

      id = R.id.tv_coupon_label;
      TextView couponLabel = (TextView) rootView.findViewById(id);
      if (couponLabel == null) {
        break missingId;
      }

      id = R.id.tv_coupon_name;
      TextView couponName = (TextView) rootView.findViewById(id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.tv_now_booking;
      TextView nowBookingText = (TextView) rootView.findViewById(id);
      if (nowBookingText == null) {
        break missingId;
      }

      id = R.id.tv_push_notice;
      TextView pushNoticeText = (TextView) rootView.findViewById(id);
      if (pushNoticeText == null) {
        break missingId;
      }

      id = R.id.tv_receipt_message;
      TextView receiptMessageText = (TextView) rootView.findViewById(id);
      if (receiptMessageText == null) {
        break missingId;
      }

      id = R.id.tv_reservation;
      TextView reservationText = (TextView) rootView.findViewById(id);
      if (reservationText == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView shopNameText = (TextView) rootView.findViewById(id);
      if (shopNameText == null) {
        break missingId;
      }

      id = R.id.tv_store_access;
      TextView storeAccessText = (TextView) rootView.findViewById(id);
      if (storeAccessText == null) {
        break missingId;
      }

      id = R.id.tv_store_business_hours;
      TextView businessHoursText = (TextView) rootView.findViewById(id);
      if (businessHoursText == null) {
        break missingId;
      }

      id = R.id.tv_store_kids_room;
      TextView kidsRoomText = (TextView) rootView.findViewById(id);
      if (kidsRoomText == null) {
        break missingId;
      }

      id = R.id.tv_store_parking_lot;
      TextView parkingLotText = (TextView) rootView.findViewById(id);
      if (parkingLotText == null) {
        break missingId;
      }

      id = R.id.tv_store_phone;
      TextView phoneText = (TextView) rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tv_store_regular_holiday;
      TextView regularHolidayText = (TextView) rootView.findViewById(id);
      if (regularHolidayText == null) {
        break missingId;
      }

      id = R.id.tv_store_seat;
      TextView seatText = (TextView) rootView.findViewById(id);
      if (seatText == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several IDs are absent the exception names only
      // the earliest one in the sequence.
      id = R.id.view_receipt_message;
      LinearLayout receiptMessageLayout = (LinearLayout) rootView.findViewById(id);
      if (receiptMessageLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed. A wrongly typed root therefore
      // still reports a missing child first if one is absent.
      return new ShopInfoBinding2((LinearLayout) rootView, registerButton, viewMapButton,
          bookingButton, lineRegisterButton, nowBookingButton, reservationButton,
          yoyakuLineRegisterButton, bannerProgressBar, couponNavigationBar,
          brandLogo, storeLogo, navigationBar, branchNameLayout, noReservationText, spacer,
          addressText, bookingText, couponLabel, couponName, pushNoticeText,
          receiptMessageText, reservationText, shopNameText, storeAccessText,
          businessHoursText, kidsRoomText, parkingLotText, phoneText,
          regularHolidayText, seatText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException even though nothing was dereferenced; for example, a missing
    // tv_store_seat is reported under that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
