/*
 * Shows one coupon's details: its name, the member code, a time limit, the expiration, an HTML
 * description in a WebView, and a status message. newInstance packs a coupon ID and a use flag
 * into the arguments. readArguments reads them back and loads the coupon with Coupon.findById.
 * populateViews fills the bound views from that coupon. With no coupon, populateViews only sets
 * the title bar and hides the keyboard. resize is exposed to page JavaScript so the page can set
 * the WebView's height.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;

import base.BackNavClickListener;
import base.BaseFragment;
import base.FragmentWebViewClient;

import utils.KeyboardUtils;
import utils.ViewUtils;

import helpers.StringUtils;

public class CouponUseScreenFragment extends BaseFragment {
  public static final int DEFAULT_COUPON_ID = 0;
  @BindView(R.id.tv_coupon_use_name) TextView tvCouponName;
  @BindView(R.id.tv_coupon_use_expiration) TextView tvUseExpiration;
  @BindView(R.id.wv_coupon_use_des) WebView wvCouponDes;
  @BindView(R.id.tv_coupon_code) TextView tvUseCouponCode;
  @BindView(R.id.tv_coupon_use_limit) TextView tvCouponLimit;
  @BindView(R.id.tv_coupon_description) TextView tvCouponDescription;
  public Coupon coupon;
  public boolean isUseCoupon = false;

  public RelativeLayout backNav = null;

  /**
   * The keys coupon_id and is_use_coupon must match the ones read in readArguments.
   */
  public static CouponUseScreenFragment newInstance(int couponId, boolean isUseCoupon) {
    CouponUseScreenFragment f = new CouponUseScreenFragment();
    Bundle args = new Bundle();
    args.putInt("coupon_id", couponId);
    args.putBoolean("is_use_coupon", isUseCoupon);
    f.setArguments(args);
    return f;
  }

  @Override public final void populateViews() {
    String title = getContext().getResources().getString(R.string.title_coupon_detail);

    // Set Actionbar
    backNav = rootView.findViewById(R.id.rl_back_nav);
    TextView tvTitleCouponDetail = rootView.findViewById(R.id.tv_title_nav);

    // The navigation views are looked up in rootView rather than bound, and may be absent, hence
    // the null checks.
    if (tvTitleCouponDetail != null) {
      KeyboardUtils.setText(title, tvTitleCouponDetail, false);
    }

    if (backNav != null) {
      ViewUtils.show(backNav);
      backNav.setOnClickListener(new BackNavClickListener(this));
    }
    // Hide keyboard
    getHostActivity().hideKeyboard();

    if (coupon != null) {
      KeyboardUtils.setText(coupon.getName(), tvCouponName, false);
      // A hidden code hides both the code view and the limit view (see the else branch below).
      if (!coupon.isCodeHidden()) {

        Integer printState = coupon.getPrintState();
        Member loginUser = Member.getCurrent();

        // set coupon code
        if (printState != null && printState == 1) {
          String result = getString(R.string.code) + ":" + loginUser.getCode();
          KeyboardUtils.setText(result, tvUseCouponCode, false);
        } else {
          ViewUtils.hide(tvUseCouponCode);
        }

        // The time limit appears only when limitFlag is 1 and limitHours is set.
        boolean isExistHour =
            (coupon.getLimitFlag() == 1) && (coupon.getLimitHours() != null);
        if (isExistHour) {
          java.text.DateFormat dateCouponHour = new SimpleDateFormat("HH:mm");
          // Z expects a numeric offset such as +0900. goal is the parsed instant formatted as
          // HH:mm in the device's default time zone.
          java.text.DateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
          String goal = "";
          // Any failure, including a null useDate (which throws NullPointerException), leaves goal
          // empty, so the text starts directly with the limit wording.
          try {
            goal = dateCouponHour.format(inFormat.parse(coupon.getUseDate()));
          } catch (ParseException e) {
            e.printStackTrace();
          } catch (Exception e) {
          }

          // Concatenated with no spaces: goal, the coupon_limit_apast text, the hour count, then
          // the coupon_limit_text string.
          final String hours = StringUtils.newBuilder(goal)
              .append(getString(R.string.coupon_limit_apast))
              .append(coupon.getLimitHours())
              .append(getString(R.string.coupon_limit_text))
              .toString();

          KeyboardUtils.setText(hours, tvCouponLimit, false);
        } else {
          tvCouponLimit.setVisibility(View.GONE);
        }
      } else {
        tvUseCouponCode.setVisibility(View.GONE);
        tvCouponLimit.setVisibility(View.GONE);
      }

      String expirationTitle = coupon.getExpiration();
      // expiration must be non-null here; an empty string is replaced by the coupon_no_period
      // text.
      if (expirationTitle.equals("")) {
        expirationTitle = getString(R.string.coupon_no_period);
      }
      KeyboardUtils.setText(expirationTitle, tvUseExpiration, false);

      // The doubled %% keeps literal percent signs through String.format, so %s is the only
      // placeholder. It receives the formatted description, which is shown in gray with images
      // capped to the view's width.
      String couponDescriptionFormat =
          "<style type=\"text/css\">"
              + " body {font-size: 14px; font-family: \"ヒラギノ角ゴ Pro W3\";word-wrap: normal | break-word;color:#AAADAF;max-width: 100%%}"
              + " img {max-width: 100%%;}"
              + " a:link {text-decoration: none;}"
              + "a{color:#00b5c8;}"
              + " </style><body>%s</body>";

      String couponDescription =
          String.format(couponDescriptionFormat, KeyboardUtils.formatHtml(coupon.getDescription()));

      // A fully transparent background lets the layout behind show through the page.
      wvCouponDes.setBackgroundColor(Color.argb(0, 0, 0, 0));
      // With a null base URL, relative links in the description have nothing to resolve against.
      wvCouponDes.loadDataWithBaseURL(null, couponDescription, "text/html", "utf-8", null);
      WebSettings ws = wvCouponDes.getSettings();
      ws.setDomStorageEnabled(true);
      wvCouponDes.setWebViewClient(new FragmentWebViewClient(this));
      wvCouponDes.clearCache(true);

      // For a tracked coupon, a non-empty useDate with a visible code gives the used message, a
      // hidden code gives the default message, and anything else gives the unused message. An
      // untracked coupon gets the default message.
      if (coupon.isUseTracked()) {
        if (coupon.getUseDate() != null && coupon.getUseDate().length() != 0 && !coupon.isCodeHidden()) {
          KeyboardUtils.setText(coupon.getUsedMessage(), tvCouponDescription, false);
        } else if (coupon.isCodeHidden()) {
          KeyboardUtils.setText(coupon.getDefaultMessage(), tvCouponDescription, false);
        } else {
          KeyboardUtils.setText(coupon.getUnusedMessage(), tvCouponDescription, false);
        }
      } else {
        KeyboardUtils.setText(coupon.getDefaultMessage(), tvCouponDescription, false);
      }
    }
  }

  @Override public final void cleanUp() {
  }

  @Override public final void onResume() {
    super.onResume();
  }

  @JavascriptInterface public void resize(final float height) {
    getHostActivity().runOnUiThread(new Runnable() {
      @Override
      public final void run() {
        wvCouponDes.setLayoutParams(new LinearLayout.LayoutParams(
            getHostActivity().getResources().getDisplayMetrics().widthPixels,
            (int) (height * getHostActivity().getResources().getDisplayMetrics().density)));
      }
    });
  }

  @Override public final void readArguments(Bundle args) {
    int couponId = args.getInt("coupon_id");
    this.isUseCoupon = args.getBoolean("is_use_coupon");
    // If this yields null, populateViews skips every coupon-dependent view.
    coupon = Coupon.findById(couponId);
  }

  @Override public final int getLayoutId() {
    return R.layout.repeater_fragment_coupon_use_screen;
  }
}
