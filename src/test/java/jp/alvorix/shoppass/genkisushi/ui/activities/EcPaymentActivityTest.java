package jp.alvorix.shoppass.genkisushi.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import app.dialogs.MessageDialog;

import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import prefs.AppPreferences;

/** The payment deep link finds the shop at the stand-in and opens its booking page with the token. */
@RunWith(AppTestRunner.class)
public class EcPaymentActivityTest {

    /** The app has started once (Splash logged the member in at the stand-in). */
    @Before
    public void startApp() {
        // Without this agreement flag, Splash would not go on to log the member in.
        AppPreferences.putBoolean("key_agree", true);
        // Runs Splash once so that a token exists before any deep link is opened.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
    }

    private static EcPaymentActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Limits the view intent to this app's package, so the link resolves to EcPaymentActivity.
        intent.setPackage("jp.alvorix.shoppass.genkisushi");
        EcPaymentActivity activity = Robolectric.buildActivity(EcPaymentActivity.class, intent).setup().get();
        // Settles because the shop lookup is a server call that finishes after setup.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        return activity;
    }

    private static String message() {
        return ((TextView) ((MessageDialog) ShadowDialog.getLatestDialog()).binding.fifth).getText().toString();
    }

    @Test
    public void waitingLinkOpensTheShopsReservationPageAndBackAsksBeforeLeaving() {
        EcPaymentActivity activity = open("genkisushi://ecpayment?action=waiting&shopId=4101&orderId=7");
        WebView web = (WebView) activity.binding.content;
        // shopId 4101 in the link becomes 101 in the loaded URL, followed by &sp= and the token.
        assertEquals(activity.getString(R.string.reservation_link) + "101&sp=" + Token.getCurrent().getToken(),
                shadowOf(web).getLastLoadedUrl());
        assertEquals("順番待ち予約", ((TextView) activity.contentBinding.titleView).getText().toString());

        // Back on the first page: the cancel dialog; its OK leaves.
        activity.findViewById(R.id.rl_back_nav).performClick();
        // The cancel dialog shows the activity's own message field.
        assertEquals(activity.message, message());
        ((android.view.View) ((MessageDialog) ShadowDialog.getLatestDialog()).binding.third).performClick();
        // The dialog's button finishes the whole activity, not just one page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takeoutLinkOpensTheShopsTakeoutPage() {
        EcPaymentActivity activity = open("genkisushi://ecpayment?action=takeout&shopId=4104");
        // shopId 4104 in the link becomes shop_id=104 in the loaded URL, followed by &sp= and the
        // token.
        assertEquals(activity.getString(R.string.authentic_club_store_link) + "shop_id=104&sp=" + Token.getCurrent().getToken(),
                shadowOf((WebView) activity.binding.content).getLastLoadedUrl());
        assertEquals("すしブランドB 梅田店", ((TextView) activity.contentBinding.titleView).getText().toString());

        // The shop's page gets the member's token; a page of another site it links to does not.
        WebView web = (WebView) activity.binding.content;
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "genkisushiapp://get_token"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:genkisushiapp_callback('get_token', '{\"appToken\":\"" + Token.getCurrent().getToken()));
        web.loadUrl("https://other.example/");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "genkisushiapp://get_token"));
        // The token request from the other site is consumed, but nothing is loaded, so the last
        // URL stays that page.
        assertEquals("https://other.example/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void unknownShopIdIsReported() {
        Activity activity = open("genkisushi://ecpayment?action=waiting&shopId=9999");
        // The lookup finds no shop for 9999, so the error dialog is shown.
        assertEquals("店舗が見つかりませんでした", message());
        // No page may load when the shop is unknown.
        assertEquals(null, shadowOf((WebView) ((EcPaymentActivity) activity).binding.content).getLastLoadedUrl());
    }
}
