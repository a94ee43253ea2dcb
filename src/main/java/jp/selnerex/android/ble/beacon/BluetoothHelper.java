/*
 * Looks up the system BluetoothManager once and keeps its adapter. It also records the
 * elapsed-realtime of the latest scan start, which the scanner writes just before each
 * startLeScan.
 */
package jp.selnerex.android.ble.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class BluetoothHelper {
    public final BluetoothAdapter adapter;
    /**
     * -1 until the first scan starts. It is volatile so that reads on other threads see the latest
     * start.
     */
    public volatile long lastScanStart = -1;

    public BluetoothHelper(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (null != bluetoothManager) {
            adapter = bluetoothManager.getAdapter();
        } else {
            // Construction fails without a BluetoothManager, so an existing helper always went
            // through getAdapter.
            throw new RuntimeException("Bluetooth not available.");
        }
    }
}
