package jp.selnerex.android.ble.beacon;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * BeaconScannerの弱参照WeakReference
 */
public final class ManagerRef extends WeakReference {

    /**
     * コンストラクタ
     * @param referent  目的の[BeaconScanner]
     * @param q         参照キュー
     */
    public ManagerRef(final Object referent, final ReferenceQueue q) {
        // Once the referent is collected, this reference is enqueued on q.
        super(referent, q);
    }
}
