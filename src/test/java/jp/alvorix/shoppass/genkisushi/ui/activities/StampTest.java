/*
 * Each test starts the app afresh through Started.top, then opens the stamp tab by writing the
 * store id and clicking the footer, waiting for idle, and reading the StampFragment now in
 * R.id.repeater_container. Scanning runs through the QR button. The test checks that the started
 * activity is CaptureActivity and hands TopActivity a RESULT_OK intent carrying the text under
 * SCAN_RESULT, so TopActivity's own result handling does the stamping. Results are read back from
 * the fragment's views, the stored coupons and the latest toast.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;

import app.fragments.StampFragment;
import helpers.MessageUtils;
import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import prefs.AppPreferences;

/** The stamp card, the QR stamp, the stamp notification and dialog. */
@RunWith(AppTestRunner.class)
public class StampTest {

    /** The footer stamp tab of the brand store 4093 (brand 25). */
    static StampFragment stampTab(TopActivity top) {
        // Store 4093 goes into preferences ahead of the click that opens the stamp tab.
        AppPreferences.putInt(4093, "KEY_STORE_ID");
        top.findViewById(R.id.rl_stamp).performClick();
        // The fragment is looked up only after the app settles; before that the container may
        // still hold the previous tab or nothing.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        return (StampFragment) top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
    }

    /** Scans as the QR button starts it: CaptureActivity's result comes back to TopActivity. */
    static void scan(TopActivity top, StampFragment card, String contents) {
        card.binding.qrCodeButton.performClick();
        // The intent the QR button started is kept, because receiveResult finds the pending
        // request by that same intent.
        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(top).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
    }

    /** A code made the way TopActivity checks it: hash of a month's last day and the salt, brand, stamp store. */
    static String code() {
        // The inputs are fixed, so every call gives the same code; a second scan with it in the
        // same test hits the once-a-day rule.
        return MessageUtils.hash("2020-02-29/STAMP_QR_SALT_PLACEHOLDER") + "-25-4093";
    }

    @Test
    public void stampCardShowsCountRewardsAndCampaigns() throws Exception {
        // Started.top gives a new member with a device id of its own, so the card starts at zero.
        StampFragment card = stampTab(Started.top(null));
        assertEquals("0個", card.binding.stampCountText.getText().toString());
        assertEquals(5, card.rewardAdapter.getItemCount());
        assertEquals(View.VISIBLE, card.binding.campaignLayout.getVisibility());
        assertEquals(1, card.binding.stampCampaignList.getAdapter().getItemCount());
    }

    @Test
    public void qrStampAddsPointGivesRewardOncePerDay() throws Exception {
        TopActivity top = Started.top(null);
        // two earlier visits on the stand-in: this scan is the third point, the first reward's
        for (int i = 0; i < 2; i++) {
            // The two earlier points are PUT straight to the local server with the current token,
            // so only the scan below goes through TopActivity.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18300/1/app/stamp/4093?token="
                    + Token.getCurrent().getToken()).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.getOutputStream().write("{}".getBytes());
            // getResponseCode sends the request; anything but 200 stops the test before the scan.
            assertEquals(200, c.getResponseCode());
        }
        StampFragment card = stampTab(top);
        scan(top, card, code());
        // The fragment is fetched again after the scan, so the count is read from whatever
        // fragment now sits in the container.
        card = (StampFragment) top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
        assertEquals("3個", card.binding.stampCountText.getText().toString());
        assertNotNull(Coupon.findById(917));

        // The same code on the same day gives the stamp_already toast.
        scan(top, card, code());
        assertEquals(top.getString(R.string.stamp_already), ShadowToast.getTextOfLatestToast());
        // Brand and store match, but the hash part does not, so the code is rejected as invalid.
        scan(top, card, "0123-25-4093");
        assertEquals(top.getString(R.string.stamp_invalid_qrcode), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stampNotificationOpensCardAndDialog() throws Exception {
        // The notification extra reaches TopActivity through Splash (Started.open), and the card
        // opens for store 4094 without a tab click.
        TopActivity top = Started.top(new Intent().putExtra("PUT_STAMP_NOTIFICATION", 4094));
        StampFragment card = (StampFragment) top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
        assertEquals(4094, card.storeIdArg);

        // The dialog activity is built on its own with store_id; its dialog is then taken from
        // ShadowDialog.getLatestDialog.
        StampDialogActivity dialogActivity = Robolectric.buildActivity(StampDialogActivity.class,
                new Intent().putExtra("store_id", 4094)).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.tv_message)).getText().length() > 0);
        // Clicking bt_cancel must dismiss the dialog.
        dialog.findViewById(R.id.bt_cancel).performClick();
        assertTrue(!dialog.isShowing());
    }
}
