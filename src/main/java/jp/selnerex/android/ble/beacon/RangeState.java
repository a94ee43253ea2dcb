/*
 * Ranging state for one region started by one scanner; its key fields come from the region, so
 * equality ignores both the scanner and the identifier.
 */
package jp.selnerex.android.ble.beacon;

import java.util.ArrayList;

public final class RangeState extends BeaconKey {

    public final Region region;

    /** レンジングを開始したスキャナの弱参照 */
    public final ManagerRef managerRef;

    /** 検出されたビーコンのリスト */
    public ArrayList rangedBeacons;

    public RangeState(final ManagerRef managerRef, final Region region) {
        super(region.uuid, region.major, region.minor);
        this.region = region;
        this.managerRef = managerRef;
    }
}
