package jp.alvorix.shoppass.genkisushi.models.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;

import java.util.Date;

import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.activities.LaunchTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The sync after login (Update.fetchUpdates and its rx chains) against the stand-in. */
@RunWith(AppTestRunner.class)
public class SyncTest {

    /** A user who agreed before launches twice: the first launch registers the default stores, the second one's login syncs. */
    @Before
    public void launchTwice() {
        LaunchTest.launchAgreed(true);
        LaunchTest.launchAgreed(false);
    }

    private static void sync() {
        Update.fetchUpdates(null);
        // fetchUpdates works through rx chains, so the results are only in the database after
        // settling.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
    }

    @Test
    public void syncAfterLoginFetchesIntoTheDatabase() {
        assertEquals("1", ((AppVersion) new Select().from(AppVersion.class).executeSingle()).getVersion());
        assertEquals("すしブランドA 公式", Store.findById(4091).getStoreName());
        assertNotNull(Coupon.findById(5001)); // the coupon of store 4091
        assertNotNull(Member.findMember().getCodeOfCoupon());
        assertNotNull(Information.findSingleByStore(4091, 1802, 1));
    }

    @Test
    public void syncWithNothingNewerFetchesNothing() {
        sync(); // catches up with every server date
        // Deleting the rows directly leaves the stored update dates as they were, so the next sync
        // sees nothing newer and does not restore the coupons.
        Cache.openDatabase().delete("coupons", null, null);
        sync();
        assertNull(Coupon.findById(5001));
        // Once the local coupon date is older than the server's, the coupons are fetched again.
        Update update = Update.getLatest();
        // Date(0) is older than any server date, so the coupons count as stale.
        update.coupon = new Date(0);
        update.save();
        sync();
        assertNotNull(Coupon.findById(5001));
    }

    @Test
    public void errorReplyLeavesTheData() {
        Token token = Token.getCurrent();
        token.token = "unknown"; // the stand-in refuses it
        token.save();
        Update update = Update.getLatest();
        update.coupon = new Date(0);
        update.save();
        sync();
        // The coupon fetch is also called directly, so the error reply reaches it as well.
        Coupon.fetchCoupons(null);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        assertEquals("認証に失敗しました。アプリを再起動してください。", ShadowToast.getTextOfLatestToast());
        assertNotNull(Coupon.findById(5001));
        // A refused reply must leave the local coupon date unchanged, so a later successful sync
        // still fetches the coupons.
        assertEquals(new Date(0), Update.getLatest().coupon);
        assertEquals("すしブランドA 公式", Store.findById(4091).getStoreName());
    }
}
