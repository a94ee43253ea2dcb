/*
 * Maps region identifiers to one scanner's range states inside RangeRegistry.
 */
package jp.selnerex.android.ble.beacon;

import java.util.HashMap;

/**
 * 範囲指定開始を行った BeaconScannerとRegionの組を管理するクラス
 */
public final class RangeInfoMap extends HashMap<String, RangeState> {

    final BeaconManager manager;

    public RangeInfoMap(final BeaconManager manager) {
        this.manager = manager;
    }

}
