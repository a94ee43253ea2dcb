/*
 * Runs beacon scans on a repeating background timer. restart discards any previous ScanTask and
 * Timer, then schedules a new ScanTask 10 ms later and every scanDuration + pauseDuration ms after
 * that, which is 6 s with the defaults.
 */
package beacon.scan;

import selneza.jp.grp.stamp.service.BeaconScanService;

import java.util.Timer;

import kotlin.text.f_2;

/**
 * Scan scheduler class.
 */
public final class ScanScheduler {

    public final BeaconScanService service;
    public long scanDuration;
    public long pauseDuration;
    public ScanTask scanTask;
    public Timer timer;

    /**
     * Constructor.
     *
     * @param service the beacon scan service.
     */
    public ScanScheduler(BeaconScanService service) {
        this.service = service;
        // 3s
        scanDuration = 3000L;
        // 3s
        pauseDuration = 3000L;
    }

    /**
     * Scheduling of beacon scan.
     */
    public final synchronized void restart() {
        f_2.c("start.");
        // Non-positive durations return before anything is cancelled, so any existing schedule
        // keeps running.
        if (scanDuration <= 0 || pauseDuration <= 0) {
            return;
        }
        if (this.scanTask != null) {
            this.scanTask.cancel();
            this.scanTask = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.scanTask = new ScanTask(this);
        // A daemon timer does not keep the process alive; the hash code keeps timer names distinct
        // per scheduler.
        this.timer = new Timer("MonitoringScheduling" + hashCode(), true);
        this.timer.scheduleAtFixedRate(this.scanTask, 10L, scanDuration + pauseDuration);
        f_2.c("end.");
    }
}
