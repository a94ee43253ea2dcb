/*
 * A list of weak scanner references tied to one manager, starting with capacity one, plus a
 * reference queue for scanners that become collectable.
 */
package jp.selnerex.android.ble.beacon;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

public final class ManagerList extends ArrayList<ManagerRef> {

    final BeaconManager manager;

    /** 不要になった BeaconScanner を監視する参照キュー */
    final ReferenceQueue<BeaconScanner> mRemovedMgrsMon = new ReferenceQueue<BeaconScanner>();

    public ManagerList(final BeaconManager manager) {
        super(1);
        this.manager = manager;
    }
}
