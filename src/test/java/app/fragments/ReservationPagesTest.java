/*
 * Checks the booking web pages. ReservationFragment2, ReservationStatusFragment and
 * ReservationFragment each load a URL built from a string resource plus the member's token. Two of
 * those URLs are also fetched to show that the server serves the matching shop's page. Each test
 * reuses the TopActivity and token captured in startApp, opens a page through open, and then
 * drives the WebView's client or the back button directly. The main looper is idled after each
 * action so that fragment transactions and dialogs exist before they are read.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.ui.activities.Started;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;


/** The booking pages load with the member's token; back on a shop's page asks first. */
@RunWith(AppTestRunner.class)
public class ReservationPagesTest {
    /**
     * Recreated before every test, so no screen state carries over from one test to the next.
     */
    private TopActivity top;
    /**
     * Read after login; every expected URL and callback is compared against this value.
     */
    private String token;

    /** Starts the app as a member who has agreed (Splash logs in at the stand-in, then opens TopActivity). */
    @Before
    public void startApp() throws Exception {
        top = Started.top(null);
        token = Token.getCurrent().getToken();
    }

    /**
     * Replaces the shown screen and idles the main looper until the transaction has run. Only then
     * does getView return the page's view, from which the WebView is taken.
     */
    private WebView open(BaseFragment fragment) {
        top.replaceFragment(fragment, null);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView().findViewById(R.id.webView);
    }

    /**
     * Reads a whole response body as UTF-8. try-with-resources closes the stream even when reading
     * throws.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void eachPageLoadsWithTheToken() throws Exception {
        String reserve = shadowOf(open(ReservationFragment2.newInstance(101L, 4101))).getLastLoadedUrl();
        // The first argument 101 sits right before &sp=, so the expected URL is the resource text,
        // then 101&sp=, then the token.
        assertEquals(top.getString(R.string.reservation_link) + "101&sp=" + token, reserve);
        assertTrue(fetch(reserve).contains("すしブランドA 新宿店"));
        assertEquals(top.getString(R.string.confirm_link) + token,
                shadowOf(open(ReservationStatusFragment.newInstance(4101))).getLastLoadedUrl());
        // With null arguments, ReservationFragment loads the club top link, which ends with the
        // token alone.
        assertEquals(top.getString(R.string.authentic_club_top_link) + token,
                shadowOf(open(ReservationFragment.newInstance(null, 4101))).getLastLoadedUrl());
        Bundle shop = new Bundle();
        shop.putLong("key_genki_shop_id", 102);
        // With key_genki_shop_id set to 102, ReservationFragment loads the store link instead,
        // adding shop_id=102&sp= before the token.
        String takeout = shadowOf(open(ReservationFragment.newInstance(shop, 4102))).getLastLoadedUrl();
        assertEquals(top.getString(R.string.authentic_club_store_link) + "shop_id=102&sp=" + token, takeout);
        assertTrue(fetch(takeout).contains("すしブランドA 渋谷店"));
    }

    @Test
    public void backOnAShopPageAsksAndOnlyOkLeaves() {
        BaseFragment first = ReservationStatusFragment.newInstance(4101);
        open(first);
        Bundle shop = new Bundle();
        shop.putLong("key_genki_shop_id", 101);
        ReservationFragment page = ReservationFragment.newInstance(shop, 4101);
        open(page);
        // Runs the same back press twice. Cancel must keep the shop page shown, then OK must pop
        // back to the status page opened first. The order matters because after OK the shop page
        // is gone.
        for (int button : new int[] {R.id.bt_cancel, R.id.bt_ok}) {
            page.getView().findViewById(R.id.rl_back_nav).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog is found by its fragment tag. If it were missing, the getDialog call
            // below would throw a NullPointerException.
            DialogFragment dialog = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("ConfirmReservationDialog");
            dialog.getDialog().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(button == R.id.bt_ok ? first : page, top.getSupportFragmentManager().findFragmentById(R.id.repeater_container));
        }
    }

    @Test
    public void afterAnOrderBackOpensTheSurveyTheStandInOffers() {
        Bundle shop = new Bundle();
        shop.putLong("key_genki_shop_id", 101);
        ReservationFragment page = ReservationFragment.newInstance(shop, 4101);
        open(page);
        page.orderCompleted = true; // what the order page's bridge call takeout_reservation_page6_order records
        page.getView().findViewById(R.id.rl_back_nav).performClick();
        // Settles instead of idling once, because the survey page opens only after the server has
        // answered.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        WebViewFragment survey = (WebViewFragment) top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
        assertEquals("https://takeout.restaurant.example/api/enquete?kbn=0", shadowOf((WebView) survey.getView().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void linksOfTheBookingPages() {
        WebView web = open(ReservationFragment2.newInstance(101L, 4101));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A tel: link is consumed (the method returns true) and turned into an ACTION_DIAL intent
        // with the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0312345678"));
        Intent dial = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0312345678", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:shop@example.com"));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(top).getNextStartedActivity().getAction());
        // A token request is answered by loading a javascript: URL that calls
        // genkisushiapp_callback('get_token', …) with JSON whose appToken is the member's token.
        assertTrue(client.shouldOverrideUrlLoading(web, "shopapp://get_token"));
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().startsWith("javascript:genkisushiapp_callback('get_token', '{\"appToken\":\"" + token + "\""));
        web.loadUrl("https://other.example/"); // a link followed off the booking site: no token there
        // Off the booking site, the request is still consumed but nothing is loaded, so the last
        // loaded URL stays the other page.
        assertTrue(client.shouldOverrideUrlLoading(web, "shopapp://get_token"));
        assertEquals("https://other.example/", shadowOf(web).getLastLoadedUrl());
        // When the order-complete page finishes loading, script is injected that reports the order
        // through the takeout_reservation_page6_order bridge call.
        client.onPageFinished(web, "http://127.0.0.1:18300/front/order_complete");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.nativeapp.takeout_reservation_page6_order(val)"));
    }
}
