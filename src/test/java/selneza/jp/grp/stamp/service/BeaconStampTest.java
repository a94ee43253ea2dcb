/*
 * The tests run the beacon scan as the app would, through ViewHelper.startBeaconScan. sight()
 * feeds advertisements from advertisement() to every LeScan callback on the shadow adapter and
 * idles the scanner's looper and the main looper by hand. Outcomes are read from the beacon_log
 * table in grp.db, the "grp" shared preferences, the next scheduled alarm and Robolectric's record
 * of started and stopped services. device() turns on BLE support and the adapter before each test.
 * stop() ends the scan and destroys any built service afterwards, because the scan engine is
 * shared by the whole process.
 */
package selneza.jp.grp.stamp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import app.util.ViewHelper;
import database.DbHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.selnerex.android.ble.beacon.BeaconScanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import selneza.jp.grp.stamp.receiver.GRPBroadcastReceiver;

/**
 * Started by its public call, the beacon service scans (the shadow Bluetooth adapter is the device), looks the
 * shop up and stamps at the stand-in once a beacon a day; the 05:00 log drop and the receiver restart or stop it.
 */
@RunWith(AppTestRunner.class)
public class BeaconStampTest {
    static final String UUID_S = "8f3c2a10-5b7e-4d2a-9c61-0a1b2c3d4e5f";
    /**
     * A new user per test instance, so server-side daily stamps from other runs never count
     * against this one.
     */
    private final String user = "beacon-" + System.nanoTime();
    private Application app;
    private BluetoothAdapter adapter;
    private ServiceController<BeaconScanService> service;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // BLE is marked as supported and the adapter as enabled before any scan starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void stop() {
        // Without this, the shared scan engine would keep running into the next test.
        ViewHelper.stopBeaconScan(app);
        if (service != null) service.destroy();
    }

    /** An iBeacon advertisement (Apple, type 2) of that major and minor, zero-padded as scan records come. */
    static byte[] advertisement(int major, int minor) {
        // Bytes 9 to 24 hold the UUID, 25 to 26 the major and 27 to 28 the minor, both big-endian;
        // the rest stays zero.
        byte[] r = new byte[62];
        byte[] head = {2, 1, 6, 0x1A, (byte) 0xFF, 0x4C, 0, 2, 0x15};
        System.arraycopy(head, 0, r, 0, head.length);
        UUID u = UUID.fromString(UUID_S);
        for (int k = 0; k < 8; k++) {
            // When k is 0 the shift is 56 and the top byte is taken; when k is 7 the shift is 0.
            // The 16 UUID bytes therefore go in most significant first.
            r[9 + k] = (byte) (u.getMostSignificantBits() >>> (56 - 8 * k));
            r[17 + k] = (byte) (u.getLeastSignificantBits() >>> (56 - 8 * k));
        }
        // Major 1 gives r[25]=0 and r[26]=1; minor 101 gives r[27]=0 and r[28]=101.
        r[25] = (byte) (major >> 8); r[26] = (byte) major; r[27] = (byte) (minor >> 8); r[28] = (byte) minor;
        r[29] = (byte) 0xC5;
        return r;
    }

    /**
     * Starts the scan as a caller would, then the device sees the beacon at that signal strength for some seconds, and
     * on until {@code done} holds (a minute at most).
     */
    private void sight(int major, int minor, int rssi, int seconds, BooleanSupplier done) throws InterruptedException {
        // The service is built only on the first sighting; later calls keep the same service and
        // user.
        if (service == null) {
            ViewHelper.startBeaconScan(app, user, new String[] {UUID_S});
            // startBeaconScan only records a start intent, so the test builds the service from
            // that intent and runs create() itself.
            service = Robolectric.buildService(BeaconScanService.class, shadowOf(app).getNextStartedService()).create();
            AppTestRunner.settleUntil(() -> !BeaconScanner.sharedManager.monitors.isEmpty()); // the scan schedule starts monitoring
        }
        // The scanner posts its work on its own looper, which Robolectric does not run unless it
        // is idled here.
        Looper scanner = BeaconScanner.sharedManager.handler.getLooper();
        BluetoothDevice device = adapter.getRemoteDevice("12:34:56:78:9A:BC");
        // && binds tighter than ||, so the loop always runs seconds*2 half-second rounds, then
        // keeps going while done is false, up to 120 rounds. With seconds 0 it runs only until
        // done holds; with seconds 6 it runs at least 12 rounds.
        for (int n = 0; n < seconds * 2 || !done.getAsBoolean() && n < 120; n++) {
            // The looper is idled before delivery so pending scan starts have registered their
            // callbacks; it is idled after delivery so the sighting is processed.
            shadowOf(scanner).idle();
            for (BluetoothAdapter.LeScanCallback cb : shadowOf(adapter).getLeScanCallbacks()) cb.onLeScan(device, rssi, advertisement(major, minor));
            shadowOf(scanner).idle();
            shadowOf(Looper.getMainLooper()).idle();
            // Real time passes between rounds, so seconds*2 rounds span about that many seconds of
            // the scanner's clock.
            Thread.sleep(500);
        }
    }

    private long logRows() {
        // A new helper on each call, closed in finally, because the loop polls this repeatedly.
        SQLiteDatabase db = new DbHelper(app, "grp.db", null, 1, 2).getReadableDatabase();
        try {
            return DatabaseUtils.queryNumEntries(db, "beacon_log");
        } finally {
            db.close();
        }
    }

    /** The stand-in's answer to a stamp for this user at shop 4101 (409 once the day's stamp is there). */
    private int stampAtStandIn() throws Exception {
        // Writing a body makes HttpURLConnection send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18300/v1/gmor/stamp").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("gmor_user_id=" + user + "&gmor_shop_id=4101").getBytes(StandardCharsets.UTF_8));
        }
        // The answer is read from error_code in the JSON body; getInputStream would throw on an
        // error HTTP status.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("error_code");
    }

    /** One scan (the scan engine is shared by the process): far, then near, then near again the same day. */
    @Test
    public void aBeaconIsStampedOnlyWhenNearAndOnceADay() throws Exception {
        // A weak signal at -98 for six seconds must leave no log row.
        sight(1, 101, -98, 6, AppTestRunner::appIdle);
        assertEquals(0, logRows());
        // At -50 the loop runs until the row appears, for a minute at most.
        sight(1, 101, -50, 0, () -> logRows() == 1);
        assertEquals(1, logRows());
        // A 409 means the app's own stamp for this user already reached the server.
        assertEquals(409, stampAtStandIn());
        // Seen near again the same day, the beacon adds no second row.
        sight(1, 101, -50, 4, AppTestRunner::appIdle);
        assertEquals(1, logRows());
    }

    @Test
    public void startSetsThe0500TokyoLogDropThatEmptiesTheLogsAndRestarts() {
        ViewHelper.startBeaconScan(app, user, new String[] {UUID_S});
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The trigger time is read in the Tokyo zone, so the check holds whatever the JVM's
        // default zone is.
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(5, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        SQLiteDatabase db = new DbHelper(app, "grp.db", null, 1, 2).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("uuid", UUID_S);
        row.put("major", 1);
        row.put("minor", 101);
        // One row is put in, so the drop has something to empty.
        db.insert("beacon_log", null, row);
        db.close();
        // The start request from startBeaconScan is cleared, so the next started service is the
        // one the alarm starts.
        shadowOf(app).clearStartedServices();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Intent drop = shadowOf(app).getNextStartedService();
        assertEquals(LogDropService.class.getName(), drop.getComponent().getClassName());
        // Only create() is run; the checks below show that beacon_log is emptied while the user
        // and UUIDs stay stored, and that the scan service is started again.
        Robolectric.buildService(LogDropService.class, drop).create();
        assertEquals(0, logRows());
        assertEquals(user, app.getSharedPreferences("grp", 0).getString("user_id", null));
        assertEquals(UUID_S, ViewHelper.getBeaconUuids(app)[0]);
        assertEquals(BeaconScanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theReceiverRestartsOrStopsTheScan() {
        GRPBroadcastReceiver receiver = new GRPBroadcastReceiver();
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService()); // no user yet

        ViewHelper.startBeaconScan(app, user, new String[] {UUID_S});
        // Cleared, so each check sees only the starts that the receiver makes.
        shadowOf(app).clearStartedServices();
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED}) {
            receiver.onReceive(app, new Intent(action));
            assertEquals(BeaconScanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
        receiver.onReceive(app, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertEquals(BeaconScanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Bluetooth turning off stops the service but leaves the run flag set, so a later STATE_ON
        // can start it again.
        receiver.onReceive(app, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        assertEquals(BeaconScanService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("grp", 0).getBoolean("run", false));

        // High-accuracy location together with the fine location permission is what lets a
        // providers change start the scan.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        receiver.onReceive(app, new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertEquals(BeaconScanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Location off is a full stop, unlike Bluetooth off: the run flag and the stored user id
        // are both cleared.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        receiver.onReceive(app, new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertFalse(app.getSharedPreferences("grp", 0).getBoolean("run", false));
        assertNull(app.getSharedPreferences("grp", 0).getString("user_id", null));
    }
}
