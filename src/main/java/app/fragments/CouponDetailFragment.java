/*
 * Shows one coupon's details. newInstance stores the id in the arguments, readArguments looks the
 * coupon up by that id, and bindViews fills the title, validity text, usage description and an
 * HTML description shown in a WebView. onCreateView and bindViews each bind the same layout
 * through ViewBinder, and bindViews keeps its result in the binding field used by the rest of the
 * screen. When the lookup finds no coupon, only the title bar, footer hiding and button listener
 * are set up. API errors reported through onShowError remove the loading cover before a message is
 * shown.
 */
package app.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import errors.ErrorReporter;
import listeners.FragmentClickListener;
import app.reservation.WebNavigationClient;
import helpers.MessageUtils;
import app.views.ViewBinder;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

public class CouponDetailFragment extends BaseFragment implements ErrorReporter {

    public static final int DEFAULT_ID = 0;
    public ViewBinder binding;
    /**
     * Null when no coupon matches couponId; bindViews then skips every coupon-specific view.
     */
    public Coupon coupon;
    public int couponId;

    public static CouponDetailFragment newInstance(int id) {
        CouponDetailFragment fragment = new CouponDetailFragment();

        Bundle args = new Bundle();
        // readArguments reads this same key, and Bundle.getInt returns 0 when the key is absent.
        args.putInt("key_coupon_id", id);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The cover is hidden first so the loading overlay does not stay over the message; the second
     * argument and the context are passed on to showApiError.
     */
    public final void onShowError(int i1, int i) {
        hideCover();
        kotlin.text.f_2.showApiError(getContext(), i);
    }

    @Override
    public final void readArguments(Bundle args) {
        int id = args.getInt("key_coupon_id");
        couponId = id;
        coupon = Coupon.findById(couponId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached to container, because the fragment framework
        // attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.repeater_fragment_coupon_detail, container, false);
        ViewBinder detail = ViewBinder.bindCouponDetail(inflate);
        RelativeLayout re = (RelativeLayout) detail.root;
        rootView = re;
        return rootView;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.repeater_fragment_coupon_detail;
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void bindViews(View view) {
        binding = ViewBinder.bindCouponDetail(view);
        Resources resources = getContext().getResources();
        String string = resources.getString(R.string.title_coupon_detail);
        setupTitleBarWithSkip(string, true, false);

        TopActivity activity = (TopActivity) getActivity();
        // The cast requires the host activity to be a TopActivity; any other host throws
        // ClassCastException here.
        activity.hideFooter();

        if (coupon != null) {
            String couponTitle = coupon.getCouponTitle();
            TextView titleTextView = (TextView) binding.sixth;
            MessageUtils.setText(couponTitle, titleTextView, false);

            String couponLimitText = coupon.getCouponLimitText();
            String noLimit = "";
            // An empty limit text is replaced with the no-period string, so the field is never
            // blank; getCouponLimitText must not return null, or equals throws.
            if (couponLimitText.equals(noLimit)) {
                String string1 = getString(R.string.coupon_no_period);
                couponLimitText = string1;
            }

            TextView timeTextView = (TextView) binding.fifth;
            MessageUtils.setText(couponLimitText, timeTextView, false);

            // With a valid limit, the two-step button description goes into binding.third.
            // Otherwise the layout in binding.fourth is hidden and the over description is written
            // to the same text view.
            boolean hasLimit = coupon.hasValidLimit();
            if (hasLimit) {
                String couponTwoStepButtonDescription = coupon.getCouponTwoStepButtonDescription();
                MessageUtils.setText(couponTwoStepButtonDescription, (TextView) binding.third, false);
            } else {
                LinearLayout linearLayout = (LinearLayout) binding.fourth;
                linearLayout.setVisibility(View.GONE);
                String couponTwoStepOverDescription = coupon.getCouponTwoStepOverDescription();
                MessageUtils.setText(couponTwoStepOverDescription, (TextView) binding.third, false);
            }

            // The inline stylesheet sets the font size, text color and link color and caps images
            // at the page width, so the coupon markup fits the WebView; suffix closes the body
            // tag.
            String prefix = "<style type=\"text/css\"> body {font-size: 14px; font-family: \"ヒラギノ角ゴ Pro W3\";word-wrap: normal | break-word;color:#AAADAF;max-width: 100%} img {max-width: 100%;} a:link {text-decoration: none;}a{color:#00b5c8;} </style><body>";
            String customHTMLString = MessageUtils.formatHtml(this.coupon.getCouponDescription());
            String suffix = "</body>";
            String sb = prefix + customHTMLString + suffix;

            WebView webView = (WebView) binding.seventh;
            // Color value 0 is fully transparent, so the fragment's own background shows behind
            // the text.
            webView.setBackgroundColor(0);

            WebView webView1 = (WebView) binding.seventh;
            WebSettings settings1 = webView1.getSettings();
            settings1.setSupportMultipleWindows(true);

            WebView webView2 = (WebView) binding.seventh;
            WebSettings settings2 = webView2.getSettings();
            settings2.setLoadWithOverviewMode(true);

            WebView webView3 = (WebView) binding.seventh;
            // Navigation from links in the description is handled by a WebNavigationClient built
            // with this fragment and 3.
            WebNavigationClient client = new WebNavigationClient(this, 3);
            webView3.setWebViewClient(client);

            String html = sb;
            String mimeType = "text/html";
            String encoding = "utf-8";
            String historyUrl = null;

            WebView webView4 = (WebView) binding.seventh;
            // The markup is passed in as the page content with null base and history URLs, so no
            // page URL is fetched to build it.
            webView4.loadDataWithBaseURL(historyUrl, html, mimeType, encoding, historyUrl);

            WebView webView5 = (WebView) binding.seventh;
            // Passing true also removes disk-cached files, so resources referenced by the
            // description are not reused from an earlier load.
            webView5.clearCache(true);
        }
        // The button is wired whether or not a coupon was found.
        Button button = (Button) binding.second;
        FragmentClickListener clickListener = new FragmentClickListener(this, 11);
        button.setOnClickListener(clickListener);
    }
}
