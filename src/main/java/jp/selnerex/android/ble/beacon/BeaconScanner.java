package jp.selnerex.android.ble.beacon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import selneza.jp.grp.stamp.service.BeaconScanService;

import java.util.HashSet;
import java.util.Iterator;

/**
 * The BeaconScanner class defines methods for scanning a defined set of beacons nearby.
 *
 * All instances share one {@link BeaconManager}.
 */
public final class BeaconScanner {

    /**
     * Shared BeaconManager.
     */
    public static BeaconManager sharedManager;

    /**
     * Instance count, used for building the tag of each instance.
     */
    public static int instanceCount;

    /**
     * Identifier of this instance.
     */
    public final String tag;

    /**
     * Object that receives notifications. May be null if not registered.
     */
    public RangingCallback callback;

    /**
     * Manager for this scanner instance.
     */
    public BeaconManager manager;

    /**
     * Creates a BeaconScanner object.
     */
    public BeaconScanner(final BeaconScanService scanService) {
        // Tags look like "BeaconScanner.1."; the counter is incremented without a lock.
        this.tag = new StringBuilder(BeaconScanner.class.getSimpleName())
                .append('.').append(++instanceCount).append('.').toString();

        // Check whether this device supports Bluetooth LE or not.
        if (!scanService.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Thrown before any shared manager is created.
            throw new RuntimeException("Bluetooth LE not available");
        } else {
            final Context context = scanService.getApplicationContext();
            // The class lock ensures only one shared manager is ever created for all scanners.
            synchronized (BeaconScanner.class) {
                if (sharedManager == null) {
                    sharedManager = new BeaconManager(context);
                }
                manager = sharedManager;

            }
        }
    }


    /**
     * Get a set of regions that monitored by this scanner.
     */
    public final HashSet getMonitoredRegions() {

        final HashSet regions = new HashSet();
        final BeaconManager manager = this.manager;
        synchronized (manager) {
            // Lock order is manager then monitors, the same order as stopMonitoringAll2.
            synchronized (manager.monitors) {
                // Returns every monitor in the shared manager, not only those started by this
                // scanner.
                final Iterator it = this.manager.monitors.values().iterator();
                while (it.hasNext()) {
                    final Object obj = it.next();
                    final MonitorState monitorState = (MonitorState) obj;
                    // Clones are returned, so callers changing notify flags do not touch live
                    // state.
                    final Region region = (Region) monitorState.region.clone();
                    regions.add(region);
                }
            }
        }
        return regions;
    }

    /**
     * Get a set of regions that ranged by this scanner.
     */
    public final HashSet getRangedRegions() {

        final HashSet regions = new HashSet();
        final BeaconManager manager = this.manager;
        synchronized (manager) {
            synchronized (manager.rangeRegistry) {
                // Only regions ranged by this scanner are returned.
                final RangeInfoMap rangeInfoMap = manager.rangeRegistry.getRangeInfos(this);
                if (rangeInfoMap != null) {
                    final Iterator iterator = rangeInfoMap.values().iterator();
                    while (iterator.hasNext()) {
                        final Object obj = iterator.next();
                        final RangeState rangeState = (RangeState) obj;
                        final Region region = (Region) rangeState.region.clone();
                        regions.add(region);
                    }
                }
            }
        }
        return regions;
    }

    /**
     * Sets the object that receives notifications for this scanner.
     */
    public final void setScanService(final BeaconScanService listener) {

        this.callback = listener;

        final BeaconManager manager = this.manager;
        synchronized (manager) {
            if (listener != null) {
                // Message 15 on register, 16 on clear; this scanner travels as the message object.
                manager.handler.sendMessage(manager.handler.obtainMessage(15, 0, 0, this));
            } else {
                manager.handler.sendMessage(manager.handler.obtainMessage(16, 0, 0, this));
            }
        }
    }

    /**
     * Start monitoring for the specified beacon region.
     *
     * @param region - The region object contains the UUID for the family of beacons to scan. A unique identifier can also be specified for the region in order to distinguish the scan for the set of UUIDs.
     */
    public final void startMonitor2(final Region region) {
        // Cloned so later changes the caller makes to the region do not affect monitoring.
        final Region r = (Region) region.clone();
        final BeaconManager manager = this.manager;
        synchronized (manager) {
            Log.i("BeaconSdk", BeaconManager.LOG_PREFIX + "startMonitor(" + r.identifier + ")");

            final MonitorState[] ms = manager.monitors.addMonitor(r);

            final MonitorState nms = ms[0];
            if (1 < ms.length) {
                final MonitorState oms = ms[1];
                // The old state gets a stop (3) only when its UUID, major or minor differ; the new
                // state always gets a start (1).
                if (!nms.equals(oms)) {
                    // 同じ識別名のリージョンが存在しstartMonitor()のパラメータが異なっていたので
                    // 旧stateについて終了処理
                    manager.handler.sendMessage(manager.handler.obtainMessage(3, oms));
                }
            }
            // 新しく検出するリージョンの開始処理
            manager.handler.sendMessage(manager.handler.obtainMessage(1, nms));
        }
    }

    /**
     * Start scanning beacon devices for the specified region.
     */
    public final void startRange2(final Region region) {
        final Region r = (Region) region.clone();
        final BeaconManager manager = this.manager;
        synchronized (manager) {
            Log.i("BeaconSdk", BeaconManager.LOG_PREFIX + "startRange(" + this + "," + r.identifier + ")");

        // Same pattern as startMonitor2, with stop 5 for a differing old state and start 4 for the
        // new one.
        final RangeState[] rs = manager.rangeRegistry.addRange(this, r);

        final RangeState nrs = rs[0];
        if (1 < rs.length) {
            final RangeState ors = rs[1];
            if (!nrs.equals(ors)) {
                // 同じ識別名のリージョンが存在し startRange()のパラメータが異なっていたので
                // 旧stateについて終了処理
                manager.handler.sendMessage(manager.handler.obtainMessage(5, ors));
            }
        }
        // 新しくレンジング検出するリージョンの開始処理
        manager.handler.sendMessage(manager.handler.obtainMessage(4, nrs));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void finalize() throws Throwable {
        callback = null;
        if (manager != null) {
            synchronized (manager) {
                // Message 17 is sent during finalization; manager is cleared afterwards so it is
                // sent at most once.
                manager.handler.sendEmptyMessage(17);
            }
            manager = null;
        }
        super.finalize();
    }
}
