package txpower;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Tx power levels (advertising data type 10) seen per device address, upper-case, in both the
 * public and the random-static form of the address.
 */
public final class TxPowerCache {
    /**
     * A concurrent map, so several threads can read and write it without extra locking.
     */
    public static final ConcurrentHashMap<String, Byte> levels = new ConcurrentHashMap<>();

    private TxPowerCache() {
    }
}
