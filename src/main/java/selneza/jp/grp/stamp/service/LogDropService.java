/*
 * Clears the locally stored beacon, proximity and check-in data in one pass and then stops itself.
 * onCreate reads the run flag, user ID and beacon UUIDs from the "grp" preferences, stops scanning
 * if it was running, and empties the beacon_log, beacon_proximity and checkin tables. It then
 * restarts scanning with the saved values.
 */
package selneza.jp.grp.stamp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import kotlin.text.f_2;

import app.util.ViewHelper;

import database.DbHelper;

public class LogDropService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        Context ctx = this.getApplicationContext();
        final String sharedPreferencesName = "grp";
        SharedPreferences prefs = ctx.getSharedPreferences(sharedPreferencesName, MODE_PRIVATE);
        final String runKey = "run";
        // Defaults to false, so with no stored flag scanning is neither stopped nor restarted.
        boolean isRun = prefs.getBoolean(runKey, false);
        String userId = prefs.getString("user_id", null); String[] beaconUuids = ViewHelper.getBeaconUuids(ctx);
        if (isRun) {
            ViewHelper.stopBeaconScan(ctx);
        }

        DbHelper helper2 = new DbHelper(this, "grp.db", null, 1, 2);
        SQLiteDatabase db2 = helper2.getWritableDatabase();
        f_2.b();
        // A null where clause deletes every row in the table.
        db2.delete("beacon_log", null, null);
        db2.close();

        DbHelper helper3 = new DbHelper(this, "beacon_proximity.db", null, 1, 1);
        SQLiteDatabase db3 = helper3.getWritableDatabase();
        f_2.b();
        db3.delete("beacon_proximity", null, null);
        db3.close();

        // チェックインログを削除する
        DbHelper helper4;
        // The check-in helper is a shared static created lazily under the class lock, so
        // concurrent callers get the same instance.
        synchronized (DbHelper.class) {
            if (DbHelper.checkinHelper == null) {
                DbHelper.checkinHelper = new DbHelper(this, "checkin.db", null, 1, 0);
            }
            helper4 = DbHelper.checkinHelper;
        }
        SQLiteDatabase db4 = helper4.getWritableDatabase();
        // delete returns the number of rows removed, which is passed on below.
        int delCount = db4.delete("checkin", null, null);
        f_2.d("delete count:%s", (long) delCount);
        db4.close();

        // Logs are sent only when scanning had been running, using the user ID and UUIDs read
        // before stopBeaconScan removed them.
        if (isRun) {
            ViewHelper.startBeaconScan(ctx, userId, beaconUuids);
        }
        // All the work runs synchronously in onCreate, so the service stops as soon as the tables
        // are cleared and scanning is restarted.
        this.stopSelf();
    }
}
