package beacon.scan;

import selneza.jp.grp.stamp.service.BeaconScanService;

import java.util.TimerTask;

import jp.selnerex.android.ble.beacon.Region;

/**
 * Follow-up task scheduled after each scan.
 */
public final class BeaconRangeTask extends TimerTask {
    @Override
    public final void run() {
        // Stops monitoring every stamp region, but only while the location manager is set.
        if (BeaconScanService.beaconLocationManager != null) {
            for (Region region : BeaconScanService.stampBeacons) {
                BeaconScanService.beaconLocationManager.manager.stopMonitor2(region);
            }
        }
    }
}
