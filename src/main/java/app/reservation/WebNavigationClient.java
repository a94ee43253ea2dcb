/*
 * Routes each link a WebView tries to open, and reacts to finished pages and TLS errors, for one
 * of several screens picked by an integer type given at construction. The target object is cast to
 * the screen class for that type, so both fields must agree: 0 is the payment activity, 1 and 2
 * are the policy and terms activities, 3 to 6 are fragments, and any other value is a
 * WebViewFragment. A link is sent to another app through an Intent, answered by running JavaScript
 * in the page, or handed back to WebView to load. A page can ask for the app token through a
 * custom scheme link, which is answered only when the page is on the same site the screen opened.
 * Reservation and order pages are tracked by injected scripts that read form fields and call
 * window.nativeapp methods; sign-up mails also raise an Adjust event.
 */
package app.reservation;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import app.fragments.BrowserFragment;
import app.fragments.ContactUsFragment;
import app.fragments.CouponDetailFragment;
import app.fragments.NoticeDetailFragment;
import app.fragments.WebViewFragment;
import app.notification.ConfirmDialogListener;
import app.rating.RatingClickListener;
import app.rating.RatingPreferences;

import java.net.URISyntaxException;
import java.util.Objects;

import jp.selnerex.android.ble.beacon.ListenerHolder;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.activities.EcPaymentActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.PrivacyPolicyActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TermOfServiceActivity;

import org.json.JSONObject;
import app.util.AppHelpers;

public final class WebNavigationClient extends WebViewClient {
    // Selects which screen this client serves and how the target is cast
    public final int type;
    /**
     * Screen object the callbacks act on; each switch casts it to the class the type selects, so a
     * mismatched pair fails with ClassCastException on the first callback that casts it.
     */
    public final Object target;

    /**
     * Takes the target first and the type second; both stay fixed for the client's lifetime.
     */
    public WebNavigationClient(Object obj, int i) {
        super();
        this.type = i;
        this.target = obj;
    }

    /**
     * Returning true keeps the WebView from loading str, while false lets it load normally.
     * codeOfCoupon and j are shared by both get_token branches and start as null and 0, so a
     * failed lookup leaves them at those values.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        String codeOfCoupon = null;
        long j = 0;
        switch (this.type) {
            case 0:
                EcPaymentActivity ecPaymentActivity = (EcPaymentActivity) this.target;
                // Mail links are swallowed here: true is returned without starting any app, so the
                // page neither loads nor sends them.
                if (str.startsWith("mailto:")) {
                    return true;
                }
                if (str.startsWith("tel:")) {
                    // Opens the dialer with the number from the tel: URI; any failure, such as no
                    // dialer app, is ignored and the link is still consumed.
                    try {
                        ecPaymentActivity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(str)));
                        return true;
                    } catch (Exception unused) {
                        return true;
                    }
                } else if (str.startsWith("genkisushiapp://get_token")) {
                    // Hands the app token, member code and app version back to the page, when it is
                    // on the site the app opened
                    if (!isOpenedSite(webView, ecPaymentActivity.url)) {
                        // Off-site pages get no reply: the link is consumed and no callback runs.
                        return true;
                    }
                    Uri.parse(str);
                    Token current = App.instance.getToken();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // If Member.findMember() throws, codeOfCoupon stays null and org.json's
                        // put then removes the userCode key instead of storing a value; a member
                        // with no coupon code sends an empty string.
                        codeOfCoupon = Member.findMember().getCodeOfCoupon();
                        if (codeOfCoupon == null) {
                            codeOfCoupon = "";
                        }
                        PackageInfo packageInfo = ecPaymentActivity.getPackageManager().getPackageInfo(ecPaymentActivity.getPackageName(), 0);
                        // The int versionCode is widened to long and later sent as a decimal
                        // string.
                        j = (long) packageInfo.versionCode;
                    } catch (Exception unused2) {
                        // the version stays 0
                    }
                    try {
                        jSONObject.put("appToken", current.getToken());
                        jSONObject.put("userCode", codeOfCoupon);
                        jSONObject.put("version", "" + j);
                        // The JSON text is wrapped in single quotes inside a javascript: URL, so
                        // loadUrl calls the page's callback function in the current page; for
                        // token abc, code 7 and version 12 the second argument becomes
                        // {"appToken":"abc","userCode":"7","version":"12"}.
                        StringBuilder sb = new StringBuilder("javascript:genkisushiapp_callback('get_token', '");
                        sb.append(jSONObject.toString());
                        sb.append("')");
                        String sb2 = sb.toString();
                        if (webView != null) {
                            webView.loadUrl(sb2);
                        }
                        return true;
                    } catch (Exception unused3) {
                        return true;
                    }
                } else if (!str.contains("/sp/reserve/submit")) {
                    return false;
                } else {
                    // Before the submit request loads, five scripts read sp_id, shop_id, type, day
                    // and time_id from the page's document and pass each to a window.nativeapp
                    // method; the branch then returns false so the submission itself still
                    // proceeds.
                    webView.loadUrl("javascript:( function () { var val = document.sp_id.value; window.nativeapp.wp_user_id(val); } ) ()");
                    webView.loadUrl("javascript:( function () { var val = document.shop_id.value; window.nativeapp.wp_shop_id(val); } ) ()");
                    webView.loadUrl("javascript:( function () { var val = document.type.value; window.nativeapp.reservation_type(val); } ) ()");
                    webView.loadUrl("javascript:( function () { var val = document.day.value; window.nativeapp.reservation_day(val); } ) ()");
                    webView.loadUrl("javascript:( function () { var val = document.time_id.value; window.nativeapp.reservation_time_id(val); } ) ()");
                    // The store for the activity's shopId supplies the brand id; only these two
                    // ids are tracked here, and the other five arguments are null.
                    String valueOf = String.valueOf(ecPaymentActivity.shopId);
                    String valueOf2 = String.valueOf(Store.findById(Integer.valueOf(ecPaymentActivity.shopId)).getBrandId());
                    ecPaymentActivity.getClass();
                    ecPaymentActivity.getClass();
                    ecPaymentActivity.getClass();
                    ecPaymentActivity.getClass();
                    ecPaymentActivity.getClass();
                    AppHelpers.trackReservation(valueOf, valueOf2, null, null, null, null, null);
                    return false;
                }
            case 1:
                PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) this.target;
                // Mail links go to a mail app through SENDTO; every other URL, http ones included,
                // opens outside the WebView with VIEW, and true is returned so the policy page
                // never navigates itself.
                if (str.startsWith("mailto:")) {
                    privacyPolicyActivity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(str)));
                } else {
                    int i = PrivacyPolicyActivity.defaultFlag;
                    privacyPolicyActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                }
                return true;
            case 2:
                TermOfServiceActivity termOfServiceActivity = (TermOfServiceActivity) this.target;
                // Terms screen: every link opens in another app.
                int i2 = TermOfServiceActivity.defaultFlag;
                termOfServiceActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                return true;
            case 3:
                // about:blank is consumed silently; any other link opens externally, so the coupon
                // page never navigates itself.
                if (!str.equals("about:blank")) {
                    ((CouponDetailFragment) this.target).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                }
                return true;
            case 4:
                // Same rule as the coupon screen, applied to the browser fragment.
                if (!str.equals("about:blank")) {
                    ((BrowserFragment) this.target).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                }
                return true;
            case 5:
                // The contact screen picks the intent by scheme: SENDTO for mailto:, DIAL for
                // tel:, VIEW for everything else.
                ContactUsFragment aboutFragment = (ContactUsFragment) this.target;
                if (str.startsWith("mailto:")) {
                    aboutFragment.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(str)));
                } else if (str.startsWith("tel:")) {
                    aboutFragment.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(str)));
                } else {
                    aboutFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                }
                return true;
            // Notice detail hands every link to the fragment's openLink and consumes it.
            case 6:
                ((NoticeDetailFragment) this.target).openLink(str);
                return true;
            default:
                // Covers type 7 and any other unlisted type, with target as a WebViewFragment; the
                // checks run in order and the first match wins. Check-in pages open in another app
                // instead of this WebView.
                if (str.contains("/html/checkin.html")) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(str));
                    ((WebViewFragment) this.target).startActivity(intent);
                } else if (str.startsWith("mailto:")) {
                    try {
                        MailTo parse = MailTo.parse(str);
                        // For either listed sign-up address an Adjust event is raised before the
                        // mail app opens. The body uses ### as a separator: replacing it with #
                        // and splitting turns body 12###34 into user id 12 and shop id 34. Other
                        // addresses skip the event and go straight to the mail app.
                        if (parse.getTo().equalsIgnoreCase("entry@signup-a.example") || parse.getTo().equalsIgnoreCase("entry@signup-b.example")) {
                            String[] split = parse.getBody().replace("###", "#").split("#");
                            String str2 = split[0];
                            String str3 = split[1];
                            AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
                            adjustEvent.addPartnerParameter("member_status", "0");
                            adjustEvent.addPartnerParameter("wp_user_id", str2);
                            adjustEvent.addPartnerParameter("wp_shop_id", str3);
                            Adjust.trackEvent(adjustEvent);
                        }
                        ((WebViewFragment) this.target).startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(str)));
                    } catch (Exception e) {
                        ((WebViewFragment) this.target).showError("Error (1) [" + e.getMessage() + "]");
                    }
                } else if (str.startsWith("tel:")) {
                    // Failures opening the dialer are shown through the fragment's showError
                    // instead of being dropped.
                    try {
                        ((WebViewFragment) this.target).startActivity(new Intent("android.intent.action.DIAL", Uri.parse(str)));
                    } catch (Exception e2) {
                        ((WebViewFragment) this.target).showError("Error (2) [" + e2.getMessage() + "]");
                    }
                } else if (str.startsWith("genkisushiapp://get_token")) {
                    // Uses the same site check and reply as the payment screen's get_token branch,
                    // but reports failures through showError; a failed package lookup still sends
                    // version 0 after the error is shown.
                    if (!isOpenedSite(webView, ((WebViewFragment) this.target).url)) {
                        return true;
                    }
                    Uri.parse(str);
                    Token current2 = App.instance.getToken();
                    JSONObject jSONObject2 = new JSONObject();
                    try {
                        codeOfCoupon = Member.findMember().getCodeOfCoupon();
                        if (codeOfCoupon == null) {
                            codeOfCoupon = "";
                        }
                        PackageInfo packageInfo2 = ((WebViewFragment) this.target).getActivity().getPackageManager().getPackageInfo(((WebViewFragment) this.target).getActivity().getPackageName(), 0);
                        long j2 = (long) packageInfo2.versionCode;
                        current2.getClass();
                        j = j2;
                    } catch (Exception e3) {
                        ((WebViewFragment) this.target).showError("Error (3) [" + e3.getMessage() + "]");
                    }
                    try {
                        jSONObject2.put("appToken", current2.getToken());
                        jSONObject2.put("userCode", codeOfCoupon);
                        jSONObject2.put("version", "" + j);
                        StringBuilder sb3 = new StringBuilder("javascript:genkisushiapp_callback('get_token', '");
                        sb3.append(jSONObject2.toString());
                        sb3.append("')");
                        String sb4 = sb3.toString();
                        if (webView != null) {
                            webView.loadUrl(sb4);
                        }
                    } catch (Exception e4) {
                        ((WebViewFragment) this.target).showError("Error (4) [" + e4.getMessage() + "]");
                    }
                } else if (str.contains("/sp/reserve/submit")) {
                    // Unlike the payment screen, the shop id is the fixed 0, the brand comes from
                    // store 0, and the five reservation values are the fragment's fields as they
                    // are when the tracking call runs.
                    webView.loadUrl("javascript:( function () { var val = document.sp_id.value; window.nativeapp.wp_user_id(val); } ) ()");
                    webView.loadUrl("javascript:( function () { var val = document.shop_id.value; window.nativeapp.wp_shop_id(val); } ) ()");
                    webView.loadUrl("javascript:( function () { var val = document.type.value; window.nativeapp.reservation_type(val); } ) ()");
                    webView.loadUrl("javascript:( function () { var val = document.day.value; window.nativeapp.reservation_day(val); } ) ()");
                    webView.loadUrl("javascript:( function () { var val = document.time_id.value; window.nativeapp.reservation_time_id(val); } ) ()");
                    String valueOf3 = String.valueOf(0);
                    String valueOf4 = String.valueOf(Store.findById(Integer.valueOf(0)).getBrandId());
                    WebViewFragment webViewFragment = (WebViewFragment) this.target;
                    AppHelpers.trackReservation(valueOf3, valueOf4, webViewFragment.wp_user_id2, webViewFragment.wp_shop_id2, webViewFragment.reservation_type2, webViewFragment.reservation_day2, webViewFragment.reservation_time_id2);
                    return false;
                } else if (str.startsWith("genkisushiapp://show_store_rating")) {
                    FragmentActivity activity = ((WebViewFragment) this.target).getActivity();
                    // The rating dialog listener is a lazily created singleton, built once with
                    // the current activity under a class lock; the second null check keeps callers
                    // that get past the first check from creating a second instance.
                    if (ConfirmDialogListener.instance == null) {
                        synchronized (ConfirmDialogListener.class) {
                            if (ConfirmDialogListener.instance == null) {
                                ConfirmDialogListener.instance = new ConfirmDialogListener(activity);
                            }
                        }
                    }
                    ConfirmDialogListener confirmDialogListener = ConfirmDialogListener.instance;
                    confirmDialogListener.getClass();
                    ((RatingPreferences) confirmDialogListener.value).showNeutralButton = false;
                    // The neutral-button flag on the shared preferences is cleared before each
                    // show, so this dialog offers only the OK and No buttons.
                    FragmentActivity activity2 = ((WebViewFragment) this.target).getActivity();
                    // No dialog is built while the activity is finishing.
                    if (!activity2.isFinishing()) {
                        RatingPreferences ratingPreferences = (RatingPreferences) confirmDialogListener.value;
                        // API 21 and 22 get a custom dialog style; other levels pass 0, which lets
                        // the builder use the context's default alert dialog theme.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity2, Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22 ? R.style.CustomLollipopDialogStyle : 0);
                        builder.setMessage(activity2.getString(R.string.rate_dialog_message));
                        builder.setTitle(activity2.getString(R.string.rate_dialog_title));
                        // Not cancelable, so the user must choose a button; each button gets its
                        // own RatingClickListener.
                        builder.setCancelable(false);
                        builder.setPositiveButton(activity2.getString(R.string.rate_dialog_ok), new RatingClickListener(ratingPreferences, activity2));
                        if (ratingPreferences.showNeutralButton) {
                            builder.setNeutralButton(activity2.getString(R.string.rate_dialog_cancel), new RatingClickListener(activity2, 1));
                        }
                        builder.setNegativeButton(activity2.getString(R.string.rate_dialog_no), new RatingClickListener(activity2, 2));
                        builder.create().show();
                    }
                } else {
                    try {
                        // intent: links are parsed with flag 1 (Intent.URI_INTENT_SCHEME) and
                        // started only when their package is one of the two listed apps; any other
                        // intent: link is consumed with no effect.
                        if (str.startsWith("intent://")) {
                            Intent parseUri = Intent.parseUri(str, 1);
                            if (parseUri != null) {
                                String str4 = parseUri.getPackage();
                                if ("jp.naver.line.android".equals(str4) || "com.google.android.apps.maps".equals(str4)) {
                                    WebViewFragment.openIntent((WebViewFragment) this.target, webView, parseUri);
                                }
                            }
                            return true;
                        }
                        // Store, messaging, geo: and map links each leave the WebView through a
                        // VIEW intent started from the WebView's context, and each is consumed.
                        if (str.startsWith("market://") || str.contains("play.google.com/store/apps/details")) {
                            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                            webView.getContext().startActivity(intent2);
                            return true;
                        } else if (str.contains("line.me")) {
                            Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                            webView.getContext().startActivity(intent3);
                            return true;
                        } else if (str.startsWith("geo:")) {
                            Intent intent4 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                            webView.getContext().startActivity(intent4);
                            return true;
                        } else if (str.contains("maps.app.goo.gl") || str.contains("google.com/maps")) {
                            Intent intent5 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                            webView.getContext().startActivity(intent5);
                            return true;
                        }
                    } catch (URISyntaxException | ActivityNotFoundException unused4) {
                        return true;
                    }
                    // Anything unmatched goes to the base WebViewClient, which returns false so
                    // the WebView loads it.
                    return super.shouldOverrideUrlLoading(webView, str);
                }
                // Each branch above that did not return, including mail, dial, check-in, get_token
                // and the rating dialog, consumes the link.
                return true;
        }
    }

    /** Whether the page shown in webView is on the site (scheme, host and port) of the page the app opened there. */
    public static boolean isOpenedSite(WebView webView, String openedUrl) {
        // String.valueOf turns a null URL into the text null, which parses with no authority, so a
        // missing opened URL gives false and a missing page URL never matches.
        Uri page = Uri.parse(String.valueOf(webView.getUrl()));
        Uri opened = Uri.parse(String.valueOf(openedUrl));
        // The authority is compared as text, so one host with and without an explicit port
        // differs; the scheme must also match, so http against https on the same host gives false.
        return opened.getAuthority() != null && opened.getAuthority().equals(page.getAuthority()) && Objects.equals(opened.getScheme(), page.getScheme());
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Coupon and browser screens show the dialog that ListenerHolder builds from the error
        // handler and the fragment's activity; every other type uses the base behaviour, which
        // cancels the load.
        switch (this.type) {
            case 3:
                ((AlertDialog) new ListenerHolder(sslErrorHandler, ((CouponDetailFragment) this.target).getActivity()).dialog).show();
                return;
            case 4:
                ((AlertDialog) new ListenerHolder(sslErrorHandler, ((BrowserFragment) this.target).getActivity()).dialog).show();
                return;
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        String valueOf;
        String valueOf2;
        // The page URL picks which tracking script runs; each script reads firebase_params from
        // the first form and passes it to the window.nativeapp method for that step.
        switch (this.type) {
            case 0:
                EcPaymentActivity ecPaymentActivity = (EcPaymentActivity) this.target;
                // Base handling runs first, then the checks below, which are independent of each
                // other, so more than one can fire for a single URL.
                super.onPageFinished(webView, str);
                if (str.contains("/front/day_selection") && str.contains("reservationInfo=true")) {
                    if (ecPaymentActivity.storeMissing) {
                        String valueOf3 = String.valueOf(ecPaymentActivity.shopId);
                        String.valueOf(0);
                    } else {
                        valueOf = String.valueOf(ecPaymentActivity.shopId);
                        Store.findById(ecPaymentActivity.shopId).getClass();
                    }
                }
                if (str.contains("/front/goods_selection") && str.contains("reservationInfo=true")) {
                    if (ecPaymentActivity.storeMissing) {
                        String valueOf4 = String.valueOf(ecPaymentActivity.shopId);
                        String.valueOf(0);
                    } else {
                        valueOf2 = String.valueOf(ecPaymentActivity.shopId);
                        Store.findById(ecPaymentActivity.shopId).getClass();
                    }
                }
                // The cart, customer-input and confirm steps fire only when reservationInfo=true
                // is in the URL; order completion fires for any completed order.
                if (str.contains("/front/shoppingcart") && str.contains("reservationInfo=true")) {
                    webView.loadUrl("javascript:( function () { var val = document.forms[0].firebase_params.value; window.nativeapp.takeout_reservation_page3_select_items(val); } ) ()");
                }
                if (str.contains("/front/input_customer_information") && str.contains("reservationInfo=true")) {
                    webView.loadUrl("javascript:( function () { var val = document.forms[0].firebase_params.value; window.nativeapp.takeout_reservation_page4_check_cart(val); } ) ()");
                }
                if (str.contains("/front/order_confirm") && str.contains("reservationInfo=true")) {
                    webView.loadUrl("javascript:( function () { var val = document.forms[0].firebase_params.value; window.nativeapp.takeout_reservation_page5_customer_info(val); } ) ()");
                }
                if (str.contains("/front/order_complete")) {
                    webView.loadUrl("javascript:( function () { var val = document.forms[0].firebase_params.value; window.nativeapp.takeout_reservation_page6_order(val); } ) ()");
                    return;
                }
                return;
            // Type 7 skips the base onPageFinished; a completed order reports a purchase, and the
            // card-deletion page puts its title in the title bar.
            case 7:
                if (str.contains("/front/order_complete")) {
                    webView.loadUrl("javascript:( function () { var val = document.forms[0].firebase_params.value; window.nativeapp.purchase(val); } ) ()");
                }
                if (str.contains("/api/deletecreditcard")) {
                    ((WebViewFragment) this.target).setupTitleBarWithSkip(webView.getTitle(), true, false);
                    return;
                }
                return;
            default:
                super.onPageFinished(webView, str);
                return;
        }
    }

    /**
     * WebView calls this overload on newer API levels; types 1 to 4 and 6 handle the request here,
     * and all others reach the base method, which forwards the URL string to the overload above,
     * so types 0, 5 and 7 keep their string-based routing.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.type) {
            // Unlike the string overload, privacy links here always open with VIEW, even mailto:
            // ones.
            case 1:
                PrivacyPolicyActivity privacyPolicyActivity = (PrivacyPolicyActivity) this.target;
                String uri = webResourceRequest.getUrl().toString();
                int i = PrivacyPolicyActivity.defaultFlag;
                privacyPolicyActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                return true;
            case 2:
                TermOfServiceActivity termOfServiceActivity = (TermOfServiceActivity) this.target;
                String uri2 = webResourceRequest.getUrl().toString();
                int i2 = TermOfServiceActivity.defaultFlag;
                termOfServiceActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri2)));
                return true;
            case 3:
                Objects.toString(webResourceRequest);
                Uri url = webResourceRequest.getUrl();
                // A null URL is consumed with no intent; otherwise the link opens in another app,
                // and about:blank is not filtered as it is in the string overload.
                if (url != null) {
                    ((CouponDetailFragment) this.target).startActivity(new Intent("android.intent.action.VIEW", url));
                }
                return true;
            case 4:
                Uri url2 = webResourceRequest.getUrl();
                if (url2 != null) {
                    ((BrowserFragment) this.target).startActivity(new Intent("android.intent.action.VIEW", url2));
                }
                return true;
            case 6:
                ((NoticeDetailFragment) this.target).openLink(webResourceRequest.getUrl().toString());
                return true;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }
}
