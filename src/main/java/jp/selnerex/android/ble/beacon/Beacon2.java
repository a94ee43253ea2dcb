/*
 * Holds one sighted beacon: its identity from BeaconKey plus the advertising device, the latest
 * RSSI and timestamp, and derived fields such as distance, proximity and txPower. Every RSSI
 * reading is fed into an EstimatorState created with this beacon. update merges a newer sighting
 * of the same beacon. If the measured power changed, update first clears the accumulated samples
 * and derived fields through resetState. equals adds a device comparison to the key comparison,
 * and toString builds its text once and caches it.
 */
package jp.selnerex.android.ble.beacon;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import estimation.EstimatorState;

import java.util.UUID;

public final class Beacon2 extends BeaconKey {
    public static final String logPrefix = Beacon2.class.getSimpleName().concat(".");

    public final BluetoothDevice device;
    public int measuredPower;
    /**
     * The estimator is built with this beacon and also serves as the monitor that resetState
     * locks.
     */
    public final EstimatorState lock = new EstimatorState(this);
    public int rssi;
    public long timestamp;
    public int txPower = 0;
    public double distance = -1;
    public Proximity proximity = Proximity.Unknown;
    public boolean isNearby = false;
    public String cachedString = null;
    public boolean isInitialized = false;

    public Beacon2(BluetoothDevice device, UUID uuid, int major, int minor, int measuredPower, int rssi, long timestamp) {
        super(uuid, major, minor);
        this.device = device;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
        this.timestamp = timestamp;
        // The estimator starts with the constructor's RSSI, so a new beacon already holds one
        // sample.
        lock.addSample(rssi); // first sample
    }

    public final void resetState() {
        EstimatorState lock = this.lock;
        synchronized (lock) {
            // Zeroing the total and the count discards earlier readings. The derived fields below
            // go back to their initial values of -1, 0, Unknown and false.
            lock.sampleTotal = 0;
            lock.sampleCount = 0;
            Beacon2 beacon = (Beacon2) lock.beacon;
            beacon.distance = -1.0;
            beacon.txPower = 0;
            beacon.proximity = Proximity.Unknown;
            beacon.isNearby = false;
        }
    }

    public final void update(Beacon2 updateSample) {
        if (measuredPower != updateSample.measuredPower) {
            Log.w("BeaconSdk", logPrefix + "update - different measured-power: for " + this.toString() +
                    "\n  old{mpw:" + measuredPower + ", rssi:" + rssi + ", dev:" + device + "}" +
                    "\n  new{mpw:" + updateSample.measuredPower + ", rssi:" + updateSample.rssi + ", dev:" + updateSample.device + "}");
            // The reset runs before measuredPower is overwritten, so samples taken under the old
            // power are not averaged with the new ones.
            resetState();
            measuredPower = updateSample.measuredPower;
        }
        // The RSSI and timestamp always take the newer sighting's values, and its RSSI becomes one
        // more sample.
        rssi = updateSample.rssi;
        timestamp = updateSample.timestamp;
        lock.addSample(updateSample.rssi);
    }

    @Override
    public final boolean equals(Object others) {
        if (super.equals(others)) {
            if (null != others && others instanceof Beacon2) {
                BluetoothDevice devOthers = ((Beacon2) others).device;
                BluetoothDevice devThis = device;
                // With equal keys, both devices null gives true, and the other null with this
                // non-null gives false. Otherwise the other device must equal this one.
                if ((null != devOthers) || (null == devThis)) {
                    if ((null == devOthers) || devOthers.equals(devThis))
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        // Computed on the first call only. Major 1 and minor 2 format as "00001:00002" because of
        // the %05d padding.
        if (null == cachedString)
            cachedString = String.format("PBeacon[%s:%05d:%05d]%s", uuid.toString(), major, minor, device);

        return cachedString;
    }
}
