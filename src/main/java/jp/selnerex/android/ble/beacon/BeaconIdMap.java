/*
 * Maps each UUID to the list of 64-bit identifier keys wanted under it. Each list is ordered so
 * that a -1 key, and keys whose low 32 bits are all ones, sit at the front. addIdentifier locks
 * the map itself, and ScanCallback takes the same lock while reading a list.
 */
package jp.selnerex.android.ble.beacon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public final class BeaconIdMap extends HashMap<UUID, ArrayList<Long>> {
    public final void addIdentifier(BeaconKey id) {
        ArrayList<Long> uuids;
        UUID uuid = id.uuid;
        long key = id.key;

        synchronized (this) {
            uuids = get(uuid);
            if (uuids != null) {
                // Duplicates are skipped, so each key appears at most once per UUID.
                if (uuids.contains(key)) {
                    // 既にあるなら何もしない
                } else if (key == -1L) {
                    // xxxxxxxx_xxxxxxxx | 0xffffffff_ffffffff
                    // - マスクなし
                    uuids.add(0, key);
                } else if ((key&0xffffffffL) == 0xffffffffL) {
                    // xxxxxxxx_00000000 | 0xffffffff_00000000
                    // - major指定のみ、全フィルタが二重チェックとなるので、０個目は必ずマスク無しに充てる
                    if (uuids.get(0).longValue() == -1L) {
                        // A key whose low 32 bits are all ones goes right after a leading -1,
                        // otherwise to the front. For example, adding 0x00000005_FFFFFFFF to [-1,
                        // k] gives [-1, 0x00000005_FFFFFFFF, k].
                        uuids.add(1, key);
                    } else {
                        uuids.add(0, key);
                    }
                } else {
                    // xxxxxxxx_00010002 | 0xffffffff_00000000
                    uuids.add(key);
                }
            } else {
                // The first key for a UUID creates that UUID's list.
                uuids = new ArrayList<>();
                uuids.add(key);
                put(uuid, uuids);
            }
        }
    }
}
