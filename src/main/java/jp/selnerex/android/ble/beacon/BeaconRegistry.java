/*
 * Collects sighted beacons per UUID. A beacon is added the first time it is seen; a later sighting
 * is merged into the stored instance through Beacon2.update. addBeacon is synchronized on the
 * registry, which the scanner also locks while reading it.
 */
package jp.selnerex.android.ble.beacon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public final class BeaconRegistry extends HashMap<UUID, ArrayList<Beacon2>> {
    final BeaconScanner2 scanner;

    public BeaconRegistry(BeaconScanner2 scanner) {
        this.scanner = scanner;
    }

    public final synchronized void addBeacon(Beacon2 beacon) {
        UUID uuid = beacon.uuid;
        ArrayList<Beacon2> beaconList = get(uuid);
        if (beaconList == null) {
            beaconList = new ArrayList<Beacon2>();
            beaconList.add(beacon);
            put(uuid, beaconList);
        } else {
            // indexOf relies on Beacon2.equals, so the same key from the same device finds the
            // stored entry.
            int index = beaconList.indexOf(beacon);
            if (index < 0) {
                beaconList.add(beacon);
            } else {
                beaconList.get(index).update(beacon);
            }
        }
    }
}
