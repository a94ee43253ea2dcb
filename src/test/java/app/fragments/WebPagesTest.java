/*
 * Exercises the in-app web pages opened from TopActivity, namely the EC page from its button and
 * the menu page through openMenuWebPage. It checks how their WebView client handles special links,
 * the genkisushiapp get_token and store-rating requests, certificate errors, the purchase bridge
 * and the back button. Tests call the WebViewClient and fragment methods directly instead of
 * loading real pages, then inspect the shadow WebView's last loaded URL and the activity's next
 * started intent.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.ui.activities.Started;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;


/** The web pages (EC, menu), their nativeapp bridge, WebNavigationClient's links and the survey check. */
@RunWith(AppTestRunner.class)
public class WebPagesTest {
    /**
     * Recreated before every test.
     */
    private TopActivity top;

    @Before
    public void startApp() throws Exception {
        top = Started.top(null);
    }

    /**
     * Idles the main looper first, so that the fragment just added is the one returned.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
    }

    private static WebView web(Fragment page) {
        return page.getView().findViewById(R.id.webView);
    }

    @Test
    public void ecPageAnswersGetTokenAndBackStaysInThePage() throws Exception {
        // The EC button replaces the container with a WebViewFragment that loads the store's site.
        top.findViewById(R.id.btn_ec).performClick();
        WebViewFragment ec = (WebViewFragment) shown();
        WebView web = web(ec);
        assertEquals("https://store.example/", shadowOf(web).getLastLoadedUrl());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "genkisushiapp://get_token"));
        String call = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:genkisushiapp_callback('get_token', '";
        assertTrue(call, call.startsWith(prefix) && call.endsWith("')"));
        // Strips the fixed prefix and the two closing characters, the quote and the parenthesis,
        // then parses what is left as JSON.
        JSONObject answer = new JSONObject(call.substring(prefix.length(), call.length() - 2));
        assertEquals(Token.getCurrent().getToken(), answer.getString("appToken"));
        assertEquals("1", answer.getString("version"));
        web.loadUrl("https://other.example/"); // a link followed off the EC site: no token there
        // Off the EC site the token request is still consumed, but nothing new is loaded.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "genkisushiapp://get_token"));
        assertEquals("https://other.example/", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).setCanGoBack(true); // a link was followed inside the page
        ec.getView().findViewById(R.id.rl_back_nav).performClick();
        // With history in the WebView, back calls goBack exactly once and keeps the same fragment
        // on screen.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertSame(ec, shown());
    }

    @Test
    public void linksStartTheirIntentsAndTheRatingDialog() {
        top.findViewById(R.id.btn_ec).performClick();
        WebView web = web(shown());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "tel:0312345678");
        assertEquals(Intent.ACTION_DIAL, shadowOf(top).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(web, "mailto:shop@example.com");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(top).getNextStartedActivity().getAction());
        // LINE is not installed: its intent: link opens LINE's store page.
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://msg/text/hi#Intent;scheme=line;package=jp.naver.line.android;end"));
        assertEquals("market://details?id=jp.naver.line.android", shadowOf(top).getNextStartedActivity().getDataString());

        // A certificate error on these pages is refused without asking.
        boolean[] cancelled = {false};
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);

        // The store-rating request shows an alert dialog. Its positive button then opens the
        // market page for this app's own package.
        client.shouldOverrideUrlLoading(web, "genkisushiapp://show_store_rating");
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(top.getString(R.string.rate_dialog_message), shadowOf(rating).getMessage().toString());
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + top.getPackageName(), shadowOf(top).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPurchaseThenBackOpensTheSurveyTheStandInOffers() {
        top.openMenuWebPage("MENU", "https://www.alpha.example/app/menu/");
        WebViewFragment menu = (WebViewFragment) shown();
        WebView web = web(menu);
        assertEquals("https://www.alpha.example/app/menu/", shadowOf(web).getLastLoadedUrl());
        // When the order-complete page finishes loading, script that forwards the result to
        // window.nativeapp.purchase is injected.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.alpha.example/front/order_complete");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.nativeapp.purchase(val)"));
        // Calls purchase directly with the JSON string the page's script would pass.
        menu.purchase("{\"value\":\"1200\",\"currency\":\"JPY\",\"tax\":\"88\",\"transactionID\":\"T1\",\"coupon\":\"\",\"item_id\":\"A1\"}");

        menu.getView().findViewById(R.id.rl_back_nav).performClick();
        // Settles because the survey page opens only after the server has answered.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        WebViewFragment survey = (WebViewFragment) shown();
        assertEquals("https://takeout.restaurant.example/api/enquete?kbn=0", shadowOf(web(survey)).getLastLoadedUrl());
    }
}
