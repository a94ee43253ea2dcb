/*
 * Keeps a map from region identifier to range state for each scanner that started ranging, keyed
 * by a weak reference to that scanner. A scanner is found by a linear walk over the keys that
 * compares each referent by identity. Every method locks the registry, and the lookups log and
 * return null if iteration throws.
 */
package jp.selnerex.android.ble.beacon;

import android.util.Log;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * RangeState一覧のMap
 */
public final class RangeRegistry extends HashMap<ManagerRef, RangeInfoMap> {

    final BeaconManager manager;

    /** gc された BeaconScanner を監視する参照キュー */
    final ReferenceQueue<BeaconScanner> mRemovedMgrsRan = new ReferenceQueue<BeaconScanner>();

    /**
     * コンストラクタ
     * @param manager   管理元のマネージャ
     */
    public RangeRegistry(final BeaconManager manager) {
        this.manager = manager;
    }

    /**
     * 指定されたオブジェクトに該当する ManagerRef を返す
     * @param mgr   スキャナ
     * @return ManagerRef
     */
    public final synchronized ManagerRef findManagerRef(final BeaconScanner mgr) {
        try {
            final Iterator<ManagerRef> iterator = keySet().iterator();
            while (iterator.hasNext()) {
                final ManagerRef ref = iterator.next();
                // Because the match is by identity and get returns null for a collected scanner,
                // such a key matches only a null argument.
                if (ref.get() == mgr) {
                    return ref;
                }

            }
        } catch (Exception e) {
            Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "RangeInfoPool.getManagerRef(" + mgr + "): " + e);
            return null;
        }
        return null;
    }

    public final synchronized ArrayList<RangeInfoMap> getAllRanges() {
        // The list is a new copy, but the RangeInfoMap objects in it are the same ones the
        // registry holds.
        return new ArrayList<RangeInfoMap>(values());
    }

    public final synchronized RangeInfoMap getRangeInfos(final BeaconScanner scanner) {
        try {
            final Iterator<ManagerRef> iterator = keySet().iterator();
            while (iterator.hasNext()) {
                final ManagerRef ref = iterator.next();
                if (ref.get() == scanner) {
                    return get(ref);
                }
            }
        } catch (Exception e) {
            Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "RangeInfoPool.getRangeInfos(" + scanner + "): " + e);
        }

        return null;
    }

    public final synchronized RangeState[] addRange(final BeaconScanner scanner,
                                             final Region region) {
        // A new weak reference is made on every call but becomes a key only when the scanner has
        // no map yet; otherwise the existing key stays and this state holds a separate reference
        // to the same scanner.
        final RangeState rangeState = new RangeState(new ManagerRef(scanner, this.mRemovedMgrsRan), region);

        RangeInfoMap rangeInfoMap = getRangeInfos(scanner);
        RangeState
                oldRangeState = null;
        if (rangeInfoMap == null) {
            rangeInfoMap = new RangeInfoMap(this.manager);
            rangeInfoMap.put(region.identifier, rangeState);
            put(rangeState.managerRef, rangeInfoMap);
        } else {
            oldRangeState = rangeInfoMap.put(region.identifier, rangeState);
        }

        // For example, the first call for region A returns {new}; a second call for A returns
        // {new, old}, and startRange2 posts a stop only when the two differ in UUID, major or
        // minor, since BeaconKey.equals compares nothing else.
        return oldRangeState == null ?
                new RangeState[]{rangeState}
                : new RangeState[]{rangeState, oldRangeState};
    }

    public final synchronized RangeInfoMap removeAllRanges(final ManagerRef ref) {
        try {
            final Iterator<ManagerRef> iterator = keySet().iterator();
            while (iterator.hasNext()) {
                final ManagerRef managerRef = iterator.next();
                // The key must be this very reference object, not just another reference to the
                // same scanner.
                if (managerRef == ref) {
                    final RangeInfoMap rangeInfoMap = get(managerRef);
                    iterator.remove();
                    return rangeInfoMap;
                }
            }
        } catch (Exception e) {
            Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "RangeInfoPool.removeAllRangedRegion(" + ref + "): " + e);
        }

        return null;
    }

    public final synchronized RangeState removeRange(final BeaconScanner scanner, final String regionKey) {
        final ManagerRef managerRef = findManagerRef(scanner);
        if (managerRef != null) {
            final RangeInfoMap rangedInfoMap = get(managerRef);
            if (rangedInfoMap != null) {
                // Returns null when the scanner has no key, no map or nothing under regionKey; a
                // map that becomes empty stays registered.
                return rangedInfoMap.remove(regionKey);
            }
        }
        return null;
    }

}
