/*
 * Checks the forced-update path in two ways. The first test changes the version that the local
 * server reports through an HTTP PUT, launches the app so its sync picks up the new version, waits
 * for the dialog and taps OK. The second test skips the server: it posts the force-update message
 * straight to the top screen's handler while the activity is paused, then resumes it. The server's
 * version is shared with other tests, so the first test always sets it back.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;

import androidx.fragment.app.DialogFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.reservation.MessageHandler;
import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A newer app version on the server forces the update dialog on the top screen. */
@RunWith(AppTestRunner.class)
public class ForcedUpdateTest {
    private static final String STORE_URL = "market://details?id=jp.alvorix.shoppass.genkisushi";

    private static void publish(String version) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18300/stand-in/app_version").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The values go into the JSON unescaped, so they must contain no quote or backslash.
            out.write(("{\"version\":\"" + version + "\",\"store_url\":\"" + STORE_URL + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // A status other than 200 fails the test at this point, before any launch.
        assertEquals(200, c.getResponseCode());
    }

    private static DialogFragment updateDialog(TopActivity top) {
        // Returns null until the dialog's fragment transaction has run.
        return (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("ForceUpdateDialog");
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseOkOpensTheStore() throws Exception {
        publish("2");
        TopActivity top;
        try {
            top = LaunchTest.launchAgreed(true); // its sync saves the new version
        } finally {
            // This runs even when the launch fails, so later tests (SyncTest expects version "1")
            // see the usual version again.
            publish("1");
        }
        // The dialog only appears after the sync's answer has been handled, so the test waits for
        // it, up to a minute.
        AppTestRunner.settleUntil(() -> updateDialog(top) != null);
        DialogFragment dialog = updateDialog(top);
        assertFalse(dialog.isCancelable());
        dialog.getDialog().findViewById(R.id.bt_ok).performClick();
        Intent store = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_URL, store.getDataString());
    }

    @Test
    public void pausedTopScreenQueuesTheDialogUntilResumed() {
        LaunchTest.freshInstall();
        Token.registerDevice(null);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class).setup();
        TopActivity top = controller.get();
        MessageHandler handler = ((TopActivity.MessageQueueFragment) top.getSupportFragmentManager()
                .findFragmentByTag("TopActivity$a")).messageHandler;
        controller.pause();
        // MessageHandler.MSG_FORCE_UPDATE carries the store link as its object, which the dialog
        // later shows as its message.
        handler.sendMessage(handler.obtainMessage(MessageHandler.MSG_FORCE_UPDATE, STORE_URL));
        AppTestRunner.settle(2);
        assertNull(updateDialog(top));
        // While the screen is paused, the handler keeps the message in its queue instead of
        // showing the dialog.
        assertEquals(1, handler.queue.size());
        controller.resume();
        // Two settle steps give the queued message time to run and the dialog's transaction time
        // to commit.
        AppTestRunner.settle(2);
        Dialog dialog = updateDialog(top).getDialog();
        assertEquals(STORE_URL, ((app.dialogs.ForceUpdateDialogFragment) updateDialog(top)).message);
        assertEquals(true, dialog.isShowing());
    }
}
