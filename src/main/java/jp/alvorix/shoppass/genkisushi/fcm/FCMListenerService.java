/*
 * Handles incoming Firebase push messages by either raising the unread badge or posting a
 * high-priority notification that opens SplashActivity. There are two entry points.
 * onMessageReceived reads the RemoteMessage data map, and handleIntent reads the raw Intent extras
 * first, then either acts on them itself or passes the intent to the superclass. Both paths call
 * markInformationHandled, which keeps a push_messages table in misc.db so a repeated information
 * id can be recognised and its notification skipped. Notifications use the channel App creates at
 * start-up and an id built from the current time.
 */
package jp.alvorix.shoppass.genkisushi.fcm;

import push.PushType;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Objects;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;

import kotlin.text.f_2;

import helpers.MessageUtils;

import prefs.AppPreferences;

import registration.TokenRegistrar;

import database.DbHelper;

public class FCMListenerService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();
        // A data payload carrying information_id only updates the badge. The stored temporary
        // count goes up by one, but the launcher badge is set to Information.countUnread(), not to
        // that count, and no notification is posted on this path.
        if (data.containsKey("information_id")) {
            Log.d("[GENKI]", "FCMListenerService#onMessageReceived() information_id: " + data.get("information_id"));

            AppPreferences.putInt(AppPreferences.getInt("temp_badge_count") + 1
                    , "temp_badge_count");
            int unread = Information.countUnread();
            f_2.setBadgeCount(getApplicationContext(), unread);

        } else {
            String pushType = "";
            String informationId = "";

            // Messages with neither information_id nor push_type fall through and do nothing.
            if (data.containsKey("push_type")) {
                App app = (App) getApplication();
                Log.d("[GENKI]", "FCMListenerService#onMessageReceived()");
                remoteMessage.getFrom();
                if (remoteMessage.getData().size() > 0) {
                    Objects.toString(remoteMessage.getData());
                }
                if (remoteMessage.getNotification() != null) {
                    String body = remoteMessage.getNotification().getBody();
                }
                if (data.containsKey("push_type")) {
                    pushType = (String) data.get("push_type");
                }

                // Only INFORMATION pushes produce a notification. Other push_type values are
                // logged and dropped. This branch reads getNotification().getBody(), so it expects a
                // notification payload.
                if (pushType.equals(PushType.INFORMATION.getId())) {
                    remoteMessage.getFrom();
                    Objects.toString(remoteMessage.getData());
                    String body = remoteMessage.getNotification().getBody();
                    Map<String, String> informationData = remoteMessage.getData();
                    informationId = (String) informationData.get("information_id");
                    // Returns true when an earlier message already stored this id, which
                    // suppresses the notification. A new id is stored and returns false, and a
                    // null id also returns false without being stored.
                    boolean markHandled = markInformationHandled(informationId);
                    if (!markHandled) {
                        String app_title = getString(R.string.app_name);
                        Intent intentForeground =
                                new Intent(getApplicationContext(), SplashActivity.class);
                        if (remoteMessage.getData() != null) {
                            // SplashActivity receives the data map's toString() under the
                            // PUT_NOTIFICATION extra.
                            intentForeground.putExtra("PUT_NOTIFICATION", remoteMessage.getData().toString());
                        }
                        // With request code 96 and no distinct action, each new PendingIntent
                        // matches the previous one, so FLAG_UPDATE_CURRENT replaces its extras
                        // with this message's data. FLAG_IMMUTABLE satisfies the mutability flag
                        // Android 12 and later require.
                        PendingIntent contentIntent = PendingIntent.getActivity(this, 96, intentForeground, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);

                        String mesage = notification.getBody();
                        // The push's own title is used when present; otherwise the app name stays.
                        if (!MessageUtils.isEmpty(notification.getTitle())) {
                            app_title = notification.getTitle();
                        }
                        NotificationCompat.Builder builder;
                        // Builders on Android O and later must name a channel, here the one
                        // App.onCreate created.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String channelId = getString(R.string.notification_channel_id);
                            builder = new NotificationCompat.Builder(App.instance, channelId);
                        } else {
                            builder = new NotificationCompat.Builder(App.instance);
                        }
                        builder.setSmallIcon(R.drawable.icon_notification);
                        builder.setLargeIcon(largeIcon);
                        builder.setContentTitle(app_title);
                        builder.setContentText(mesage);
                        builder.setAutoCancel(true);
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                        builder.setColor(ContextCompat.getColor(
                                getApplicationContext(),
                                R.color.colorPrimary));
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(mesage);
                        builder.setStyle(bigTextStyle);
                        builder.setContentIntent(contentIntent);

                        NotificationManagerCompat mNotificationManager =
                                NotificationManagerCompat.from(getApplicationContext());
                        // Notification ID derived from the current time
                        SimpleDateFormat sdf = new SimpleDateFormat("HHmmddSSS");
                        Calendar calendar = Calendar.getInstance();
                        // The pattern is hour, minute, day of month and milliseconds, so 14:05 on
                        // the 9th with 123 ms gives 140509123. The largest value, 235931999, fits
                        // in an int, and two messages in the same millisecond of the same minute
                        // get the same id, so the later one replaces the earlier notification.
                        int notificationID = Integer.parseInt(sdf.format(calendar.getTime()));
                        mNotificationManager.notify(notificationID, builder.build());
                    }
                }
            }

        }
    }

    @Override
    public void onNewToken(String token) {
        TokenRegistrar.register(token);
    }

    /**
     * Returns true if the given id already has a row in push_messages. Otherwise it inserts the id
     * and returns false, so the next call with the same id returns true. A null argument skips
     * both steps and returns false.
     */
    public final boolean markInformationHandled(String phone) {
        Context ctx = getApplicationContext();

        DbHelper dbHelper = new DbHelper(ctx, "misc.db", null, 1, 3);

        SQLiteDatabase sqLiteDatabase = null;
        SQLiteCursor rawQuery = null;

        boolean existing = false;
        if (phone != null) {
            String existedNumber = null;
            try {
                sqLiteDatabase = dbHelper.getWritableDatabase();
                rawQuery = (SQLiteCursor) sqLiteDatabase.query("push_messages", new String[]{"_id", "information_id"}, "information_id= ?", new String[]{phone}, null, null, null);

                if (rawQuery.moveToNext()) {
                    existedNumber = rawQuery.getString(rawQuery.getColumnIndex("information_id"));
                }
            } catch (Exception e) {
                e.toString();
            } finally {
                // The cursor and database are closed whether or not the query succeeded; the
                // insert step opens the database again.
                if (rawQuery != null) {
                    rawQuery.close();
                }
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
            }
            existing = existedNumber != null;
        }

        if (!existing && phone != null) {
            sqLiteDatabase = null;
            try {
                sqLiteDatabase = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.clear();
                contentValues.put("information_id", phone);
                sqLiteDatabase.insert("push_messages", null, contentValues);
            } catch (Exception e) {
                e.getMessage();
            } finally {
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
            }
        }

        dbHelper.close();

        return existing;
    }

    /**
     * Runs for every delivered intent before the library's default processing. Only intents with
     * neither push_type nor type 1 reach super.handleIntent; the others are handled here.
     */
    @Override
    public final void handleIntent(final Intent intent) {
        Bundle extras = intent.getExtras();
        // type defaults to an empty string when absent, which selects neither of the first two
        // branches below.
        String type = extras.containsKey("type") ? extras.getString("type", "") : "";
        
        Bundle extras1 = intent.getExtras();
        String informationId = null;
        if (extras1 != null && !extras1.isEmpty()) {
            // The key is matched ignoring case, so INFORMATION_ID also supplies the id.
            for (String key : extras1.keySet()) {
                if ("information_id".equalsIgnoreCase(key)) {
                    informationId = extras1.get(key).toString();
                    break;
                }
            }
        }
        // Called before the branch is chosen, so the id is recorded as seen even when the intent
        // is later handed to super.handleIntent.
        boolean markHandled = markInformationHandled(informationId);
        
        String pushType = "";

        // Intents with push_type skip the badge update and go straight to the notification step,
        // unless the type is STAMP or the id was already handled.
        if (extras.containsKey("push_type")) {
        	App app = (App) getApplication();
			Log.d("[GENKI]", "FCMListenerService#handleIntent()");
			
			if (extras.containsKey("push_type")) {
				pushType = extras.getString("push_type", "");
			}
        } else if (type.equals("1")) {
            if (markHandled) return;
            AppPreferences.putInt(AppPreferences.getInt("temp_badge_count") + 1, "temp_badge_count");
            int unread = Information.countUnread();
            f_2.setBadgeCount(getApplicationContext(), unread);
            
            pushType = "";
        } else {
            // Any other intent gets the library's default handling, and the return keeps the
            // notification code below from running.
            super.handleIntent(intent);
            return;
        }
        
        // STAMP pushes get no notification from this method. Every other push_type, and the type 1
        // path, get one unless the id was already handled.
        if (!pushType.equals(PushType.STAMP.getId())) {
            Bundle extras2 = intent.getExtras();
            if (extras2 != null && !extras2.isEmpty()) {
                for (String key : extras2.keySet()) {
                    extras2.get(key).toString();
                }
            }

            if (markHandled) {
                return;
            }
            Intent resultIntent = new Intent(this.getApplicationContext(), SplashActivity.class);
            if (intent.getData() != null) {
                // The data URI is added to the incoming intent before it is copied, so putExtras
                // below carries it to SplashActivity.
                intent.putExtra("PUT_NOTIFICATION", intent.getData().toString());
            }
            resultIntent.putExtras(intent);
            // A unique action makes each resultIntent differ under Intent.filterEquals, so the
            // shared request code 96 does not make later notifications overwrite the extras of
            // earlier ones.
            resultIntent.setAction("" + System.currentTimeMillis());
            PendingIntent contentIntent = PendingIntent.getActivity(this, 96, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String app_title = getString(R.string.app_name);
            // Title and body come from the raw gcm.notification.* extras, since this method works
            // on the Intent rather than a RemoteMessage.
            String mesage = extras.getString("gcm.notification.body");
            // A non-empty pushed title replaces the app name.
            if (!MessageUtils.isEmpty(extras.getString("gcm.notification.title"))) {
                app_title = extras.getString("gcm.notification.title");
            }

            Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);

            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getString(R.string.notification_channel_id);
                // Builders on Android O and later need the channel id that App.onCreate
                // registered.
                builder = new NotificationCompat.Builder(App.instance, channelId);
            } else {
                builder = new NotificationCompat.Builder(App.instance);
            }
            builder.setSmallIcon(R.drawable.icon_notification);
            builder.setLargeIcon(largeIcon);
            builder.setContentTitle(app_title);
            builder.setContentText(mesage);
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setColor(ContextCompat.getColor(
                    getApplicationContext(),
                    R.color.colorPrimary));
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(mesage);
            builder.setStyle(bigTextStyle);
            builder.setContentIntent(contentIntent);

            NotificationManagerCompat mNotificationManager =
                    NotificationManagerCompat.from(getApplicationContext());
            // Notification ID derived from the current time
            SimpleDateFormat sdf = new SimpleDateFormat("HHmmddSSS");
            Calendar calendar = Calendar.getInstance();
            // Same time-based id as in onMessageReceived; at 09:30 on the 21st with 7 ms it is
            // 93021007.
            int notificationID = Integer.parseInt(sdf.format(calendar.getTime()));
            mNotificationManager.notify(notificationID, builder.build());
        }
    }
}
