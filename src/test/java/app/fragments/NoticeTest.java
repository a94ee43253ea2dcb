/*
 * Drives the notice screens on a started TopActivity. The shop page's list button opens
 * NotificationFragment, and a tapped row opens NoticeDetailFragment. Each check reads the local
 * Information table and, in one case, the server's own copy. Every test starts from
 * Started.top(null) and waits with AppTestRunner.settleUntil(appIdle) after each action that posts
 * work, because fragment transactions, database writes and network answers arrive later. The shown
 * helper is how each step learns which screen the container holds now.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;

import java.net.URL;
import java.util.Scanner;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.entity.InformationEntity;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.ResponseHandler;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.ui.activities.Started;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

import prefs.AppPreferences;

/** The notice list and detail, read state, links, the badge count. */
@RunWith(AppTestRunner.class)
public class NoticeTest {

    /**
     * Returns the fragment that is in the repeater container right now. Callers cast the result,
     * so a wrong screen fails with a ClassCastException rather than with an assertion message.
     */
    static Object shown(TopActivity top) {
        return top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
    }

    @Test
    public void listOpensNoticeWhichBecomesReadThereAndHere() throws Exception {
        TopActivity top = Started.top(null);
        // Taken before anything is opened, so the check further down can prove that opening
        // exactly one notice lowers the count by exactly one.
        int unread = Information.countUnread();
        ((MainShopFragment) shown(top)).binding.notificationListButton.performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        NotificationFragment list = (NotificationFragment) shown(top);
        RecyclerView rows = (RecyclerView) list.recyclerLayout.c;
        assertEquals(1, rows.getAdapter().getItemCount()); // store 4092's notices in time, banners left out
        // Under Robolectric a RecyclerView creates no view holders until it has been measured and
        // laid out. Without these two calls, findViewHolderForAdapterPosition(0) returns null and
        // the click below throws.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        NoticeDetailFragment detail = (NoticeDetailFragment) shown(top);
        assertEquals(1801, detail.notificationId);
        assertEquals("年末年始の営業について", ((android.widget.TextView) detail.binding.sixth).getText().toString());
        // Opening the detail must flag notice 1801 of store 4092 as read in the local table, not
        // only on screen.
        assertEquals(1, (int) Information.findSingleByStore(4092, 1801, 1).getIsRead());
        assertEquals(unread - 1, Information.countUnread());
        // Fetches the server's copy of notice 1801 for store 4092 with the current token. The \A
        // delimiter makes Scanner return the whole body as a single token, so the assertion
        // searches the full JSON.
        String server = new Scanner(new URL("http://127.0.0.1:18300/1/app/information/1801/4092?token="
                + Token.getCurrent().getToken()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(server, server.contains("\"is_read\":1"));
    }

    @Test
    public void listFollowsUpdateBroadcastAndLinksOpenCouponOrBrowser() throws Exception {
        TopActivity top = Started.top(null);
        ((MainShopFragment) shown(top)).binding.notificationListButton.performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        NotificationFragment list = (NotificationFragment) shown(top);
        // Deleting the row straight from the database does not touch the list that is already
        // open. Only the information_update broadcast makes the list reload, and the zero count
        // below proves that it did.
        new Select().from(Information.class).where("information_id = ?", 1801).<Information>executeSingle().delete();
        top.sendBroadcast(new Intent("information_update"));
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        assertEquals(0, list.adapter.getItemCount());

        NoticeDetailFragment detail = NoticeDetailFragment.newInstance(1802, 0, 4091, 1, 0, 0);
        // The detail is opened directly here, not through the list, and it stays on screen while
        // the check-ins run.
        top.replaceFragment(detail, null);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        for (int i = 0; i < 3; i++) { // three check-ins: the stamp reward's coupon is saved
            TopActivity.rewardStamp(4093);
            AppTestRunner.settleUntil(AppTestRunner::appIdle);
        }
        WebViewClient client = shadowOf((WebView) detail.binding.seventh).getWebViewClient();
        // Reads the random_key of any saved coupon. The moveToFirst assertion fails the test if
        // the check-ins saved no coupon.
        android.database.Cursor key = com.activeandroid.Cache.openDatabase().rawQuery("SELECT random_key FROM coupons WHERE random_key IS NOT NULL", null);
        assertTrue(key.moveToFirst());
        // A media coupon link that carries that key must be intercepted inside the app. Either the
        // coupon screen or the in-app browser is accepted as the result.
        client.shouldOverrideUrlLoading((WebView) detail.binding.seventh, "https://app.example/media/coupon?key=" + key.getString(0));
        key.close();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        assertTrue(shown(top) instanceof CouponDetailFragment || shown(top) instanceof BrowserFragment);
        // An ordinary https link leaves the app. It must start an external activity whose data is
        // the very same URL.
        client.shouldOverrideUrlLoading((WebView) detail.binding.seventh, "https://www.example.com/news");
        assertEquals("https://www.example.com/news", shadowOf(top).getNextStartedActivity().getDataString());
    }

    @Test
    public void fetchAnswersAfterTheScreenIsLeftOrWithoutUpdateTimeAreTakenQuietly() throws Exception {
        TopActivity top = Started.top(null);
        // A notice of store 4091 that neither the phone nor the server has: the screen fetches it,
        // and the user goes back before the answer comes.
        top.replaceFragment(NoticeDetailFragment.newInstance(1899, 0, 4091, 1, 0, 0), null);
        // Commits the replace at once, so the pop below can remove the detail screen while its
        // fetch of the unknown notice 1899 is still pending. The settle then lets that late answer
        // arrive with no detail screen left to show it.
        top.getSupportFragmentManager().executePendingTransactions();
        top.getSupportFragmentManager().popBackStackImmediate();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // The late answer must neither crash nor push a new screen, so the shop page is on top
        // again.
        assertTrue(shown(top) instanceof MainShopFragment);

        // A successful list answer without last_update keeps the stored time.
        AppPreferences.putString("information_last_update", "2020-01-02T03:04:05");
        // Calls the handler directly with a parsed body that holds only error_code 0. No network
        // is involved.
        new ResponseHandler(App.instance, 4).call(App.instance.getGson().fromJson("{\"error_code\":0}", InformationEntity.class));
        // The time stored just above must come back unchanged.
        assertEquals("2020-01-02T03:04:05", AppPreferences.getString("information_last_update", null));
    }
}
