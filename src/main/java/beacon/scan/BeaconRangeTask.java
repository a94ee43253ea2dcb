package beacon.scan;

import selneza.jp.grp.stamp.service.BeaconScanService;

import java.util.TimerTask;

import jp.selnerex.android.ble.beacon.r_2;

/**
 * Follow-up task scheduled after each scan.
 */
public final class BeaconRangeTask extends TimerTask {
    @Override
    public final void run() {
        // Calls b.b on every stamp region, but only while the location manager is set.
        if (BeaconScanService.beaconLocationManager != null) {
            for (r_2 region : BeaconScanService.stampBeacons) {
                BeaconScanService.beaconLocationManager.b.b(region);
            }
        }
    }
}
