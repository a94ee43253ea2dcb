/*
 * On each timer tick, starts monitoring every stamp region through the service's shared location
 * manager. It also schedules a BeaconRangeTask on the service's scanTimer to run 3 s later.
 */
package beacon.scan;

import selneza.jp.grp.stamp.service.BeaconScanService;

import java.util.TimerTask;

import jp.selnerex.android.ble.beacon.Region;

import kotlin.text.f_2;

/**
 * Scan task.
 */
public final class ScanTask extends TimerTask {

    public final ScanScheduler scheduler;

    /**
     * Constructor.
     *
     * @param scheduler the owning scheduler.
     */
    public ScanTask(ScanScheduler scheduler) {
        super();
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        f_2.c("start.");
        BeaconScanService service = scheduler.service;
        try {
            // The whole step is skipped while either the manager or scanTimer is null.
            if (BeaconScanService.beaconLocationManager != null && service.scanTimer != null) {
                for (Region region : BeaconScanService.stampBeacons) {
                    BeaconScanService.beaconLocationManager.startMonitor2(region);
                }
                // 3s
                service.scanTimer.schedule(new BeaconRangeTask(), 3000L);
            }
        } catch (Throwable throwable) {
            // Catching everything keeps the exception off the Timer thread, which would otherwise
            // die and cancel the schedule.
            f_2.e(throwable);
        }
        f_2.c("end.");
    }
}
