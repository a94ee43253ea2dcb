/*
 * Receives each LE scan result and handles only records that parse to a beacon wanted in the
 * scanner's BeaconIdMap. Such a beacon is stored in the registry, sent to the manager's handler as
 * message 9, and keeps the expiry timer running. Every 64th result compares scanStartTime with the
 * clock and, once it has passed, posts 1005 and drops that result. A matched beacon flagged as
 * initialized sets the static timeoutReached flag. After that, unless debugEnabled, message 1010
 * is re-posted with the next configured interval.
 */
package jp.selnerex.android.ble.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import scan.ScanRecordTarget;

import java.util.ArrayList;

public final class ScanCallback implements BluetoothAdapter.LeScanCallback {
    public final BeaconScanner2 scanner;

    public ScanCallback(BeaconScanner2 scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Decremented before the test, so starting from 64 the 64th callback runs the timeout
        // check.
        if (--scanner.scanCounter <= 0) {
            if (scanner.scanStartTime < SystemClock.elapsedRealtime()) {
                Log.w("BeaconSdk", "Automatically stops LeScan for timeout.");
                scanner.handler.sendEmptyMessage(1005);
                return;
            }

            // 再カウント（適当）
            scanner.scanCounter = 64;
        }

        if ((!scanner.scanning) || (null == scanRecord))
            return;

        if (scanner.scanning) { // redundant
            byte[] scanData = new byte[scanRecord.length];
            // The record is copied so the parser works on its own array.
            System.arraycopy(scanRecord, 0, scanData, 0, scanRecord.length);
            final Beacon2[] beaconArray = new Beacon2[1];
            Beacon2 beacon = null;
            try {
                // The parsed beacon comes back through the one-element array. If it stays null or
                // the call throws, the record is dropped.
                kotlin.text.f_2.parseScanRecord(scanData, new ScanRecordTarget(beaconArray, device, rssi));
                beacon = beaconArray[0];
            } catch (Exception e) {
                // 解析できないレコードは無視する
            }
            if (null != beacon) {
                long longKey = beacon.key;
                // Setting the low 32 bits to ones lets a wanted key with all-ones low bits match.
                // For example, 0x00010002_00030004 becomes 0x00010002_FFFFFFFF. A wanted -1
                // matches any beacon under the UUID.
                long longKey2 = longKey | 0xffffffffL;

                boolean matched = false;
                ArrayList<Long> identifiers;
                // The same lock as BeaconIdMap.addIdentifier, so the list is not read while it is
                // being changed.
                synchronized (scanner.beacons) {
                    identifiers = scanner.beacons.get(beacon.uuid);
                    if (identifiers != null) {
                        for (long longWanted : identifiers) {
                            if (longWanted == longKey || longWanted == longKey2 || longWanted == -1L) {
                                matched = true;
                                break;
                            }
                        }
                    }
                }

                if (!matched)
                    return; /* fast-return */

                if (beacon.isInitialized) {
                    // タイムアウト以後に処理された場合はそれを記録
                    BeaconScanner2.timeoutReached = true;
                }

                if (!BeaconScanner2.debugEnabled && BeaconScanner2.timeoutReached) {
                    // タイムアウト後は、次回まで通知し無いようにする
                    scanner.handler.removeMessages(1010);

                    // 次のタスクをエントリー
                    Handler handler = scanner.handler;
                    // Inside this branch timeoutReached is true, so isUnlimitedTry is always true
                    // and the delay comes from the table.
                    boolean isUnlimitedTry = BeaconScanner2.timeoutReached || !BeaconScanConfig.hasScanQuirk;
                    long delayTime = -1;
                    if (isUnlimitedTry) {
                        ++BeaconScanConfig.lastScanIntervalIndex;
                        BeaconScanConfig.lastScanIntervalIndex %= BeaconScanConfig.scanIntervals.length;
                        delayTime = BeaconScanConfig.scanIntervals[BeaconScanConfig.lastScanIntervalIndex];
                    }
                    handler.sendEmptyMessageDelayed(1010, delayTime);
                }

                // Only beacons that passed the identifier filter reach the registry.
                scanner.beaconRegistry.addBeacon(beacon);

                ListenerHolder listener = scanner.listener;
                if (listener != null) {
                    Handler managerHandler = ((BeaconManager) listener.manager).handler;
                    // The message carries the newly parsed instance, even when addBeacon merged it
                    // into an existing entry.
                    managerHandler.sendMessage(managerHandler.obtainMessage(9, beacon));
                }

                // Called after the add, so the registry is non-empty and the timer gets started.
                scanner.updateExpiryTimer();
            }
        }
    }
}
