package estimation;

import jp.selnerex.android.ble.beacon.Beacon2;
import jp.selnerex.android.ble.beacon.Proximity;

/**
 * Running RSSI estimate of one scanned beacon. Samples are summed as they arrive; update() turns
 * their mean into the beacon's txPower, distance (metres) and proximity. isNearby on the beacon
 * marks samples not yet folded in, so readers call update() first when it is set.
 */
public final class EstimatorState {

    /** Distances below this many metres are Immediate. */
    public static final double IMMEDIATE_DISTANCE = 0.5D;
    /** Distances below this many metres (and not Immediate) are Near; the rest Far. */
    public static final double NEAR_DISTANCE = 4.0D;

    public final Beacon2 beacon;
    public long sampleTotal;
    public int sampleCount;

    public EstimatorState(Beacon2 beacon) {
        this.beacon = beacon;
    }

    /**
     * Synchronized with update(), so a sample never lands between reading the sum and the count.
     */
    public final synchronized void addSample(int rssi) {
        sampleTotal += rssi;
        sampleCount++;
        beacon.isNearby = true;
    }

    /**
     * Mean RSSI against the measured power (the RSSI at 1 m that the beacon sends): a ratio below
     * 1 gives ratio^10 metres, otherwise 0.89976 * ratio^7.7095 + 0.111. With no samples or no
     * measured power the distance stays unknown (-1).
     */
    public final synchronized void update() {
        Beacon2 beacon = this.beacon;
        beacon.isNearby = false;
        if (sampleCount <= 0) {
            return;
        }
        // The sums are never cleared here, so each mean covers every sample since creation.
        double rssi = (double) sampleTotal / sampleCount;
        int txPower = beacon.measuredPower;
        beacon.txPower = txPower;
        if (rssi == 0 || txPower == 0) {
            beacon.distance = -1D;
            beacon.proximity = Proximity.Unknown;
            return;
        }
        // Example: samples -60 and -70 give a mean of -65; with measured power -59 the ratio is
        // 1.10, so the distance is 0.89976 * 1.10^7.7095 + 0.111, about 2.0 m, Near.
        double ratio = rssi / txPower;
        double distance = ratio < 1.0D ? Math.pow(ratio, 10) : 0.89976D * Math.pow(ratio, 7.7095D) + 0.111D;
        beacon.distance = distance;
        if (distance < IMMEDIATE_DISTANCE) {
            beacon.proximity = Proximity.Immediate;
        } else if (distance < NEAR_DISTANCE) {
            beacon.proximity = Proximity.Near;
        } else {
            beacon.proximity = Proximity.Far;
        }
    }
}
