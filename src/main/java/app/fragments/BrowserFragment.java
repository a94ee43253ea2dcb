/*
 * Shows the detail of one coupon. newInstance stores a coupon id and a use flag in the arguments,
 * and readArguments reads them back under the same keys and looks the coupon up. bindViews fills
 * the title bar, the coupon title, the user code, a two-step time limit line, the validity text, a
 * status message and an HTML description in a WebView. resize can be called from page script and
 * hands the height to CouponWebResizer on the UI thread, which needs binding to have been set by
 * bindViews first.
 */
package app.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import app.reservation.WebNavigationClient;
import helpers.MessageUtils;
import app.util.ViewHelper;
import app.views.ViewBinder;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import app.ui.listeners.ViewClickDispatcher;

public class BrowserFragment extends BaseFragment {
    public static final int DEFAULT_ID = 0;
    public ViewBinder binding;
    public Coupon coupon;
    public boolean useCoupon = false;
    public RelativeLayout navLayout = null;

    /**
     * Keys written here must match the ones read in readArguments; e.g. newInstance(12, false)
     * yields a fragment whose coupon becomes Coupon.findById(12).
     */
    public static BrowserFragment newInstance(int couponId, boolean isUse) {
        BrowserFragment myFragment = new BrowserFragment();
        Bundle args = new Bundle();
        args.putInt("coupon_id", couponId);
        args.putBoolean("is_use_coupon", isUse);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public final void readArguments(Bundle args) {
        int couponId = args.getInt("coupon_id");
        useCoupon = args.getBoolean("is_use_coupon");
        // findById may give null; bindViews then sets up only the title bar and leaves every
        // coupon view unfilled.
        coupon = Coupon.findById(couponId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.repeater_fragment_coupon_use_screen, container, false);
        this.rootView = (LinearLayout) ViewBinder.bindCouponUse(v).root;
        return this.rootView;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.repeater_fragment_coupon_use_screen;
    }

    /**
     * Methods marked as a JavaScript interface run on a WebView background thread, so the resize
     * is posted to the activity's UI thread; CouponWebResizer treats f as a height in dp.
     */
    @JavascriptInterface
    public void resize(float f) {
        ((TopActivity) getActivity()).runOnUiThread(new CouponWebResizer(this, f));
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void bindViews(View view) {
        binding = ViewBinder.bindCouponUse(view);
        Resources resources = this.getContext().getResources();
        String title = resources.getString(R.string.title_coupon_detail);
        navLayout = rootView.findViewById(R.id.rl_back_nav);
        TextView titleNav = (TextView) rootView.findViewById(R.id.tv_title_nav);
        if (titleNav != null) {
            MessageUtils.setText(title, titleNav, false);
        }

        if (navLayout != null) {
            ViewHelper.showClickable(navLayout);
            navLayout.setOnClickListener(new ViewClickDispatcher(this, 9));
        }

        ((TopActivity) getActivity()).hideFooter();
        // An expired coupon hides both the user code line and the time limit line.
        if (coupon != null) {
            MessageUtils.setText(coupon.getCouponTitle(), (TextView) binding.sixth, false);
            if (!coupon.isExpired()) {
                Integer userCodeDisplay = coupon.getCouponUserCodeDisplay();
                Member member = Member.findMember();
                // The user code is shown only when the display flag is exactly 1, as the code
                // label, a colon and the member's coupon code; null or any other value hides the
                // line.
                if (userCodeDisplay != null && userCodeDisplay.intValue() == 1) {
                    MessageUtils.setText(this.getString(R.string.code) + ":" + member.getCodeOfCoupon(), (TextView) binding.third, false);
                } else {
                    ((TextView) binding.third).setVisibility(View.GONE);
                }

                // The limit line appears only for limit type 1 with a minute count set; it is
                // built from the clock time of the second use plus the limit strings.
                if (coupon.getCouponTwoStepLimitType() == 1 && coupon.getCouponTwoStepLimitMin() != null) {
                    String couponTime = "";
                    DateFormat into = new SimpleDateFormat("HH:mm");
                    DateFormat from = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

                    // Any exception while parsing or formatting leaves couponTime empty, so the
                    // line then starts directly with the limit strings instead of a time.
                    try {
                        couponTime = into.format(from.parse(coupon.getCouponSecondUsedDate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }

                    StringBuilder appendCouponTime = new StringBuilder(couponTime);

                    // Order is clock time, coupon_limit_apast text, minute count,
                    // coupon_limit_text; with a time of 14:05 and a limit of 30, the line starts
                    // with 14:05 and has 30 between the two strings.
                    String couponTimeText = appendCouponTime.append(getString(R.string.coupon_limit_apast)).append(coupon.getCouponTwoStepLimitMin()).append(getString(R.string.coupon_limit_text)).toString();
                    MessageUtils.setText(couponTimeText, (TextView) binding.fifth, false);
                } else {
                    ((TextView) binding.fifth).setVisibility(View.GONE);
                }
            } else {
                ((TextView) binding.third).setVisibility(View.GONE);
                ((TextView) binding.fifth).setVisibility(View.GONE);
            }

            String limitText = coupon.getCouponLimitText();
            // An empty limit text is replaced by the coupon_no_period string.
            if (limitText.equals("")) {
                limitText = getString(R.string.coupon_no_period);
            }

            MessageUtils.setText(limitText, (TextView) binding.fourth, false);
            // The style header opens the body, and the closing tag is appended after the formatted
            // description, so the WebView gets one complete HTML body.
            String html = "<style type=\"text/css\"> body {font-size: 14px; font-family: \"ヒラギノ角ゴ Pro W3\";word-wrap: normal | break-word;color:#AAADAF;max-width: 100%} img {max-width: 100%;} a:link {text-decoration: none;}a{color:#00b5c8;} </style><body>";
            String description = MessageUtils.formatHtml(coupon.getCouponDescription());
            html = html + description + "</body>";
            ((WebView) binding.seventh).setBackgroundColor(0);
            ((WebView) binding.seventh).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            ((WebView) binding.seventh).getSettings().setDomStorageEnabled(true);
            ((WebView) binding.seventh).setWebViewClient(new WebNavigationClient(this, 4));
            ((WebView) binding.seventh).clearCache(true);
            // With a valid limit, a non-empty second-use date on an unexpired coupon gives the
            // confirmation text, an expired coupon gives the over text, and otherwise the button
            // text is used; without a valid limit the over text is always used.
            if (coupon.hasValidLimit()) {
                if (coupon.getCouponSecondUsedDate() != null && coupon.getCouponSecondUsedDate().length() != 0 && !coupon.isExpired()) {
                    MessageUtils.setText(coupon.getCouponTwoStepConfirmation(), (TextView) binding.second, false);
                } else if (coupon.isExpired()) {
                    MessageUtils.setText(coupon.getCouponTwoStepOverDescription(), (TextView) binding.second, false);
                } else {
                    MessageUtils.setText(coupon.getCouponTwoStepButtonDescription(), (TextView) binding.second, false);
                }
            } else {
                MessageUtils.setText(coupon.getCouponTwoStepOverDescription(), (TextView) binding.second, false);
            }
        }

    }
}
