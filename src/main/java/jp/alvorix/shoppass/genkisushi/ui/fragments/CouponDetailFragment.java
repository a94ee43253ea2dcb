/*
 * Shows one coupon's name, expiration, description and HTML content, found by the id passed to
 * newInstance. readArguments looks the coupon up with Coupon.findById, and initView fills the
 * views only when that lookup returned a coupon. The use button opens ConfirmUseCouponDialog with
 * this fragment as its listener. onError hides the progress indicator and shows the message for
 * the given id.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.ui.dialog.ConfirmUseCouponDialog;

import messages.MessageDisplay;

import callback.ErrorCallback;

import base.BaseFragment;
import base.LinkWebViewClient;

import views.ErrorListener;

import utils.KeyboardUtils;

public class CouponDetailFragment extends BaseFragment implements ErrorListener, ErrorCallback {

  @BindView(R.id.tv_coupon_detail_name)
  TextView tvCouponName;
  @BindView(R.id.tv_coupon_detail_expiration)
  TextView tvExpiration;
  @BindView(R.id.wv_coupon_detail)
  WebView wvCouponDes;
  @BindView(R.id.tv_coupon_description)
  TextView tvCouponDescription;
  @BindView(R.id.ll_button)
  LinearLayout llUseButton;

  public int couponId;
  /**
   * Stays null when no coupon matches couponId; initView then leaves every view unfilled but still
   * sets the header and menu.
   */
  public Coupon coupon;

  public static CouponDetailFragment newInstance(int couponId) {
    CouponDetailFragment mInstance = new CouponDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("key_coupon_id", couponId);
    mInstance.setArguments(bundle);
    return mInstance;
  }

  @Override public final int getLayoutId() {
    return R.layout.repeater_fragment_coupon_detail;
  }

  @Override public final void loadData() {

  }

  @Override public final void initView() {
    setHeader(getContext().getResources().getString(R.string.title_coupon_detail), true, false);
    getHomeActivity().showMainMenu();
    if (coupon != null) {
      KeyboardUtils.setText(coupon.getName(), tvCouponName, false);
      String expiration = coupon.getExpiration();
      // getExpiration must return non-null for equals to work; an empty string is replaced by the
      // no-period text.
      if (expiration.equals("")) expiration = getString(R.string.coupon_no_period);
      KeyboardUtils.setText(expiration, tvExpiration, false);

      // For an unusable coupon the use-button row is hidden and the unusable message takes the
      // description's place.
      if (coupon.isUsable()) {
        KeyboardUtils.setText(coupon.getDescription(), tvCouponDescription, false);
      } else {
        llUseButton.setVisibility(View.GONE);
        KeyboardUtils.setText(coupon.getUnusableMessage(), tvCouponDescription, false);
      }

      // load web
      String content = "<style type=\"text/css\"> body {font-size: 14px; "
          + "font-family: \"ヒラギノ角ゴ Pro W3\";"
          + "word-wrap: normal | break-word;"
          + "color:#AAADAF;"
          + "max-width: 100%%} "
          + "img {max-width: 100%%;} a:link {text-decoration: none;}a{color:#00b5c8;}"
          + " </style><body>%s</body>";
      // content is a format string, so the literal percent signs in max-width: 100% are written as
      // %%, and the one %s receives the coupon content after KeyboardUtils.toHtml.
      String summary = String.format(content, KeyboardUtils.toHtml(coupon.getContent()));

      // Color 0 is fully transparent, so whatever is behind the WebView shows through.
      wvCouponDes.setBackgroundColor(0);
      wvCouponDes.getSettings().setSupportMultipleWindows(true);
      wvCouponDes.getSettings().setLoadWithOverviewMode(true);

      // LinkWebViewClient receives this fragment, which implements ErrorListener and
      // ErrorCallback.
      wvCouponDes.setWebViewClient(new LinkWebViewClient(this));
      // A null base URL with the HTML passed as data renders the built string directly.
      wvCouponDes.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
      wvCouponDes.clearCache(true);
    }
  }

  /**
   * The bundle must not be null; a missing key reads as 0, and findById then decides whether a
   * coupon exists.
   */
  @Override public final void readArguments(Bundle bundle) {
    couponId = bundle.getInt("key_coupon_id");
    coupon = Coupon.findById(couponId);
  }

  @OnClick(R.id.btn_coupon_detail)
  public void onClick() {
    ConfirmUseCouponDialog confirmUseCouponDialog = new ConfirmUseCouponDialog();
    confirmUseCouponDialog.listener = this;
    confirmUseCouponDialog.showDialog(getFragmentManager());
  }

  /**
   * status is ignored; only messageId chooses the text shown.
   */
  @Override public final void onError(int status, int messageId) {
    // Dismiss ProgressDialog
    hideProgress();

    MessageDisplay.showMessage(getContext(), messageId);
  }

  @Override public final void onResume() {
    super.onResume();
  }
}
