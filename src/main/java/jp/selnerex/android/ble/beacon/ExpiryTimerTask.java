/*
 * Timer task that posts message 1002 to the scanner's handler each time it runs, moving the work
 * from the Timer thread to the handler's looper. The scanner creates, schedules and cancels it
 * along with the timer field.
 */
package jp.selnerex.android.ble.beacon;

import java.util.Timer;
import java.util.TimerTask;

public final class ExpiryTimerTask extends TimerTask {
    public final BeaconScanner2 scanner;
    public Timer timer;

    public ExpiryTimerTask(BeaconScanner2 scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        scanner.handler.sendEmptyMessage(1002);
    }
}
