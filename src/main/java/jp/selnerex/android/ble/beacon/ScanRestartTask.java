/*
 * Runnable that scheduleScan posts after a pause. Under the scanner's lock it clears stopping and,
 * if scanning is still on, restarts the LE scan and posts 1010 after restartDelay.
 */
package jp.selnerex.android.ble.beacon;

import android.os.SystemClock;

public final class ScanRestartTask implements Runnable {
    public final BeaconScanner2 scanner;
    public final long restartDelay;

    public ScanRestartTask(BeaconScanner2 scanner, long restartDelay) {
        this.scanner = scanner;
        this.restartDelay = restartDelay;
    }

    @Override
    public final void run() {
        synchronized (scanner) {
            // If stopping is already false, another path restarted the scan, so this task does
            // nothing and the scan is not started twice.
            if (!scanner.stopping)
                return; // 他で動いている場合はすてる

            // Cleared even when scanning has ended, so a later scheduleScan is not blocked.
            scanner.stopping = false;

            if (scanner.scanning && (null != scanner.bluetooth)) {
                scanner.bluetooth.lastScanStart = SystemClock.elapsedRealtime();
                scanner.bluetooth.adapter.startLeScan(scanner.scanCallback);
                scanner.handler.sendEmptyMessageDelayed(1010, restartDelay);
            }
        }
    }
}
