package app.fragments;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;

import org.json.JSONObject;
import app.reservation.WebNavigationClient;
import app.util.AppHelpers;

public final class ReservationWebViewClient extends WebViewClient {
    public final int storeId;
    public final BaseFragment fragment;
    // The booking page the fragment opened
    public final String url;
    /**
     * The url kept here is the site the fragment opened; it is checked before any token is
     * released.
     */
    public ReservationWebViewClient(BaseFragment fragment, int storeId, String url) {
        super();
        this.fragment = fragment;
        this.storeId = storeId;
        this.url = url;
    }
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The step checks are separate ifs, not else-ifs, so a URL that matches several paths runs
        // every matching branch. All but the order-complete check also need reservationInfo=true
        // in the URL.
        if (url.contains("/front/day_selection") && url.contains("reservationInfo=true")) {
            if (fragment.pendingRefresh) {
                String.valueOf(storeId);
                String.valueOf(fragment.selectedIndex);
            } else {
                String.valueOf(storeId);
                Store.findById(storeId).getClass();
            }
        }
        if (url.contains("/front/goods_selection") && url.contains("reservationInfo=true")) {
            if (fragment.pendingRefresh) {
                String.valueOf(storeId);
                String.valueOf(fragment.selectedIndex);
            } else {
                String.valueOf(storeId);
                Store.findById(storeId).getClass();
            }
        }
        if (url.contains("/front/shoppingcart") && url.contains("reservationInfo=true")) {
            view.loadUrl("javascript:( function () { var val = document.forms[0].firebase_params.value; window.nativeapp.takeout_reservation_page3_select_items(val); } ) ()");
        }
        if (url.contains("/front/input_customer_information") && url.contains("reservationInfo=true")) {
            view.loadUrl("javascript:( function () { var val = document.forms[0].firebase_params.value; window.nativeapp.takeout_reservation_page4_check_cart(val); } ) ()");
        }
        if (url.contains("/front/order_confirm") && url.contains("reservationInfo=true")) {
            view.loadUrl("javascript:( function () { var val = document.forms[0].firebase_params.value; window.nativeapp.takeout_reservation_page5_customer_info(val); } ) ()");
        }
        // Unlike the earlier steps, this needs no reservationInfo flag, so any order-complete page
        // reports the order.
        if (url.contains("/front/order_complete")) {
            view.loadUrl("javascript:( function () { var val = document.forms[0].firebase_params.value; window.nativeapp.takeout_reservation_page6_order(val); } ) ()");
        }
        // The cover is hidden after every finished load, whether or not a step matched.
        fragment.hideCover();
    }
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A detached fragment has no context, so the error is dropped instead of shown.
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "Error:" + description, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Check-in pages leave the WebView and open in whatever app handles a VIEW intent for that
        // URL.
        if (url.contains("/html/checkin.html")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            fragment.startActivity(intent);
            return true;
        }
        // Any failure from parsing or launching below is caught and the URL is still consumed, so
        // the WebView never loads a mailto link itself.
        if (url.startsWith("mailto:")) {
            try {
                MailTo mailTo = MailTo.parse(url);
                // Sign-up mails carry "userId#shopId" in the body
                if (mailTo.getTo().equalsIgnoreCase("signup@members.example") || mailTo.getTo().equalsIgnoreCase("signup@agency.example")) {
                    // The body is split into user and shop id; for example, "42###7" becomes
                    // "42#7" and then ["42", "7"]. A body with no separator leaves one part, and
                    // parts[1] throws, which lands in the catch.
                    String[] parts = mailTo.getBody().replace("###", "#").split("#");
                    String userId = parts[0];
                    String shopId = parts[1];
                    AdjustEvent event = new AdjustEvent("EVENT_TOKEN");
                    event.addPartnerParameter("member_status", "0");
                    event.addPartnerParameter("wp_user_id", userId);
                    event.addPartnerParameter("wp_shop_id", shopId);
                    Adjust.trackEvent(event);
                }
                fragment.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
                return true;
            } catch (Exception e) {
                return true;
            }
        }
        // These three fixed help pages open in an external browser instead of inside the WebView.
        if (url.contains("https://www.nttdocomo.co.jp/info/spam_mail/domain/index.html")) {
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.nttdocomo.co.jp/info/spam_mail/domain/index.html")));
            return true;
        }
        if (url.contains("https://www.au.com/support/service/mobile/trouble/forestalling/mail/anti-spam/fillter/function-11/")) {
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.au.com/support/service/mobile/trouble/forestalling/mail/anti-spam/fillter/function-11/")));
            return true;
        }
        if (url.contains("http://www.softbank.jp/mobile/support/antispam/settings/indivisual/whiteblack/")) {
            fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.softbank.jp/mobile/support/antispam/settings/indivisual/whiteblack/")));
            return true;
        }
        if (url.startsWith("tel:")) {
            Intent intent2 = new Intent("android.intent.action.DIAL");
            intent2.setData(Uri.parse(url));
            fragment.startActivity(intent2);
            return true;
        }
        // Only an exact lowercase or uppercase .pdf ending matches. A URL with a query after the
        // extension falls through. A match is reloaded in this WebView through a hosted document
        // viewer.
        if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
            view.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
            return true;
        }
        if (url.startsWith("shopapp://get_token")) {
            // Only a page on the site the fragment opened gets the member's token
            if (!WebNavigationClient.isOpenedSite(view, this.url)) {
                return true;
            }
            Uri.parse(url);
            Token token = App.instance.getToken();
            JSONObject jsonObject = new JSONObject();
            try {
                String codeOfCoupon = Member.findMember().getCodeOfCoupon();
                if (codeOfCoupon == null) {
                    codeOfCoupon = "";
                }
                // The int version code widens to long and is sent as a string, so version 57 is
                // sent as "57".
                long versionCode = fragment.getActivity().getPackageManager().getPackageInfo(fragment.getActivity().getPackageName(), 0).versionCode;
                token.getClass();
                jsonObject.put("appToken", token.getToken());
                jsonObject.put("userCode", codeOfCoupon);
                jsonObject.put("version", "" + versionCode);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The JSON is placed inside a single-quoted JavaScript string, and the page's
            // genkisushiapp_callback receives it tagged 'get_token'.
            view.loadUrl("javascript:genkisushiapp_callback('get_token', '" + jsonObject.toString() + "')");
            return true;
        }
        if (url.contains("/sp/reserve/submit")) {
            // These scripts pass each submit-form field to the page's nativeapp interface. The
            // tracking call below then reads the reservation fields the fragment holds at this
            // moment.
            view.loadUrl("javascript:( function () { var val = document.sp_id.value; window.nativeapp.wp_user_id(val); } ) ()");
            view.loadUrl("javascript:( function () { var val = document.shop_id.value; window.nativeapp.wp_shop_id(val); } ) ()");
            view.loadUrl("javascript:( function () { var val = document.type.value; window.nativeapp.reservation_type(val); } ) ()");
            view.loadUrl("javascript:( function () { var val = document.day.value; window.nativeapp.reservation_day(val); } ) ()");
            view.loadUrl("javascript:( function () { var val = document.time_id.value; window.nativeapp.reservation_time_id(val); } ) ()");
            AppHelpers.trackReservation(String.valueOf(storeId), String.valueOf(Store.findById(storeId).getBrandId()), fragment.userId, fragment.shopId, fragment.reservationType, fragment.reservationDay, fragment.reservationTimeId);
            // Returning false lets the WebView go on loading the submit URL itself after the
            // scripts are queued.
            return false;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
