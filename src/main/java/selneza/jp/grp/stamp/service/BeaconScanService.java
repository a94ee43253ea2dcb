/*
 * Runs as a sticky background service that ranges BLE beacons in the configured UUID regions,
 * filters each detection against a local log and a cached proximity table, and sends a stamp
 * request for the first matching shop. onCreate builds one Region per configured UUID, resets the
 * three static lock flags and, when a BLE adapter exists, creates the shared scanner and restarts
 * a scan scheduler. onStateChanged starts or stops ranging on those regions, and checkBeacons
 * evaluates a list of detected beacons. The static flags coordinate checkBeacons with the
 * asynchronous API tasks it launches. onDestroy stops ranging and monitoring, cancels the timers
 * and clears the shared scanner and flags.
 */
package selneza.jp.grp.stamp.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.PowerManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import jp.selnerex.android.ble.beacon.Beacon;
import jp.selnerex.android.ble.beacon.BeaconScanner;
import jp.selnerex.android.ble.beacon.RangingCallback;
import jp.selnerex.android.ble.beacon.Region;

import kotlin.text.f_2;

import app.util.ViewHelper;

import model.StampShop;

import api.ApiRequestTask;

import database.DbHelper;

import beacon.scan.ScanScheduler;
import beacon.scan.ShopCallbackHandler;
import beacon.scan.ShopProximityCallback;

public class BeaconScanService extends Service implements RangingCallback {
	/** check schedulerEnabled */
    public final boolean schedulerEnabled = true;
    /** beaconLocationManager */
    public static BeaconScanner beaconLocationManager;
    /** Timer */
    public Timer scanTimer;
    /** Scheduler */
    public ScanScheduler beaconScheduler;
    /** WakeLock */
    public static PowerManager.WakeLock wakeLock;
    /** BluetoothAdapter */
    public BluetoothAdapter bluetoothAdapter;
    /** checkBeacons Lock */
    public static boolean checkLocked;
    /** shop api Lock */
    public static boolean apiLocked;
    /** stamp api Lock */
    public static boolean stampLocked;

    /**
     * Inserts one beacon_log row (uuid, major, minor, created_at) into grp.db and closes the
     * database; the timestamp uses the pattern "yyyy/MM/dd HH:mm:ss" in the device time zone, and
     * Locale.US keeps its digits ASCII on any device locale.
     */
    public static void saveBeaconLog(Context context, int major, int minor, String uuid) {
        f_2.c("start.");
        f_2.d("uuid:%s, beacon(%s,%s)", uuid, major, minor);
        // Same file and constructor arguments as the hasBeaconLog lookup in checkBeacons, so rows
        // written here are the ones that check reads.
        SQLiteOpenHelper helper = new DbHelper(context, "grp.db", null, 1, 2);
        SQLiteDatabase db = helper.getWritableDatabase();
        f_2.d("UUID:%s, MAJOR:%s, MINOR:%s", uuid, major, minor);
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        String createdAt = format.format(now);
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("major", major);
        values.put("minor", minor);
        values.put("created_at", createdAt);
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
        // result is ignored here.
        db.insert("beacon_log", null, values);
        db.close();
        f_2.c("end.");
    }


    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; setup happens
        // in onCreate, so the intent, which may be null on such a restart, is not read.
        return Service.START_STICKY;
    }

    @Override
    public final void onCreate() {
        f_2.c("start.");
        String[] beaconUuids = ViewHelper.getBeaconUuids(this.getApplicationContext());
        // With no configured UUIDs the method returns before any setup: no scanner is created and
        // stampBeacons keeps its earlier value, null on first use.
        if (beaconUuids == null) {
            return;
        }

        stampBeacons = new Region[beaconUuids.length];
        for (int i = 0; i < beaconUuids.length; i++) {
            // Each region gets an index-based two-digit identifier, e.g. the UUID at index 3
            // becomes "GRP-STAMP-03".
            Region r = new Region(UUID.fromString(beaconUuids[i]), String.format(Locale.JAPAN, "GRP-STAMP-%02d", i));
            stampBeacons[i] = r;
        }

        // The flags are static and outlive a service instance, so they are cleared on every start.
        checkLocked = false;
        apiLocked = false;
        stampLocked = false;

        if (this.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
            BluetoothManager bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
            // A null BluetoothManager or adapter skips scanner creation, and the null
            // bluetoothAdapter later makes onDestroy skip the first round of stopping ranging.
            BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
            this.bluetoothAdapter = adapter;
            boolean isBluetoothLeSupported = this.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
            boolean isBluetoothLeAvailable = this.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
            if (adapter != null && isBluetoothLeSupported && isBluetoothLeAvailable) {
                // Stored statically so onStateChanged, checkBeacons and onDestroy use the same
                // scanner; setScanService links it back to this service.
                BeaconScanService.beaconLocationManager = new BeaconScanner(this);
                f_2.c("beaconLocationManager" + BeaconScanService.beaconLocationManager.toString());
                BeaconScanService.beaconLocationManager.setScanService(this);
                this.scanTimer = new Timer();
                f_2.c("start.");

                if (this.schedulerEnabled) {
                    // A new scheduler is built on first use; an existing one gets scanDuration and
                    // pauseDuration of 3000 each, set under its own lock so code synchronized on
                    // it sees both values together.
                    if (this.beaconScheduler == null) {
                        this.beaconScheduler = new ScanScheduler(this);
                    } else {
                        synchronized (this.beaconScheduler) {
                            this.beaconScheduler.scanDuration = 3000L;
                            this.beaconScheduler.pauseDuration = 3000L;
                        }
                    }

                    // Called for both a new and a reused scheduler.
                    this.beaconScheduler.restart();
                    f_2.c("end.");
                }
            }
        }

        f_2.c("end.");
    }

    @Override
    public final void onDestroy() {
        f_2.c("start.");
        // Skipped when no adapter was obtained, because that is also the case where onCreate never
        // created the scanner.
        if (this.bluetoothAdapter != null) {
            for (Region region : stampBeacons) {
                BeaconScanner scanner = BeaconScanService.beaconLocationManager;
                scanner.manager.stopRange2(scanner, region);
            }
        }

        if (this.scanTimer != null) {
            this.scanTimer.cancel();
        }

        f_2.c("start.");
        if (this.beaconScheduler != null) {
            // Under the scheduler's lock, cancels and nulls its task and timer and sets both
            // durations to -1, so code holding the same lock sees a fully stopped state.
            synchronized (this.beaconScheduler) {
                f_2.c("start.");
                TimerTask task = this.beaconScheduler.scanTask;
                if (task != null) {
                    task.cancel();
                    this.beaconScheduler.scanTask = null;
                }
                Timer timer = this.beaconScheduler.timer;
                if (timer != null) {
                    timer.cancel();
                    this.beaconScheduler.timer = null;
                }
                this.beaconScheduler.scanDuration = -1L;
                this.beaconScheduler.pauseDuration = -1L;
                f_2.c("end.");
            }
        }

        f_2.c("end.");

        try {
            if (BeaconScanService.beaconLocationManager != null) {
                // Second pass over everything the scanner itself tracks, including regions other
                // than stampBeacons; each is stopped and also removed from the scanner's own set.
                HashSet<Region> rangedRegions = BeaconScanService.beaconLocationManager.getRangedRegions();
                // 削除しながら回すため、コピーを走査する
                Iterator<Region> iterator = new ArrayList<>(rangedRegions).iterator();

                while (iterator.hasNext()) {
                    Region region = iterator.next();
                    BeaconScanner scanner = BeaconScanService.beaconLocationManager;
                    scanner.manager.stopRange2(scanner, region);
                    rangedRegions.remove(region);
                }

                HashSet<Region> monitoredRegions = BeaconScanService.beaconLocationManager.getMonitoredRegions();
                // Monitored regions get the same copy-then-remove treatment as the ranged ones
                // above.
                iterator = new ArrayList<>(monitoredRegions).iterator();

                while (iterator.hasNext()) {
                    Region region = iterator.next();
                    BeaconScanService.beaconLocationManager.manager.stopMonitor2(region);
                    monitoredRegions.remove(region);
                }

                BeaconScanService.beaconLocationManager.setScanService(null);
            }
        } catch (Throwable e) {
            f_2.e(e);
        } finally {
            // Runs even if stopping throws, so the next service instance always builds a fresh
            // scanner.
            BeaconScanService.beaconLocationManager = null;
        }

        // Clears the locks so a later instance does not start blocked by a request that was in
        // flight here.
        checkLocked = false;
        apiLocked = false;
        stampLocked = false;

        f_2.c("end.");
    }

    /**
     * State 2 starts ranging every stamp region and state 3 stops them; any other value does
     * nothing. Both paths need the static scanner and stampBeacons set up by onCreate.
     */
    public final void onStateChanged(int state) {
        if (state == 2) {
            f_2.c("inside");
            for (Region region : stampBeacons) {
                BeaconScanService.beaconLocationManager.startRange2(region);
            }
        } else if (state == 3) {
            f_2.c("outside");
            for (Region region : stampBeacons) {
                BeaconScanner scanner = BeaconScanService.beaconLocationManager;
                scanner.manager.stopRange2(scanner, region);
            }
        }

    }

    public final void checkBeacons(ArrayList beacons) {
        // Re-entry guard: while a check is running, or was left locked by a pending shop lookup,
        // further calls return at once.
        if (checkLocked) {
            f_2.c("◆◆ StampBeacon Check Lock ◆◆");
        } else {
            checkLocked = true;
            if (apiLocked) {
                f_2.c("◆◆ shop api Locked ◆◆");
                return;
            }
            // Sorts the caller's list in place with Beacon.HELPER; the first beacon in that order
            // that passes the checks decides the result for the whole list.
            Collections.sort(beacons, Beacon.HELPER);
            try {
                StampShop foundStampShop = null;
                for (Object obj : beacons) {
                    Beacon b = (Beacon) obj;
                    String uuid = b.proximityUuid.toString();
                    int major = b.major;
                    int minor = b.minor;

                    SQLiteDatabase beaconLogStore = new DbHelper(this, "grp.db", null, 1, 2).getWritableDatabase();
                    {
                        // A beacon with a matching entry found by hasBeaconLog in grp.db is
                        // skipped; the database is closed before continuing so no handle leaks per
                        // beacon.
                        boolean hasRecentLog = DbHelper.hasBeaconLog(beaconLogStore, major, minor, uuid);
                        beaconLogStore.close();
                        if (hasRecentLog) {
                            continue;
                        }
                    }
                    f_2.d("▽[%05d:%05d]▽", major, minor);

                    Context context = this.getApplicationContext();
                    // Looks up the cached shop for this exact uuid/major/minor; a row supplies
                    // shop_id and the proximity threshold the beacon must meet.
                    SQLiteOpenHelper helper = new DbHelper(context, "beacon_proximity.db", null, 1, 1);
                    SQLiteDatabase db = helper.getWritableDatabase();
                    String queryUuid = b.proximityUuid.toString();
                    int queryMajor = b.major;
                    int queryMinor = b.minor;
                    String query = "SELECT * FROM beacon_proximity WHERE uuid = \"" + queryUuid + "\" AND major = " + queryMajor + " AND minor = " + queryMinor + ";";

                    Cursor c = db.rawQuery(query, null);
                    int count = c.getCount();
                    c.moveToFirst();
                    // moveToFirst on an empty cursor just returns false, so the count check guards
                    // the column reads.
                    if (count > 0) {
                        String shopId = c.getString(c.getColumnIndex("shop_id"));
                        String proximity = c.getString(c.getColumnIndex("proximity"));
                        foundStampShop = new StampShop(shopId, queryUuid, queryMajor, queryMinor, proximity);
                    } else {
                        foundStampShop = null;
                    }

                    c.close();
                    db.close();

                    // With no cached shop, the lookup is sent asynchronously and the method
                    // returns, so later beacons in the list are not examined. After a successful
                    // send, both checkLocked and apiLocked are still true on return; in the code
                    // here only the catch below, onCreate and onDestroy clear them.
                    if (foundStampShop == null) {
                        apiLocked = true;
                        // beaconのuuid/major/minorから店舗情報を検索する
                        f_2.c("start.");
                        try {
                            f_2.c("shop" + "でAPI Lock");
                            String baseUrl = ViewHelper.getApiBaseUrl(this.getApplicationContext());
                            String apiUrl = baseUrl + "/v1/gmor/shop";
                            String userId = this.getSharedPreferences("grp", 0).getString("user_id", null);
                            String uuidStr = b.proximityUuid.toString();
                            String gmorToken = ViewHelper.createSignature(userId);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("gmor_user_id", userId);
                            params.put("uuid", uuidStr);
                            params.put("major", Integer.toString(b.major));
                            params.put("minor", Integer.toString(b.minor));
                            params.put("gmor_token", gmorToken);
                            ShopProximityCallback shopResponseHandler = new ShopProximityCallback(getApplicationContext(), params);
                            new ApiRequestTask(apiUrl, params, shopResponseHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } catch (Throwable e) {
                            checkLocked = false;
                            apiLocked = false;
                            f_2.e(e);
                        }
                        f_2.c("【return】 end.");
                        return;
                    }

                    // 取得したビーコンのproximityと取得済みの店舗情報のproximityを比較する
                    // 店舗情報のindex (低いほど近い)
                    int shopProximityIndex;
                    // Beacon取得値のindex (低いほど近い)
                    int beaconProximityIndex;
                    // Unrecognized strings and unmatched enum values both map to 4, the farthest
                    // rank.
                    switch (foundStampShop.proximity) {
                        case "immediate":
                            shopProximityIndex = 1;
                            break;
                        case "near":
                            shopProximityIndex = 2;
                            break;
                        case "far":
                            shopProximityIndex = 3;
                            break;
                        default:
                            shopProximityIndex = 4;
                            break;
                    }
                    switch (b.proximity) {
                        case Immediate:
                            beaconProximityIndex = 1;
                            break;
                        case Near:
                            beaconProximityIndex = 2;
                            break;
                        case Far:
                            beaconProximityIndex = 3;
                            break;
                        default:
                            beaconProximityIndex = 4;
                            break;
                    }
                    // Returns when the beacon is farther than the shop requires, e.g. shop "near"
                    // (2) with a Far beacon (3) gives 2 < 3 and no stamp, while shop "far" (3)
                    // with a Near beacon (2) proceeds; this drops the whole list, not just this
                    // beacon.
                    if (Integer.compare(shopProximityIndex, beaconProximityIndex) < 0) {
                        f_2.c("【return】 beaconProximity.compareTo(BeaconProximity.getBeaconProximity(b.getStampBeacon())) < 0");
                        // The conversion only feeds the message on the next line.
                        String proximityStr = null;
                        switch (foundStampShop.proximity) {
                            case "immediate":
                                proximityStr = "Immediate";
                                break;
                            case "near":
                                proximityStr = "Near";
                                break;
                            case "far":
                                proximityStr = "Far";
                                break;
                            default:
                                proximityStr = "Unknown";
                                break;
                        }
                        f_2.d("%s < %s", proximityStr, b.proximity.name());
                        checkLocked = false;
                        return;
                    }
                    f_2.d("△[%s(%05d:%05d)]△", uuid, major, minor);
                    // The first beacon that passes every check ends the loop, so at most one shop
                    // is handled per call.
                    break;
                }
                // Still null when the list is empty or every beacon was skipped by the log check.
                if (foundStampShop == null) {
                    checkLocked = false;
                    return;
                }

                // Only one stamp request is started while stampLocked is set; if it is already
                // set, the method falls through and releases only checkLocked.
                if (!stampLocked) {
                    stampLocked = true;
                    f_2.d("スタンプ処理実行：Shop ID:%s", foundStampShop.shopId);

                    PowerManager pMgr = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
                    // Without a PowerManager, both locks taken so far are released before
                    // returning.
                    if (pMgr == null) {
                        checkLocked = false;
                        stampLocked = false;
                        return;
                    }

                    // A new lock object replaces the static reference on each stamp, and
                    // acquire(600000L) makes it release itself after 600000 ms (10 minutes) if not
                    // released earlier.
                    wakeLock = pMgr.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "BeaconScanService");
                    if (wakeLock != null) {
                        if (!wakeLock.isHeld()) {
                            wakeLock.acquire(600000L);
                        }
                    }

                    String userId = this.getSharedPreferences("grp", 0).getString("user_id", null);
                    f_2.c("start.");
                    try {
                        String baseUrl = ViewHelper.getApiBaseUrl(this.getApplicationContext());
                        String apiUrl = baseUrl + "/v1/gmor/stamp";
                        String gmorToken = ViewHelper.createSignature(userId);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("gmor_token", gmorToken);
                        params.put("gmor_user_id", userId);
                        params.put("gmor_shop_id", foundStampShop.shopId);
                        ShopCallbackHandler stampResponseHandler = new ShopCallbackHandler();
                        // The handler receives the service and the matched shop, so it can act on
                        // both when the response arrives.
                        stampResponseHandler.service = this;
                        stampResponseHandler.shopResult = foundStampShop;
                        // Runs on the shared thread pool and returns at once; the result arrives
                        // through the handler.
                        new ApiRequestTask(apiUrl, params, stampResponseHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } catch (Throwable e) {
                        f_2.e(e);
                        // Only stampLocked is cleared here; checkLocked is released at the end of
                        // the method.
                        stampLocked = false;
                    }
                    f_2.c("end.");
                }
            } catch (Throwable e) {
                // Any other failure releases all three locks so later checks are not blocked.
                checkLocked = false;
                apiLocked = false;
                stampLocked = false;
                f_2.e(e);
            }
            f_2.c("end.");
            // On the normal path only checkLocked is released; apiLocked and stampLocked keep
            // whatever value the branches above left.
            checkLocked = false;
        }
    }

    /**
     * Filled by onCreate and read by onStateChanged and onDestroy; null until an onCreate finds
     * configured UUIDs.
     */
    public static Region[] stampBeacons;
}
