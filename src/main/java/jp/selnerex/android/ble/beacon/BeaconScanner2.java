/*
 * Drives a repeating Bluetooth LE scan cycle and keeps its state: wanted identifiers in beacons,
 * sighted beacons in beaconRegistry, and a once-per-second expiry timer while any beacon is
 * stored. scheduleScan stops the running scan, then restarts it at once or posts a
 * ScanRestartTask; both paths post message 1010 after the chosen delay. The stopping flag keeps
 * those two paths from starting the scan twice. stopScan ends scanning, clears the registry and
 * timer, and unregisters the receiver for Bluetooth-state and screen events.
 */
package jp.selnerex.android.ble.beacon;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import app.core.HandsetEventReceiver;

import java.util.ArrayList;
import java.util.Timer;

public final class BeaconScanner2 {
    public static final String logPrefix = BeaconScanner2.class.getSimpleName() + ".";

    public static final boolean debugEnabled = BeaconScanConfig.hasScanQuirk;
    /**
     * Static, so it is shared by all scanners. ScanCallback sets it and stopScan clears it. While
     * it is true, scheduleScan steps through the configured interval and duration tables.
     */
    public static boolean timeoutReached = false;

    public final BluetoothHelper bluetooth;
    public final PowerManager powerManager;
    public final ListenerHolder listener;
    public final AgentHandler handler;

    // ----- スキャン状況
    public final BeaconIdMap beacons = new BeaconIdMap(); // 登録済み識別子のマスタ
    public final Context context;
    public HandsetEventReceiver receiver;
    public boolean scanning;
    public boolean quirkPending = false;
    public long scanStartTime;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    public final long scanTimeout = 30 * 60 * 1000L; // 30min
    /**
     * True from the moment scheduleScan stops the adapter until the scan is restarted.
     * ScanRestartTask checks it to decide whether it still owns the restart.
     */
    public volatile boolean stopping = false;
    public final BeaconRegistry beaconRegistry = new BeaconRegistry(this);
    public ExpiryTimerTask expiryTimer;
    /**
     * ScanCallback decrements this for each result. When it reaches zero, the timeout check runs
     * and the counter is set back to 64.
     */
    public int scanCounter = 64; // 64件ごとにスキャンのタイムアウトを確認する
    public final ScanCallback scanCallback = new ScanCallback(this);

    public BeaconScanner2(Context context, ListenerHolder listener, AgentHandler callbacker) {
        this.context = context;
        this.bluetooth = new BluetoothHelper(context);
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.listener = listener;
        // The handler runs on the looper of the handler passed in, so its messages are handled on
        // that thread.
        this.handler = new AgentHandler(this, callbacker.getLooper(), 1);
    }

    public static void scheduleScan(BeaconScanner2 scanner) {
        synchronized (scanner) {
            if (!scanner.scanning || (null == scanner.bluetooth))
                return;

            // 二重起動を防ぐ
            if (scanner.stopping)
                return;

            scanner.stopping = true;
            // Any pending 1010 is dropped so that only the one posted by the coming restart stays
            // queued.
            scanner.handler.removeMessages(1010);

            scanner.bluetooth.adapter.stopLeScan(scanner.scanCallback);

            // If this is false, both delays stay -1: the scan restarts at once, and 1010 is posted
            // with a negative delay, which Handler treats as zero.
            boolean isUnlimitedTry = timeoutReached || !BeaconScanConfig.hasScanQuirk;

            // 次にスキャン開始する時間（＝休止時間. interval=一回のスキャン処理時間+休止時間）を決める
            long restartDelay = -1;
            if (isUnlimitedTry) {
                ++BeaconScanConfig.lastScanIntervalIndex;
                // The index advances and wraps. With three intervals, index 2 becomes 3 % 3 = 0,
                // so the table repeats.
                BeaconScanConfig.lastScanIntervalIndex %= BeaconScanConfig.scanIntervals.length;
                restartDelay = BeaconScanConfig.scanIntervals[BeaconScanConfig.lastScanIntervalIndex];
            }

            // 今回のスキャンの時間を決める（-1は即座に再開する）
            long scanDelay = -1;
            if (isUnlimitedTry) {
                ++BeaconScanConfig.lastScanDurationIndex;
                BeaconScanConfig.lastScanDurationIndex %= BeaconScanConfig.scanDurations.length;
                scanDelay = BeaconScanConfig.scanDurations[BeaconScanConfig.lastScanDurationIndex];
            }
            // A non-negative scanDelay keeps the adapter stopped for that long. ScanRestartTask
            // then starts it again and posts 1010 after restartDelay.
            if (0L <= scanDelay) {
                // 遅延して再開
                scanner.handler.postDelayed(new ScanRestartTask(scanner, restartDelay), scanDelay);
            } else {
                // 即座に再開
                scanner.stopping = false;

                scanner.bluetooth.lastScanStart = SystemClock.elapsedRealtime();
                scanner.bluetooth.adapter.startLeScan(scanner.scanCallback);
                scanner.handler.sendEmptyMessageDelayed(1010, restartDelay);
            }
        }
    }

    public final ArrayList<Beacon> getBeaconsMatching(final RangeState range) {
        synchronized (beaconRegistry) {
            ArrayList<Beacon> updated = new ArrayList<Beacon>();
            // A null range gives an empty list, never null.
            if (null == range)
                return updated;

            ArrayList<Beacon2> beaconList = beaconRegistry.get(range.uuid);
            if (beaconList == null)
                return updated;

            for (Beacon2 beacon : beaconList) {
                if (range.matches(beacon)) {
                    // Each matching entry is wrapped in a new Beacon, and the returned list is new
                    // on every call.
                    updated.add(new Beacon(beacon));
                }
            }
            return updated;
        }
    }

    public final boolean containsBeacon(final MonitorState region) {
        synchronized (beaconRegistry) {
            if (null != region) {
                ArrayList<Beacon2> beaconList = beaconRegistry.get(region.uuid);
                if (null != beaconList) {
                    for (Beacon2 beacon : beaconList) {
                        if (region.matches(beacon)) {
                            return true;
                        }
                    }
                }
                // A non-null region with no list for its UUID, or with no matching beacon, gives
                // false.
                return false;
            } else {
                // regionがnull=すべて指定なら、1個でもいたらtrue
                return !beaconRegistry.isEmpty();
            }
        }
    }

    public final void registerReceiver() {
        // An existing receiver is unregistered first, so only one is registered at a time.
        if (null != receiver)
            unregisterReceiver();

        try {
            receiver = new HandsetEventReceiver(this, 7);
            // Registration and unregistration both go through the application context, so they
            // address the same context.
            Context applicationContext = context.getApplicationContext();
            IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            applicationContext.registerReceiver(receiver, filter);
        } catch (Exception ex) {
            Log.e("BeaconSdk", "startHandsetEventReceiver(): " + ex, ex);
        }
    }

    public final void unregisterReceiver() {
        if (null != receiver) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception ex) {
                Log.e("BeaconSdk", logPrefix + "stopHandsetEventReceiver(): " + ex, ex);
            } finally {
                // Cleared even when unregistering throws, so a later call does not try to
                // unregister it again.
                receiver = null;
            }
        }
    }

    /**
     * Synchronized on the scanner, the same lock that scheduleScan and ScanRestartTask take.
     */
    public final synchronized void stopScan() {
        if (!scanning)
            return;

        try {
            bluetooth.adapter.stopLeScan(scanCallback);

            scanning = false;
            // The static flag is reset so the next scan begins in its initial mode.
            timeoutReached = false;
            if (null != expiryTimer) {
                if (null != expiryTimer.timer) {
                    expiryTimer.timer.cancel();
                }
                expiryTimer.timer = null;
                expiryTimer = null;
            }
            beaconRegistry.clear();

        } catch (Exception ex) {
            Log.e("BeaconSdk", "stopScanInternal - caught " + ex, ex);
        } finally {
            // In finally, so the receiver is released even if stopping the adapter throws.
            unregisterReceiver();
        }
    }

    /**
     * ScanCallback calls this after each added beacon. The timer starts once the registry holds a
     * beacon and is cancelled once it is empty.
     */
    public final void updateExpiryTimer() {
        if (!beaconRegistry.isEmpty()) {
            if (null == expiryTimer) {
                expiryTimer = new ExpiryTimerTask(this);
                // A daemon timer does not keep the process alive. It first runs after 1 s and then
                // every 1 s.
                expiryTimer.timer = new Timer("BeaconExpiredTimer" + expiryTimer.hashCode(), true);
                expiryTimer.timer.scheduleAtFixedRate(expiryTimer, 1000, 1000);
            }
        } else {

            if (null != expiryTimer) {
                if (null != expiryTimer.timer) {
                    expiryTimer.timer.cancel();
                }
                expiryTimer.timer = null;
                expiryTimer = null;
            }
        }
    }

}
