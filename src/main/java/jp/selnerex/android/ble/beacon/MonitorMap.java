/*
 * Maps region identifiers to monitor states and advances them either from a finished scan or from
 * one scanned beacon, collecting the states whose inside or outside status changed. Both passes
 * also record the earliest expiry time that is still in the future, which callers read through
 * getNextExpirationTime. Each instance method locks the map itself.
 */
package jp.selnerex.android.ble.beacon;

import android.os.SystemClock;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * リージョンの識別子ごとのモニタ状態
 */
public final class MonitorMap extends HashMap<String, MonitorState> {

    final BeaconManager manager;

    /** 次にモニタ状態チェックを行う時刻 */
    private long mNextExpirationTime = Long.MAX_VALUE;

    public MonitorMap(final BeaconManager manager) {
        this.manager = manager;
    }

    public final synchronized boolean hasMonitor(final String key) {
        return containsKey(key);
    }

    /**
     * Writes into the manager's monitors map, which for the map BeaconManager creates is this one;
     * a new state always replaces the old one under the same identifier, and the result is {new}
     * or {new, replaced}, so the caller can decide whether to stop the old one.
     */
    public final synchronized MonitorState[] addMonitor(final Region region) {
        final AbstractMap<String, MonitorState> monitors = this.manager.monitors;
        final MonitorState ms = new MonitorState(region);
        final MonitorState old = monitors.put(region.identifier, ms);
        return old == null ? new MonitorState[] {ms} : new MonitorState[] {ms, old};
    }

    public final synchronized ArrayList<MonitorState> collectStateChanges(final long scanStartTime) {

        // Returns null both when there are no monitors and when nothing changed, so callers must
        // treat null as an empty result.
        if (isEmpty()) return null;

        // 次回のチェックは、最も早い期限切れ時刻が良い
        long nextExpirationTime = Long.MAX_VALUE;

        ArrayList<MonitorState> changes = null;
        for (final MonitorState ms: values()) {
            // true:ビーコンが見つかった / false:ビーコンが見つからなかった
            if (ms.updateRangeState(scanStartTime, this.manager.scanner.containsBeacon(ms))) {
                if (changes == null) changes = new ArrayList<MonitorState>();
                changes.add(ms);
            }

            final long expireTime = ms.expireTime;
            // Only expiry times after the scan start count; for example, with expiries 4000 and
            // 16000 and scanStartTime 5000 the next check is 16000, and if no expiry is later the
            // value stays Long.MAX_VALUE.
            if ((scanStartTime < expireTime) && (expireTime < nextExpirationTime)) {
                nextExpirationTime = expireTime;
            }
        }
        mNextExpirationTime = nextExpirationTime;

        return changes;
    }

    public final synchronized MonitorState removeMonitor(final String key) {
        return this.remove(key);
    }

    public final synchronized ArrayList<MonitorState> matchBeacon(final Beacon2 bi) {

        if (isEmpty()) return null;

        final boolean hasScanQuirk = BeaconScanConfig.hasScanQuirk;
        final long now = SystemClock.elapsedRealtime();

        // 次回のチェックは、最も早い期限切れ時刻が良い
        long nextExpirationTime = Long.MAX_VALUE;

        ArrayList<MonitorState> changes = null;
        for (final MonitorState ms: values()) {
            // onBeaconScanned leaves states that are already inside unchanged, so one beacon can
            // move several regions inside at once but never reports an inside region again.
            if (ms.onBeaconScanned(bi)) {
                if (changes == null) changes = new ArrayList<MonitorState>();
                changes.add(ms);
            }

            final long expireTime = ms.expireTime;
            if ((now < expireTime) && (expireTime < nextExpirationTime)) {
                nextExpirationTime = expireTime;
            }
        }
        mNextExpirationTime = nextExpirationTime;

        return changes;
    }

    public static long getNextExpirationTime(MonitorMap map) {
        return map.mNextExpirationTime;
    }

}
