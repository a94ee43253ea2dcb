/*
 * Tests the registered-shop cards, a store's coupon page and using a coupon, each starting from
 * HomeScreenTest.openHome with two launches so member stores exist. Helpers build on one another:
 * openStoreList taps home's reserve button, openCouponPage taps the card shown in the pager,
 * openStore4091 moves to the second card before that, tapCoupon finds a coupon row by id and
 * clicks it, and useCoupon presses the detail button and then a confirmation button. put sends a
 * PUT straight to the server with the member's token, outside the app, to mark a coupon used or to
 * probe the server's answer.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import app.binding.ViewpagerShopCouponBinding;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

/** Registered shops, the store's coupon page and using a coupon, from home, against the stand-in. */
@RunWith(AppTestRunner.class)
public class StoreCouponsTest {

    /** Home → reserve button → the registered shops. */
    static StoreListFragment openStoreList(TopActivity top) {
        ((MainShopFragment) HomeScreenTest.shown(top)).binding.yoyakuButton.performClick();
        // The list loads from the server, so the test waits before casting the shown fragment.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        return (StoreListFragment) HomeScreenTest.shown(top);
    }

    /** … → the shown shop card → its coupon page. */
    static StoreDetailFragment openCouponPage(TopActivity top, StoreListFragment list) {
        ((ViewpagerShopCouponBinding) ((HashMap) list.couponPagerAdapter.holders).get(list.currentItem)).llShopImages.performClick();
        // The coupon page loads its coupons before the test reads them.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        return (StoreDetailFragment) HomeScreenTest.shown(top);
    }

    /** Taps the coupon row of that coupon id on the coupon page. */
    static boolean tapCoupon(TopActivity top, StoreDetailFragment page, int couponId) {
        RecyclerView list = page.binding.recycleCoupon;
        // Rows are matched by coupon id, not by position, since their order comes from the server.
        for (int i = 0; i < page.adapter.coupons.size(); i++) {
            if (((Coupon) page.adapter.coupons.get(i)).getId() == couponId) {
                // Scrolling to the row and one looper pass make sure its view holder is bound
                // before it is looked up.
                list.scrollToPosition(i);
                AppTestRunner.settle(1);
                // performClick returns false when the row has no click listener, which is how an
                // expired coupon shows up.
                boolean clickable = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_item_coupon).performClick();
                AppTestRunner.settle(5);
                return clickable;
            }
        }
        // Reached only when the id is not among the page's coupons.
        throw new AssertionError("no coupon " + couponId);
    }

    /** The coupon detail's button, then the confirmation's button {@code button}. */
    static void useCoupon(TopActivity top, CouponDetailFragment detail, int button) {
        detail.getView().findViewById(R.id.btn_coupon_detail).performClick();
        AppTestRunner.settle(5);
        // The confirmation is found by its tag once five looper passes have added it.
        DialogFragment dialog = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("ConfirmUseCouponDialog");
        dialog.getDialog().findViewById(button).performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
    }

    /** The app as a returning member (default stores registered), on the coupon page of store 4091 (the second card). */
    static StoreDetailFragment openStore4091(TopActivity top) {
        StoreListFragment list = openStoreList(top);
        // Card index 1 is store 4091.
        list.binding.pager.setCurrentItem(1);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        return openCouponPage(top, list);
    }

    static CouponDetailFragment openCoupon(TopActivity top, int couponId) {
        assertTrue(tapCoupon(top, openStore4091(top), couponId));
        return (CouponDetailFragment) HomeScreenTest.shown(top);
    }

    @Test
    public void registeredShopsShowCardsStatusAndOpenTheCouponPage() throws Exception {
        TopActivity top = HomeScreenTest.openHome(true, 2).get();
        StoreListFragment list = openStoreList(top);
        // Two member stores give two cards and two indicator dots.
        assertEquals(2, list.couponPagerAdapter.getCount());
        assertEquals(2, list.binding.llIndicatorShopcard.getChildCount());
        assertEquals("すしブランドA お知らせ", card(list).tvNameShop.getText().toString());
        // The waiting time follows the current card, 20 minutes on the first and 10 on the second.
        assertEquals("ただいま約20分待ちです", list.binding.tvWaitingTime.getText().toString());
        list.binding.pager.setCurrentItem(1);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        assertEquals("すしブランドA 公式", card(list).tvNameShop.getText().toString());
        assertEquals("ただいま約10分待ちです", list.binding.tvWaitingTime.getText().toString());
        assertEquals(4091, openCouponPage(top, list).store.getId().intValue());
    }

    static ViewpagerShopCouponBinding card(StoreListFragment list) {
        // holders maps each card position to its binding, so the current item's binding is the
        // card on screen.
        return (ViewpagerShopCouponBinding) ((HashMap) list.couponPagerAdapter.holders).get(list.currentItem);
    }

    @Test
    public void couponPageButtonsAndCouponsButNotAnExpiredOne() throws Exception {
        TopActivity top = HomeScreenTest.openHome(true, 2).get();
        StoreDetailFragment page = openStore4091(top);
        // The page lists three coupons, including one whose period has ended.
        assertEquals(3, page.adapter.getItemCount()); // 5006 (period ended), 5002 (brand), 5001 (store)
        // The expired coupon does not react to a tap, so the page stays shown.
        assertFalse(tapCoupon(top, page, 5006));
        assertTrue(HomeScreenTest.shown(top) == page);
        page.binding.btnYoyakuLineRegister.performClick();
        // The register button opens an external page for store 4091 through a started activity's
        // data string.
        assertEquals("https://line.example/R/ti/p/@store4091", shadowOf(top).getNextStartedActivity().getDataString());
        page.binding.btnReservation.performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        assertTrue(HomeScreenTest.shown(top) instanceof ReservationFragment2);
        top.getSupportFragmentManager().popBackStackImmediate();
        // Back on the coupon page after leaving the reservation screen; the page is fetched again
        // because the back stack restores it.
        AppTestRunner.settle(5);
        assertTrue(tapCoupon(top, (StoreDetailFragment) HomeScreenTest.shown(top), 5001));
        assertEquals(5001, ((CouponDetailFragment) HomeScreenTest.shown(top)).couponId);
    }

    @Test
    public void usingACouponShowsTheCodeAndTimeLimit() throws Exception {
        TopActivity top = HomeScreenTest.openHome(true, 2).get();
        // OK on the confirmation uses coupon 5002 and opens the BrowserFragment showing the code.
        useCoupon(top, openCoupon(top, 5002), R.id.bt_ok);
        BrowserFragment shown = (BrowserFragment) HomeScreenTest.shown(top);
        Coupon used = Coupon.findById(5002);
        assertTrue(used.isUsed());
        String code = Member.findMember().getCodeOfCoupon();
        assertTrue(code != null && !code.isEmpty());
        // The code line is the code label, a colon and the member's coupon code.
        assertEquals(getString(R.string.code) + ":" + code, ((TextView) shown.binding.third).getText().toString());
        // The time-limit line ends with the fifteen-minute validity text.
        assertTrue(((TextView) shown.binding.fifth).getText().toString().endsWith("から15分間有効"));
        // The stand-in has it as used: a second use is refused.
        assertTrue(put("/1/app/coupon/5002").contains("すでに使用されています"));
    }

    @Test
    public void cancelLeavesItUnusedAndTheServerCanRefuse() throws Exception {
        TopActivity top = HomeScreenTest.openHome(true, 2).get();
        CouponDetailFragment detail = openCoupon(top, 5001);
        useCoupon(top, detail, R.id.bt_cancel);
        // Cancel leaves the coupon detail shown and the coupon unused.
        assertTrue(HomeScreenTest.shown(top) == detail);
        assertFalse(Coupon.findById(5001).isUsed());
        // Used meanwhile elsewhere (the same member's token): the server refuses the app's use.
        assertTrue(put("/1/app/coupon/5001").contains("\"error_code\":0"));
        useCoupon(top, detail, R.id.bt_ok);
        // After the server has recorded the use through put, the app's own use is refused with
        // this toast.
        assertEquals("このクーポンはすでに使用されています。", ShadowToast.getTextOfLatestToast());
    }

    static String getString(int id) {
        return App.instance.getString(id);
    }

    static String put(String path) throws Exception {
        // The path is followed by the current app token as a query parameter, so the server treats
        // the request as the same member's.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18300" + path + "?token="
                + App.instance.getToken().getToken()).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        // The body is an empty JSON object; writing it makes the connection send the PUT.
        connection.getOutputStream().write("{}".getBytes());
        // The whole response is read as UTF-8; an error HTTP status makes getInputStream throw, so
        // callers rely on the refusal arriving in a success response body.
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }
}
