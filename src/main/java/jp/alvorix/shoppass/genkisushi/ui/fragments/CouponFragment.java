/*
 * Store page with the store's banner, logo and name, a horizontal coupon list, and reservation,
 * booking and line buttons. loadData registers with Coupon, creates a CouponPresenter that points
 * back to this view, loads the store's data and schedules a DelayedLoader. The presenter reports
 * back through showCoupons and onReservationStatus. onReservationStatus writes its flags into
 * static App fields, and updateButtons reads those fields together with App.shopType to show,
 * hide, enable or disable buttons. Taps open reservation, confirmation or booking-web fragments or
 * the store's line URL. Coupon taps arrive as ItemClickEvent through the bus.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import event.ItemClickEvent;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.customview.FixedHeightImageView;

import adapter.CouponPageItem;

import eventbus.Subscribe;

import base.BaseFragment;
import base.DelayedLoader;

import callbacks.CouponView;
import views.ShopListListener;

import presenter.CouponPresenter;

import utils.AnalyticsHelper;
import utils.BannerHelper;
import utils.CommonUtils;
import utils.ImageLoaderUtils;
import utils.KeyboardUtils;
import utils.ViewUtils;

public class CouponFragment extends BaseFragment<CouponPresenter>
    implements CouponView, ShopListListener {

  @BindView(R.id.iv_banner_shop)
  ImageView ivBannerShop;
  @BindView(R.id.tv_store_name)
  TextView tvStoreName;
  @BindView(R.id.recycle_coupon)
  RecyclerView rmRecycleCoupon;
  @BindView(R.id.ll_branch_name)
  LinearLayout llBranchName;
  @BindView(R.id.iv_logo_shop)
  FixedHeightImageView ivLogoShop;
  @BindView(R.id.tv_coupon_label)
  TextView tvCouponLabel;
  @BindView(R.id.tv_receipt_message)
  TextView tvReceiptMessage;
  @BindView(R.id.initialProgressBar_banner)
  ProgressBar progressBarBanner;
  @BindView(R.id.btn_now_booking)
  RelativeLayout btn_now_booking;

  @BindView(R.id.btn_reservation)
  RelativeLayout btn_reservation;

  @BindView(R.id.btn_booking)
  RelativeLayout btn_booking;

  @BindView(R.id.btn_lineRegister)
  RelativeLayout btn_lineRegister;

  @BindView(R.id.btn_yoyakuLineRegister)
  RelativeLayout btn_yoyakuLineRegister;

  @BindView(R.id.tv_now_booking)
  TextView tv_now_booking;

  @BindView(R.id.tv_reservation)
  TextView tv_reservation;

  @BindView(R.id.tv_booking)
  TextView tv_booking;

  @BindView(R.id.no_reservation)
  TextView no_reservation;
  @BindView(R.id.spacer)
  View spacer;
  @BindView(R.id.tv_coupon_not_exist)
  TextView tvCouponNotExist;
  /**
   * Set from the STORE_ID argument; it stays 0 until readArguments runs.
   */
  public int storeId = 0;
  /**
   * Created in initView; showCoupons later assigns its items.
   */
  public CouponPageItem adapter;

  /**
   * Found in initView; updateButtons and the click handlers dereference it, so they rely on
   * initView having found a store.
   */
  public Store store;

  @Override public final int getLayoutId() {
    return R.layout.repeater_fragment_coupon;
  }

  @Override public final void loadData() {
    // The presenter is stored in the inherited field before load is called, so reload and the
    // click handlers can read its genkiShopId, storeName and storeId. The DelayedLoader is posted
    // to run 200 ms after this method returns.
    Coupon.register(this);
    CouponPresenter couponPresenter = new CouponPresenter();
    presenter = couponPresenter;
    couponPresenter.view = this;
    couponPresenter.load(storeId);

    new Handler().postDelayed(new DelayedLoader(this), 200);
  }

  @Override public final void readArguments(Bundle bundle) {
    // The bundle must not be null. A missing key reads as 0; if Store.findById then finds no
    // store, initView calls goBack.
    storeId = bundle.getInt("STORE_ID");
  }

  @Override public final void reload() {
    // Depends on loadData having already created the presenter; calling it earlier dereferences
    // null.
    presenter.load(storeId);
  }

  @Override public final void onLoadComplete() {

  }

  @Override public final void initView() {
    store = Store.findById(storeId);

    // Without a store for this id the fragment leaves, and none of the views, the adapter or the
    // buttons below are set up.
    if (store == null) {
      goBack();
      return;
    }

    // load more information
    Information.findByStore(storeId).size();
    String shopName = store.getName();

    setStoreInfo(storeId, shopName);

    getHomeActivity().showStoreMenu();

    // select coupon menu
    getHomeActivity().setSelectedMenu(R.id.rl_coupon);

    if (store != null) {
      KeyboardUtils.setText(store.getName(), tvStoreName, false);
      BannerHelper.resizeBanner(getHomeActivity(), ivBannerShop);
      ImageLoaderUtils.loadBanner(getContext(), store.getBannerUrl(), ivBannerShop, progressBarBanner);
      // getLogoUrl must be non-null. An empty logo URL hides the whole branch-name row instead of
      // loading an image.
      if (store.getLogoUrl().isEmpty()) {
        ViewUtils.hide(llBranchName);
      } else {
        ImageLoaderUtils.loadLogo(getContext(), store.getLogoUrl(), ivLogoShop);
      }

      KeyboardUtils.setText(store.getName(), tvStoreName, false);
    }

    // The adapter gets the inherited bus; this fragment's @Subscribe onItemClick is the handler
    // for ItemClickEvent.
    adapter = new CouponPageItem(getContext(), bus);

    rmRecycleCoupon.setHasFixedSize(true);
    // Horizontal layout. With nested scrolling off, the list does not scroll together with any
    // nested-scrolling parent.
    rmRecycleCoupon.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    rmRecycleCoupon.setNestedScrollingEnabled(false);
    rmRecycleCoupon.setAdapter(adapter);
    adapter.refresh();
    updateButtons();


    // Shop type 2 always hides btn_yoyakuLineRegister and keeps btn_lineRegister only if the store
    // has a line URL. Every other type does the reverse. So with an empty line URL, both buttons
    // end up hidden.
    if (App.shopType == 2) {
      btn_yoyakuLineRegister.setVisibility(View.GONE);
      if (TextUtils.isEmpty(store.getLineUrl())) {//If empty
        btn_lineRegister.setVisibility(View.GONE);
      }
    } else {
      btn_lineRegister.setVisibility(View.GONE);
      if (TextUtils.isEmpty(store.getLineUrl())) {//If empty
        btn_yoyakuLineRegister.setVisibility(View.GONE);
      }
    }
  }

  /**
   * @func : updateButtons : To Update the buttons Reservation and Booking
   */
  public final void updateButtons() {
    // Now-booking starts hidden on every call. Only shop type 1 with a valid shop id and
    // App.nowBookingFlag 1 shows it again.
    btn_now_booking.setVisibility(View.GONE);
    if (App.shopType == 1) {
      // A shop id counts as valid only when it is non-null and non-zero. Example: id 0 leaves
      // reservation and booking disabled, colours the reservation text #f1f4f5, and shows the
      // no-reservation notice in place of the spacer.
      if (store.getGenkiShopId() != null && store.getGenkiShopId() != 0L) {
        if (App.nowBookingFlag == 1) {//check if to display booking now button or not
          btn_now_booking.setVisibility(View.VISIBLE);
        }
        // App.shopFlag 1 enables all three buttons and hides the notice. Any other value disables
        // them and shows the notice.
        if (App.shopFlag == 1) {//check if to enable buttons or not
          btn_now_booking.setEnabled(true);
          btn_reservation.setEnabled(true);
          btn_booking.setEnabled(true);
          no_reservation.setVisibility(View.GONE);
          spacer.setVisibility(View.INVISIBLE);
        } else {
          btn_now_booking.setEnabled(false);
          btn_reservation.setEnabled(false);
          btn_booking.setEnabled(false);
          no_reservation.setVisibility(View.VISIBLE);
          spacer.setVisibility(View.GONE);
        }
        tv_reservation.setTextColor(Color.parseColor("#ffffff"));
      } else {
        btn_reservation.setEnabled(false);
        tv_reservation.setTextColor(Color.parseColor("#f1f4f5"));

        no_reservation.setVisibility(View.VISIBLE);
        spacer.setVisibility(View.GONE);
        btn_booking.setEnabled(false);
      }
      ViewUtils.hide(tvReceiptMessage);
    } else {
      // Other shop types: only type 2 changes anything. Status 2 disables reservation. Any other
      // positive status enables reservation and booking. A status of 0 or below, such as the -1
      // set in onResume, leaves reservation as it was.
      int bookingstatus = App.reservationStatus;
      if (App.shopType == 2) {
        no_reservation.setVisibility(View.GONE);
        spacer.setVisibility(View.INVISIBLE);
        // Skips the updates once the fragment is detached or its bound views have been cleared.
        if (!isDetached() && btn_reservation != null && tv_reservation != null) {
          btn_booking.setEnabled(true);
          if (store.getGenkiShopId() != null && store.getGenkiShopId() != 0L) {
            if (bookingstatus > 0) {
              if (bookingstatus == 2) {
                btn_reservation.setEnabled(false);
                tv_reservation.setTextColor(Color.parseColor("#f1f4f5"));
              } else {
                btn_reservation.setEnabled(true);
                tv_reservation.setTextColor(Color.parseColor("#ffffff"));
                btn_booking.setEnabled(true);
              }
            }
          } else {
            btn_reservation.setEnabled(false);
            tv_reservation.setTextColor(Color.parseColor("#f1f4f5"));
          }
        }
      }
    }
  }

  /**
   * @func : showCouponLabel : To show coupon label
   */
  public final void showCouponLabel(String lblCoupon, boolean isLblDisplay) {
    // Calls made after the fragment is detached leave the label untouched.
    if (isDetached()) {
      return;
    }
    if (isLblDisplay) {
      tvCouponLabel.setText(lblCoupon);
      tvCouponLabel.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE, so the empty label still takes up its space in the layout.
      tvCouponLabel.setVisibility(View.INVISIBLE);
      tvCouponLabel.setText("");
    }
  }

  @OnClick({ R.id.btn_reservation, R.id.btn_booking, R.id.btn_now_booking, R.id.btn_lineRegister,
      R.id.btn_yoyakuLineRegister }) public void onClick(RelativeLayout button) {
    switch (button.getId()) {
      // Shop type 1 logs a reservation and opens ReservationFragment with the store's shop id and
      // store code. Other types log a booking and pass the presenter's shop id and store name to
      // AuthenticClubFragment, which makes it open its per-shop page.
      case R.id.btn_reservation:
        if (App.shopType == 1) {
          AnalyticsHelper.logReservation(String.valueOf(storeId), String.valueOf(Store.findById(storeId).getId()));

          ReservationFragment reservationFragment =
              ReservationFragment.newInstance(store.getGenkiShopId(), store.getStoreCode());
          addFragment(reservationFragment, null);
        } else {
          AnalyticsHelper.logBooking(String.valueOf(storeId), String.valueOf(Store.findById(storeId).getId()));
          Bundle args = new Bundle();
          args.putLong("key_genki_shop_id", presenter.genkiShopId);
          args.putString("key_store_name", presenter.storeName);
          AuthenticClubFragment authenticClubFragment =
              AuthenticClubFragment.newInstance((int) presenter.storeId, args);
          addFragment(authenticClubFragment, null);
        }
        break;
      // Shop type 1 opens ConfirmFragment. Other types open AuthenticClubFragment without a shop
      // id, so it shows its top page.
      case R.id.btn_booking:
        if (App.shopType == 1) {
          ConfirmFragment confirmFragment = ConfirmFragment.newInstance((int) presenter.storeId);
          addFragment(confirmFragment, null);
        } else {
          AuthenticClubFragment authenticClubFragment =
              AuthenticClubFragment.newInstance((int) presenter.storeId, null);
          addFragment(authenticClubFragment, null);
        }
        break;
      case R.id.btn_now_booking:

        // Builds the booking URL from the fixed endpoint plus token, user code (empty if null),
        // app versionCode, login flag and shop id. A null shop id is appended as the text "null".
        // If any step throws, the trace is printed and url stays null, and that null is still
        // given to WebViewFragment.
        Uri uri = null;
        Long shopIdBooking = store.getGenkiShopId();
        String url = null;
        try {

          String token = App.instance.getToken().getValue();
          String userCode = Member.getInstance().getUserCode();
          if (userCode == null) userCode = "";
          PackageInfo pinfo =
              getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
          long versionCode = pinfo.versionCode;
          String loginflg = String.valueOf(CommonUtils.getLoginFlag());

          uri = Uri.parse("https://takeout.shop.example/api/booknow/register");
          Uri.Builder builder = new Uri.Builder();
          // Copying only scheme, authority and path onto a new builder keeps any query string of
          // the parsed URI out; each appendQueryParameter value is URL-encoded.
          builder.scheme(uri.getScheme());
          builder.authority(uri.getAuthority());
          builder.path(uri.getPath());
          builder.appendQueryParameter("appToken", token);
          builder.appendQueryParameter("userCode", userCode);
          builder.appendQueryParameter("version", versionCode + "");
          builder.appendQueryParameter("loginFlg", loginflg);
          builder.appendQueryParameter("shopId", shopIdBooking + "");

          uri = builder.build();
          url = uri.toString();
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Fields are set directly on the new fragment before it is added.
        WebViewFragment webViewFragment = WebViewFragment.newInstance();
        webViewFragment.title = "";
        webViewFragment.initialUrl = url;
        webViewFragment.asyncInit = false;
        webViewFragment.shouldDisallowInterceptTouchEvent = false;
        addFragment(webViewFragment, null);

        break;
      case R.id.btn_lineRegister:
      case R.id.btn_yoyakuLineRegister:
        // No empty check is needed here, because initView hides both line buttons when the store
        // has no line URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(store.getLineUrl()));
        startActivity(intent);
        break;
    }
  }

  @Subscribe public void onItemClick(ItemClickEvent event) {
    // Only type 22 is handled, and its data must be a Coupon. A coupon already in use opens the
    // use screen; any other coupon opens the detail page.
    switch (event.type) {
      case 22:
        Coupon coupon = (Coupon) event.data;

        if (!coupon.isInUse()) addFragment(CouponDetailFragment.newInstance(coupon.getId()), null);
        else addFragment(CouponUseScreenFragment.newInstance(coupon.getId(), false), null);

        break;
    }
  }

  @Override public final void onResume() {
    super.onResume();

    // Resetting the shared status to -1 makes the type-2 branch of updateButtons skip its status
    // checks until onReservationStatus delivers a new value.
    App.reservationStatus = -1;
    // Shop type 1 gets the reservation and confirm texts with the green background; other types
    // get the booking texts with the plain background.
    if (App.shopType == 1) {
      tv_reservation.setText(R.string.reservation_indetail_text);
      tv_booking.setText(R.string.confirm_indetail_text);
      btn_reservation.setBackgroundResource(R.drawable.bg_bt_reservation_green);
      btn_booking.setBackgroundResource(R.drawable.bg_bt_reservation_green);
    } else {
      tv_reservation.setText(R.string.text_booking);
      tv_booking.setText(R.string.confirm_booking);
      btn_reservation.setBackgroundResource(R.drawable.bg_bt_reservation);
      btn_booking.setBackgroundResource(R.drawable.bg_bt_reservation);
    }
  }

  @Override public final void showCoupons(ArrayList data) {
    // The progress indicator is hidden even if the view is no longer active, so it never stays on
    // screen after the data arrives.
    hideProgress();

    if (!isViewActive) {
      return;
    }

    // Only shop type 1 shows coupons, and an empty list replaces the list with the not-exist text.
    // Other types hide both the list and the text.
    if (App.shopType == 1) {
      if (data.isEmpty()) {
        ViewUtils.show(tvCouponNotExist);
        ViewUtils.hide(rmRecycleCoupon);
      } else {
        adapter.items = data;
      }
    } else {
      ViewUtils.hide(rmRecycleCoupon);
      ViewUtils.hide(tvCouponNotExist);
    }
  }

  @Override public final void showStores(List<Store> data) {

  }

  @Override public final void onReservationStatus(int reservationStatus, int shopFlg, int nowBookingFlg,
      String couponText, String couponAtDay, boolean couponFlg) {
    // All flags go into static App fields first, because updateButtons reads them from there
    // rather than from parameters.
    App.reservationStatus = reservationStatus;
    App.couponFlag = couponFlg;
    App.couponText = couponText; /*Set Text for coupon label*/
    App.shopFlag = shopFlg;
    App.nowBookingFlag = nowBookingFlg;/*Check the Booking now button to display or not*/

    updateButtons();/* To update the buttons Reservation and Booking*/

    // Shop type 1 always hides the coupon label; other types show it only when couponFlg is true.
    if (App.shopType == 1) {
      showCouponLabel(couponText, false);
    } else {
      showCouponLabel(couponText, couponFlg);
    }
  }
}
