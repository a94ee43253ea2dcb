/*
 * Feeds FCMListenerService and FCMInstanceIDListenerService the way the platform would. A raw
 * receive intent is passed to handleIntent, a RemoteMessage to onMessageReceived, and a new token
 * to onNewToken. The effects are then checked: posted notifications, the badge broadcast, the
 * screen reached from a notification's content intent, and the token row saved locally. Each test
 * first starts the app through Started.top so that a logged-in member and its stored notices
 * exist.
 */
package jp.alvorix.shoppass.genkisushi.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import app.fragments.NoticeDetailFragment;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.entity.FCMTokenEntity;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.networks.api.FCMTokenApi;
import jp.alvorix.shoppass.genkisushi.ui.activities.Started;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push as the host hands it to the services, and the push token. */
@RunWith(AppTestRunner.class)
public class PushTest {

    @Test
    public void pushPostsOnceAndOpensTheNoticeFetchedWhenUnknown() throws Exception {
        Started.top(null);
        Information known = new Select().from(Information.class).where("information_id = ?", 1801).executeSingle();
        // With the local row gone, opening the notice later must go through a fetch from the
        // server.
        known.delete(); // not yet synced: the notice screen fetches it
        // What Firebase's receiver hands the service: the message's data and notification as extras.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("push_type", "1")
                .putExtra("information_id", "1801").putExtra("store_id", "4092").putExtra("type", "1")
                .putExtra("version", "1").putExtra("gcm.notification.body", "年末年始の営業について");
        // setupService builds the service and runs its creation lifecycle before any message
        // reaches it.
        FCMListenerService service = Robolectric.setupService(FCMListenerService.class);
        service.handleIntent(push);
        // The same push is handled a second time, and the assertion below requires that it still
        // posts only one notification.
        service.handleIntent(push);
        Context app = RuntimeEnvironment.getApplication();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification must use the channel whose id comes from the app's resources.
        assertEquals(app.getString(R.string.notification_channel_id), posted.get(0).getChannelId());

        // Starts the activity from the intent saved in the notification's PendingIntent, just as a
        // tap would.
        TopActivity top = Started.open(shadowOf(posted.get(0).contentIntent).getSavedIntent());
        NoticeDetailFragment detail = (NoticeDetailFragment) top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
        assertEquals(1801, detail.notificationId);
        assertEquals("年末年始の営業について", ((TextView) detail.binding.sixth).getText().toString());
    }

    @Test
    public void messageWithNoticeUpdatesLauncherBadgeToUnreadCount() throws Exception {
        Started.top(null);
        int unread = Information.countUnread();
        FCMListenerService service = Robolectric.setupService(FCMListenerService.class);
        // A message that carries only an information_id is enough to trigger the badge update.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("information_id", "1801").build());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent badge = null;
        // Keeps the last badge broadcast if more than one was sent. If none was sent, badge stays
        // null and the assertion below throws a NullPointerException.
        for (Intent intent : sent) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) badge = intent;
        }
        assertEquals(unread + 1, badge.getIntExtra("badge_count", -1)); // unread notices plus the one just pushed
    }

    @Test
    public void newTokenIsRegistered() throws Exception {
        Started.top(null);
        Robolectric.setupService(FCMInstanceIDListenerService.class).onNewToken("token-of-this-device");
        // Settles so that the token's registration with the server finishes before the table is
        // read.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // saved once the stand-in took it (push_token answers with the token it holds)
        android.database.Cursor saved = com.activeandroid.Cache.openDatabase().rawQuery("SELECT fcm_token FROM fcm_tokens", null);
        assertEquals(true, saved.moveToFirst());
        assertEquals("token-of-this-device", saved.getString(0));
        saved.close();
        // and the API's delete of that token reaches the stand-in, which drops it
        FCMTokenApi api = App.instance.getApiAdapter().create(FCMTokenApi.class);
        // The delete call is blocked on, and its first result must report success.
        assertEquals(true, api.delete(Token.getCurrent().getToken(), new FCMTokenEntity("token-of-this-device")).toBlocking().first().isSuccess());
    }
}
