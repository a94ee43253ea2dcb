/*
 * Routes beacon-scanning work onto a looper thread through one Handler whose behaviour depends on
 * `mode`. Mode 0 treats `target` as a BeaconManager and handles monitor, range and manager-list
 * messages. Any other mode treats `target` as a BeaconScanner2 and handles scan timers. startScan
 * starts the LE scan and records key identifiers. Scanner message 1002 prunes aged beacons and
 * then runs the manager's sweep, which turns monitor state changes and ranging results into
 * BeaconScanService calls. Scan failures come back as message 14, where notifyError stops every
 * monitor and range; shared collections are guarded by synchronized blocks on each collection.
 */
package jp.selnerex.android.ble.beacon;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import selneza.jp.grp.stamp.service.BeaconScanService;

import kotlin.text.f_2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * Each instance serves one target, and its mode is fixed at construction, so a manager and its
 * scanner each need their own handler.
 */
public final class AgentHandler extends Handler {
    /**
     * Must be a BeaconManager when mode is 0 and a BeaconScanner2 otherwise. handleMessage casts
     * it before any try block, so a mismatched pairing throws ClassCastException out of the
     * handler.
     */
    public final Object target;
    /**
     * 0 selects the manager message set (what 1 to 17). Every other value selects the scanner
     * message set (what 1002 and up).
     */
    public final int mode;

    /**
     * Every message is handled on the given looper's thread, so the handler methods run one at a
     * time on that thread and never interleave with each other.
     */
    public AgentHandler(Object target, Looper looper, int mode) {
        super(looper);

        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode) {
            case 0:
                BeaconManager mgr = (BeaconManager) target;
                Region region;
                MonitorState monitor;
                switch (msg.what) {
                    // Starts scanning for a MonitorState that was queued earlier. It is skipped
                    // when the message carries no monitor, or when the region's identifier was
                    // unregistered before the message ran.
                    case 1:
                        monitor = (MonitorState) msg.obj;
                        if (monitor == null) {
                            break;
                        }
                        region = monitor.region;
                        if (!mgr.monitors.hasMonitor(region.identifier)) {
                            break;
                        }
                        try {
                            // Only status 0 leaves through the break below. A nonzero status or an
                            // exception falls through to the cleanup that stops services and drops
                            // the monitor.
                            int status = startScan(monitor);
                            if (status == 0) {
                                for (ManagerRef ref : mgr.managerRefs) {
                                    BeaconScanner mgr2 = (BeaconScanner) ref.get();
                                }
                                // Message 7 runs checkState 3000 ms later, so a monitor that is
                                // still undetermined (state 1) after that window is promoted to
                                // state 3.
                                Message msg2 = obtainMessage(7, monitor);
                                sendMessageDelayed(msg2, 3000L);
                                break;
                            }
                        } catch (Exception e) {
                            Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "AgentHandler.startMonitorOnHandler - faile.1d", e);
                        }
                        // Reached only when the scan did not start. Every live manager's service
                        // is stopped, and the region is removed so no stale monitor stays
                        // registered.
                        try {
                            stopAllServices();
                            mgr.monitors.removeMonitor(region.identifier);
                        } catch (Exception e) {
                            Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "AgentHandler.startMonitorOnHandler - failed.2", e);
                        }
                        break;
                    // Both codes release a scan key through stopScan. That call leaves the scan
                    // running while any monitor or range still holds an equal key. Case 17 posts
                    // code 5 for each range it drops.
                    case 3:
                    case 5:
                        BeaconKey key = (BeaconKey) msg.obj;
                        stopScan(key);
                        break;
                    case 4:
                        RangeState range = (RangeState) msg.obj;
                        startRange(range);
                        break;
                    case 6:
                        // Answers a state request for a region. Because monitor is assigned before
                        // startScan, an exception from startScan still reaches the cleanup below.
                        // An exception inside addMonitorIfAbsent leaves monitor null and skips the
                        // cleanup.
                        region = (Region) msg.obj;
                        monitor = null;
                        try {
                            monitor = BeaconManager.addMonitorIfAbsent(mgr, region);
                            if (monitor != null) {
                                int status = startScan(monitor);
                                if (status == 0) {
                                    Message msg2 = obtainMessage(7, monitor);
                                    sendMessageDelayed(msg2, 3000L);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "AgentHandler.reqStateOnHandler - failed.1", e);
                        }
                        if (monitor != null) {
                            try {
                                // When scanning could not start, services receive state 1. The
                                // monitor's key is then released only if the monitor was still in
                                // monitorList.
                                notifyServices(region, 1);
                                if (mgr.monitorList.removeMonitor(monitor)) {
                                    stopScan(monitor);
                                }
                            } catch (Exception e) {
                                Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "AgentHandler.reqStateOnHandler - failed.2", e);
                            }
                        }
                        break;
                    case 7:
                        monitor = (MonitorState) msg.obj;
                        checkState(monitor);
                        break;
                    case 9:
                        // Each device handed over by the scan path is matched against monitors and
                        // pending monitor-list entries in removeDevice.
                        Beacon2 device = (Beacon2) msg.obj;
                        removeDevice(device);
                        break;
                    case 10:
                    // Code 10 is the timer sweep posts to itself for the next monitor expiration.
                    // Code 13 comes from notifyOnDisplay2 on the scanner's handler.
                    case 13:
                        sweep();
                        break;
                    case 14:
                        // arg1 carries the status: startScan posts -1 or -2, and the scanner
                        // timeouts post -2 and -3. The region may be null, and notifyError uses
                        // both values only for logging.
                        Region failedRegion = (msg.obj == null) ? null : (Region) msg.obj;
                        notifyError(failedRegion, msg.arg1);
                        break;
                    case 15: {
                        // Registers a BeaconScanner once, comparing referents by identity. If
                        // iteration throws, contained stays false, so the manager is still added.
                        BeaconScanner addMgr = (BeaconScanner) msg.obj;
                        ManagerList refs = mgr.managerRefs;
                        if (addMgr != null) {
                            boolean contained = false;
                            try {
                                Iterator iterator = refs.iterator();
                                while (iterator.hasNext()) {
                                    ManagerRef ref = (ManagerRef) iterator.next();
                                    if (ref != null && ref.get() == addMgr) {
                                        contained = true;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "ListeningManagerList.containsManager("
                                        + addMgr + "): " + e);
                            }
                            if (!contained) {
                                // The ref is tied to the list's mRemovedMgrsMon queue, which case
                                // 17 drains.
                                refs.add(new ManagerRef(addMgr, refs.mRemovedMgrsMon));
                            }
                        }
                        break;
                    }
                    case 16: {
                        // Drops the first ref whose referent is this exact manager. When that
                        // removal empties the list, onAllManagersRemoved runs.
                        BeaconScanner removeMgr = (BeaconScanner) msg.obj;
                        ManagerList refs = mgr.managerRefs;
                        if (removeMgr != null) {
                            boolean removed = false;
                            try {
                                Iterator iterator = refs.iterator();
                                while (iterator.hasNext()) {
                                    ManagerRef ref = (ManagerRef) iterator.next();
                                    if (ref != null && ref.get() == removeMgr) {
                                        iterator.remove();
                                        removed = true;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "ListeningManagerList.removeManager("
                                        + removeMgr + "): " + e);
                                // An exception leaves the case here, so onAllManagersRemoved is
                                // not called for this request even if the list became empty.
                                break;
                            }
                            if (removed && refs.size() <= 0) {
                                mgr.onAllManagersRemoved();
                            }
                        }
                        break;
                    }
                    case 17:
                        // Drains two queues in turn. The first gives managers whose ranges must
                        // all be removed; the second gives refs to take out of managerRefs.
                        for (;;) {
                            ManagerRef ref;
                            ref = (ManagerRef) mgr.rangeRegistry.mRemovedMgrsRan.poll();
                            if (ref == null) {
                                break;
                            }
                            synchronized (mgr) {
                                // The removal runs while holding the manager's lock. A null map
                                // means that ref had no ranges, and nothing is posted.
                                AbstractMap map = mgr.rangeRegistry.removeAllRanges(ref);
                                Log.i("BeaconSdk", BeaconManager.LOG_PREFIX + "stopRangingAll(" + ref + "): " + map);
                                if (map != null) {
                                    for (RangeState stopped : (Collection<RangeState>) map.values()) {
                                        Handler handler = mgr.handler;
                                        // Each dropped range is posted as message 5 instead of
                                        // being stopped here. Its key is therefore released in a
                                        // later pass on this handler, outside the lock on mgr,
                                        // after removeAllRanges has already run.
                                        handler.sendMessage(handler.obtainMessage(5, stopped));
                                    }
                                }
                            }
                        }
                        for (;;) {
                            ManagerRef ref;
                            ref = (ManagerRef) mgr.managerRefs.mRemovedMgrsMon.poll();
                            if (ref == null) {
                                break;
                            }
                            ManagerList refs = mgr.managerRefs;
                            boolean removed = false;
                            try {
                                Iterator iterator = refs.iterator();
                                while (iterator.hasNext()) {
                                    // Compared by reference, because the polled object is the
                                    // ManagerRef itself rather than its referent.
                                    if ((ManagerRef) iterator.next() == ref) {
                                        iterator.remove();
                                        removed = true;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "ListeningManagerList.removeManager("
                                        + ref + "): " + e);
                                // A failed iteration skips the emptiness check for this ref and
                                // moves on to the next polled entry.
                                continue;
                            }
                            if (removed && refs.size() <= 0) {
                                mgr.onAllManagersRemoved();
                            }
                        }
                        break;
                }
                break;
            default:
                // Scanner mode: each message below runs inside one try block that logs any
                // exception, so a failure never escapes the looper.
                BeaconScanner2 scanner = (BeaconScanner2) target;
                ListenerHolder holder = scanner.listener;
                long delay;
                try {
                    switch (msg.what) {
                        case 1002:
                            pruneExpired();
                            break;
                        case 1004:
                            // When scanning is active, error -2 is first reported to the manager's
                            // handler as message 14, and then the scan is stopped.
                            if (scanner.scanning) {
                                if (holder != null) {
                                    Handler handler = ((BeaconManager) holder.manager).handler;
                                    handler.sendMessage(handler.obtainMessage(14, -2, 0, null));
                                }
                                scanner.stopScan();
                            }
                            break;
                        case 1003:
                            notifyOnDisplay2();
                            break;
                        case 1005:
                            // startScan sets scanStartTime to now + scanTimeout on every call,
                            // even while already scanning, so it is a moving deadline. Example:
                            // timeout 30000, scan started at 1000, deadline 31000. A later call at
                            // 20000 moves the deadline to 50000. The message firing at 31000
                            // computes 19000 and reposts itself instead of stopping.
                            delay = scanner.scanStartTime - SystemClock.elapsedRealtime();
                            if (delay <= 0L) {
                                Log.w("BeaconSdk", "Automatically stops LeScan for timeout.");
                                if (holder != null) {
                                    Handler handler = ((BeaconManager) holder.manager).handler;
                                    handler.sendMessage(handler.obtainMessage(14, -3, 0, null));
                                }
                                scanner.stopScan();
                            } else {
                                sendEmptyMessageDelayed(1005, delay);
                            }
                            break;
                        default:
                            // When debug is off and timeoutReached is set, only 1010 and 1011
                            // reschedule the scan, and 1011 first drops any queued 1010 so only
                            // one reschedule runs. Otherwise only 1006 reschedules.
                            if (!BeaconScanner2.debugEnabled
                                    && BeaconScanner2.timeoutReached) {
                                switch (msg.what) {
                                    case 1010:
                                        BeaconScanner2.scheduleScan(scanner);
                                        break;
                                    case 1011:
                                        removeMessages(1010);
                                        BeaconScanner2.scheduleScan(scanner);
                                        break;
                                }
                            } else if (msg.what == 1006) {
                                BeaconScanner2.scheduleScan(scanner);
                            }
                            break;
                    }
                } catch (Exception e) {
                    Log.e("BeaconSdk", "handler caught " + e, e);
                }
                break;
        }
    }

    /**
     * Releases one scan key. Each of the three registries is checked under its own lock, and the
     * method returns early while any monitor, pending monitor or range still holds an equal key
     * (containsValue uses equals). Callers remove the monitor or range first, so its own entry
     * does not block the release.
     */
    public void stopScan(final BeaconKey key) {
        BeaconManager mgr;
        Log.i("BeaconSdk", BeaconManager.LOG_PREFIX + "AgentHandler.stopScan(" + key + ")");

        mgr = (BeaconManager) target;
        MonitorMap monitors = mgr.monitors;
        synchronized(monitors) {
            if (monitors.containsValue(key)) {
                return;
            }
        }
        MonitorList monitorList = mgr.monitorList;
        synchronized (monitorList) {
            if (monitorList.contains(key)) {
                return;
            }
        }
        RangeRegistry registry = mgr.rangeRegistry;
        synchronized (registry) {
            for (RangeInfoMap map : mgr.rangeRegistry.values()) {
                if (map.containsValue(key)) {
                    return;
                }
            }
        }
        BeaconScanner2 scanner2 = ((BeaconManager) target).scanner;
        AbstractMap beacons = scanner2.beacons;
        UUID uuid = key.uuid;
        ArrayList ids = (ArrayList) beacons.get(uuid);
        // Long.valueOf selects List.remove(Object) rather than remove(int). Example: a uuid maps
        // to [5, 7]; releasing 5 leaves [7]; releasing 7 leaves an empty list, and the uuid entry
        // is dropped.
        if (ids != null && ids.remove(Long.valueOf(key.key)) && ids.isEmpty()) {
            beacons.remove(uuid);
        }
        // The scanner stops once no uuid has any identifier left. This also happens when the map
        // was already empty and nothing was removed.
        if (beacons.isEmpty()) {
            scanner2.stopScan();
        }
    }

    public void notifyError(final Region region, int errorCode) {
        Log.i("BeaconSdk", BeaconManager.LOG_PREFIX + "AgentHandler.notifyErrorOnHandler"
                + "(" + region + ", " + errorCode + ")");
        // Monitors are copied while holding the lock, so the lock is not held while stopMonitor2
        // and the service stops run. stopAllServices runs once for each monitor.
        ArrayList<MonitorState> monitorList = new ArrayList<MonitorState>();
        BeaconManager mgr = (BeaconManager) target;
        MonitorMap monitors = mgr.monitors;
        synchronized (monitors) {
            monitorList.addAll(mgr.monitors.values());
        }
        for (MonitorState state : new ArrayList<MonitorState>(monitorList)) {
            mgr.stopMonitor2(state.region);
            stopAllServices();
        }
        ArrayList<RangeState> ranges = new ArrayList<RangeState>();
        for (RangeInfoMap r : mgr.rangeRegistry.getAllRanges()) {
            ranges.addAll(r.values());
        }
        // Every range whose manager is still reachable is stopped, and that manager's
        // BeaconScanService is stopped. A ClassCastException or a failure in stopSelf is logged
        // for that range only.
        for (final RangeState range : ranges) {
            if (range == null) {
                continue;
            }
            BeaconScanner otherMgr = (BeaconScanner) range.managerRef.get();
            if (otherMgr == null) {
                continue;
            }
            final Region rangeRegion = range.region;
            mgr.stopRange2(otherMgr, rangeRegion);
            RangingCallback callback = otherMgr.callback;
            if (callback != null) {
                try {
                    Service service = (BeaconScanService) callback;
                    f_2.b();
                    service.stopSelf();
                } catch (Exception e) {
                    Log.e("BeaconSdk", otherMgr.tag + "- caught " + e, e);
                }
            }
        }
    }

    /**
     * Runs on the scanner's handler for message 1003. When the screen is on, scanning is active, a
     * listener is set and the manager has monitors, message 13 is posted so the sweep runs on the
     * manager's handler.
     */
    public void notifyOnDisplay2() {
        BeaconScanner2 scanner = ((BeaconScanner2) target);
        if (!scanner.powerManager.isScreenOn() || !scanner.scanning) {
            return;
        }
        ListenerHolder listener = scanner.listener;
        if (listener == null) {
            return;
        }
        Log.i("BeaconSdk", (String) listener.tag + "notifyOnDisplay()");
        BeaconManager mgr = (BeaconManager) listener.manager;
        if (mgr.monitors.isEmpty()) {
            return;
        }
        mgr.handler.sendEmptyMessage(13);
    }

    /**
     * Builds two batches at one timestamp: monitor state changes from collectStateChanges, and
     * ranges with new beacon lists. It then schedules the next timed sweep and delivers both
     * batches to the services.
     */
    public void sweep() {
        BeaconManager mgr;
        ArrayList<MonitorState> updated;
        ArrayList<RangeState> ranged;
        long now;
        long nextUpdate;
        boolean legacy = BeaconScanConfig.hasScanQuirk;
        now = SystemClock.elapsedRealtime();
        mgr = (BeaconManager) target;
        MonitorMap mmap = mgr.monitors;
        updated = mmap.collectStateChanges(now);
        ranged = null;
        RangeRegistry rreg = mgr.rangeRegistry;
        synchronized (rreg) {
            if (!rreg.isEmpty()) {
                BeaconScanner2 scanner2 = rreg.manager.scanner;
                for (RangeInfoMap rimap : rreg.values()) {
                    for (RangeState rstate : rimap.values()) {
                        ArrayList<Beacon> beacons = scanner2.getBeaconsMatching(rstate);
                        // A range is skipped only when it had no beacons before and has none now,
                        // so an empty result is delivered once after beacons vanish. Example: [b1]
                        // then [] is delivered, and the next [] is skipped.
                        if ((rstate.rangedBeacons == null || rstate.rangedBeacons.isEmpty()) && beacons.isEmpty()) {
                            continue;
                        }
                        // Lists are sorted with Beacon.HELPER before they are stored, so the
                        // callbacks receive them in that comparator's order.
                        Collections.sort(beacons, Beacon.HELPER);
                        rstate.rangedBeacons = beacons;
                        if (ranged == null) {
                            ranged = new ArrayList<RangeState>();
                        }
                        ranged.add(rstate);
                    }
                }
            }
        }
        // Long.MAX_VALUE means no timer. Example: now 10000 and next expiration 12500 give a 2500
        // ms delay. An expiration at 9000 gives -1000, which is turned into MAX_VALUE, so nothing
        // is posted.
        nextUpdate = Long.MAX_VALUE;
        if (updated != null || ranged != null || MonitorMap.getNextExpirationTime(mmap) != Long.MAX_VALUE) {
            long next = MonitorMap.getNextExpirationTime(mmap);
            if (next < Long.MAX_VALUE) {
                nextUpdate = next - now;
                if (0 >= nextUpdate) {
                    nextUpdate = Long.MAX_VALUE;
                }
            }
        }
        BeaconScanner2 scanner = mgr.scanner;
        if (!scanner.containsBeacon(null)
                && nextUpdate < Long.MAX_VALUE) {
            // Message 10 brings this sweep back when the earliest monitor expiration is due. It is
            // posted only when containsBeacon(null) returns false and a positive delay was found.
            sendEmptyMessageDelayed(10, nextUpdate);
        }
        if (updated != null) {
            Log.i("BeaconSdk", BeaconManager.LOG_PREFIX + "sweepOnHandler() - updated " + updated.size());
            for (MonitorState state : updated) {
                // lastEvent 4 stops ranging the region, 3 starts ranging it, and 2 only reports.
                // Each of these reports the new state and resets lastEvent to 0 so a later sweep
                // does not repeat it. Other values are left untouched.
                switch (state.lastEvent) {
                    case 4:
                        Region updateRegion = state.region;
                        // For each live manager with a callback, stopRange2 is called once through
                        // the static beaconLocationManager rather than through that manager.
                        for (ManagerRef ref : mgr.managerRefs) {
                            BeaconScanner mgr2 = (BeaconScanner) ref.get();
                            if (mgr2 == null || mgr2.callback == null) {
                                continue;
                            }
                            try {
                                f_2.b();
                                BeaconScanner mgr3 = BeaconScanService.beaconLocationManager;
                                mgr3.manager.stopRange2(mgr3, updateRegion);
                            } catch (Exception e) {
                                Log.e("BeaconSdk", BeaconManager.LOG_PREFIX + "- caught " + e, e);
                            }
                        }
                        notifyServices(state.region, state.state);
                        state.lastEvent = 0;
                        break;
                    case 3:
                        notifyFound(state.region);
                        // falls through to notify the new state
                    case 2:
                        notifyServices(state.region, state.state);
                        state.lastEvent = 0;
                        break;
                }
            }
        }
        if (ranged != null) {
            Log.i("BeaconSdk", BeaconManager.LOG_PREFIX + "sweepOnHandler() - ranged " + ranged.size());
            // Each range's stored list goes to its manager's callback. A cleared manager ref skips
            // the range, and a failing callback is logged without stopping the loop.
            for (RangeState rstate : ranged) {
                BeaconScanner callbackMgr = (BeaconScanner) rstate.managerRef.get();
                if (callbackMgr == null) {
                    continue;
                }
                RangingCallback callback = callbackMgr.callback;
                if (callback != null) {
                    ArrayList<Beacon> list = rstate.rangedBeacons;
                    try {
                        ((BeaconScanService) callback).checkBeacons(list);
                    } catch (Exception e) {
                        Log.e("BeaconSdk", callbackMgr.tag + "- caught " + e, e);
                    }
                }
            }
        }
    }

    /**
     * For every live manager that has a callback, ranging of the region starts through the static
     * beaconLocationManager. Managers whose ref was cleared, or that have no callback, are
     * skipped.
     */
    public void notifyFound(final Region region) {
        BeaconManager mgr = (BeaconManager) target;
        for (ManagerRef ref : mgr.managerRefs) {
            BeaconScanner listenerMgr = (BeaconScanner) ref.get();
            if (listenerMgr == null) {
                continue;
            }
            if (listenerMgr.callback == null) {
                continue;
            }
            try {
                f_2.b();
                BeaconScanService.beaconLocationManager.startRange2(region);
            } catch (Exception e) {
                Log.e("BeaconSdk", BeaconManager.LOG_PREFIX + "- caught " + e, e);
            }
        }
    }

    /**
     * Only the state value reaches onStateChanged; the region is not passed on. A failure in one
     * callback is logged, and the loop continues with the next manager.
     */
    public void notifyServices(final Region region, int updatedState) {
        BeaconManager mgr = (BeaconManager) target;
        for (ManagerRef ref : mgr.managerRefs) {
            BeaconScanner mgr2 = (BeaconScanner) ref.get();
            if (mgr2 == null) {
                continue;
            }
            RangingCallback callback = mgr2.callback;
            if (callback == null) {
                continue;
            }
            try {
                ((BeaconScanService) callback).onStateChanged(updatedState);
            } catch (Exception e) {
                Log.e("BeaconSdk", BeaconManager.LOG_PREFIX + "- caught " + e, e);
            }
        }
    }

    /**
     * Runs in two phases for one scanned device. First, monitors whose state changed on this
     * device are dispatched by lastEvent, as in sweep. Then pending monitor-list entries that the
     * device resolves are removed, their keys are released, and state 2 is reported.
     */
    public void removeDevice(Beacon2 device) {
        ArrayList<MonitorState> status;
        BeaconManager mgr = (BeaconManager) target;
        status = mgr.monitors.matchBeacon(device);
        if (status != null && !status.isEmpty()) {
            for (MonitorState state : status) {
                switch (state.lastEvent) {
                    case 3:
                        notifyFound(state.region);
                        // falls through to notify the new state
                    case 2:
                        notifyServices(state.region, state.state);
                        state.lastEvent = 0;
                        break;
                }
            }
        }

        ArrayList<MonitorState> remove = null;
        MonitorList monitorList = mgr.monitorList;
        synchronized (monitorList) {
            if (!monitorList.isEmpty()) {
                for (MonitorState monitor : monitorList) {
                    if (monitor.onBeaconScanned(device)) {
                        // Matches are collected and removed with removeAll after the loop.
                        // Removing inside the for-each would throw
                        // ConcurrentModificationException.
                        if (remove == null) {
                            remove = new ArrayList<MonitorState>();
                        }
                        remove.add(monitor);
                    }
                }
                if (remove != null) {
                    monitorList.removeAll(remove);
                }
            }
        }
        if (remove != null && !remove.isEmpty()) {
            // This runs outside the monitorList lock. stopScan takes that lock again and now no
            // longer finds these monitors, so their keys can be released.
            for (MonitorState monitor : remove) {
                stopScan(monitor);
                notifyServices(monitor.region, 2);
            }
        }
    }

    /**
     * Runs 3000 ms after a scan starts. It acts only on a monitor still in state 1. A pending
     * monitor-list entry is finished with state 3 and its key released. A registered monitor is
     * set to state 3 in place. Exceptions are logged.
     */
    public void checkState(MonitorState monitor) {
        try {
            if (monitor.state != 1) {
                return;
            }
            BeaconManager mgr = (BeaconManager) target;
            if (mgr.monitorList.removeMonitor(monitor)) {
                notifyServices(monitor.region, 3);
                stopScan(monitor);
                return;
            }
            if (!mgr.monitors.hasMonitor(monitor.region.identifier)) {
                return;
            }
            MonitorMap monitors = mgr.monitors;
            String identifier = monitor.region.identifier;
            MonitorState current;
            synchronized (monitors) {
                // The map may now hold a different instance for this identifier than the one in
                // the message. The state change is applied to the stored instance, so the map's
                // view stays current.
                current = (MonitorState) monitors.get(identifier);
            }
            if (current != monitor) {
                monitor = current;
            }
            monitor.state = 3;
            notifyServices(monitor.region, 3);
        } catch (Exception e) {
            Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "AgentHandler.checkStateOnHandler - failed", e);
        }
    }

    /**
     * Starts scanning for a range only if its manager is still reachable and still has a range
     * under the region's identifier. That check runs under the registry lock.
     */
    public void startRange(RangeState range) {
        boolean nullRef;
        if (range == null) return;
        if (range.region == null) return;
        BeaconManager mgr = (BeaconManager) target;
        synchronized (mgr.rangeRegistry) {
            if (range.managerRef.get() == null) return;

            AbstractMap infoMap = mgr.rangeRegistry.getRangeInfos((BeaconScanner) range.managerRef.get());
            if (infoMap == null || !infoMap.containsKey(range.region.identifier)) {
                return;
            }
        }
        // The do-while(false) lets a successful start break out and skip the cleanup. Any failure
        // stops the manager's service and removes the range so it is not left registered without a
        // scan.
        do {
            try {
                int status = startScan(range);
                if (status == 0) {
                    break;
                }
            } catch (Exception e) {
                Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "AgentHandler.startRangeOnHandler - faile.1", e);
            }
            try {
                BeaconScanner mgr2 = (BeaconScanner) range.managerRef.get();
                nullRef = mgr2 == null;
                if (nullRef) {
                    return;
                }
                RangingCallback callback = mgr2.callback;
                if (callback != null) {
                    try {
                        Service service = (BeaconScanService) callback;
                        f_2.b();
                        service.stopSelf();
                    } catch (Exception e) {
                        Log.e("BeaconSdk", mgr2.tag + "- caught " + e, e);
                    }
                }
                BeaconManager mgr3 = (BeaconManager) target;
                mgr3.rangeRegistry.removeRange(mgr2, range.region.identifier);
            } catch (Exception e) {
                Log.w("BeaconSdk", BeaconManager.LOG_PREFIX + "AgentHandler.startRangeOnHandler - failed.2", e);
            }
        } while (false);
    }

    /**
     * Stops the BeaconScanService of every live manager that has a callback. An exception,
     * including a failed cast, is logged per manager.
     */
    public void stopAllServices() {
        BeaconManager mgr = (BeaconManager) target;
        for (ManagerRef ref : mgr.managerRefs) {
            BeaconScanner mgr2 = (BeaconScanner) ref.get();
            if (mgr2 == null) {
                continue;
            }
            RangingCallback callback = mgr2.callback;
            if (callback != null) {
                try {
                    Service service = (BeaconScanService) callback;
                    f_2.c("start.");
                    service.stopSelf();
                    f_2.c("end.");
                } catch (Exception e) {
                    Log.e("BeaconSdk", BeaconManager.LOG_PREFIX + "- caught " + e, e);
                }
            }
        }
    }

    /**
     * Returns 0 when the scan runs and the key is recorded. It returns -1 when Bluetooth is
     * enabled but the scan could not start, and -2 when Bluetooth is disabled. A nonzero status is
     * also posted to this handler as message 14 with the status in arg1.
     */
    public int startScan(BeaconKey key) {
        boolean started;
        int status;
        BeaconScanner2 scanner2 = ((BeaconManager) target).scanner;
        boolean legacy = BeaconScanConfig.hasScanQuirk;
        scanner2.scanStartTime = SystemClock.elapsedRealtime() + scanner2.scanTimeout;
        if (!scanner2.scanning) {
            // Checked again while holding the lock, so two callers cannot both start the LE scan.
            // The second caller sees scanning already set and treats the scan as started.
            synchronized (scanner2) {
                if (scanner2.scanning) {
                    started = true;
                } else if (scanner2.bluetooth.adapter.isEnabled()) {
                    try {
                        scanner2.registerReceiver();
                        // The 1005 timeout is re-armed for this scan before startLeScan runs, and
                        // lastScanStart records when the attempt began. pruneExpired later
                        // compares against that time.
                        scanner2.handler.removeMessages(1005);
                        scanner2.handler.sendEmptyMessageDelayed(1005, scanner2.scanTimeout);
                        BluetoothHelper bt = scanner2.bluetooth;
                        bt.lastScanStart = SystemClock.elapsedRealtime();
                        if (bt.adapter.startLeScan(scanner2.scanCallback)) {
                            scanner2.scanning = true;
                            // When the scan starts with debug off and timeoutReached set, any
                            // pending 1010 reschedule is dropped and quirkPending is cleared.
                            if (!BeaconScanner2.debugEnabled && BeaconScanner2.timeoutReached && scanner2.quirkPending) {
                                scanner2.quirkPending = false;
                                scanner2.handler.removeMessages(1010);
                            }
                        } else {
                            Log.w("BeaconSdk", "startScanInternal - failed.");
                        }
                    } catch (Exception e) {
                        Log.e("BeaconSdk", "startScanInternal - caught " + e, e);
                    } finally {
                        // The receiver stays registered only while a scan is running. A failed or
                        // throwing start unregisters it in the finally block.
                        if (!scanner2.scanning) {
                            scanner2.unregisterReceiver();
                        }
                    }
                    started = scanner2.scanning;
                } else {
                    Log.w("BeaconSdk", "startLeScan - BT device not enabled.");
                    started = false;
                }
            }
            if (!started) {
                BluetoothHelper bt = scanner2.bluetooth;
                if (bt.adapter.isEnabled()) {
                    status = -1;
                } else {
                    status = -2;
                }
            } else {
                // The key is recorded only after the scan is confirmed, so a failed start leaves
                // nothing for stopScan to remove.
                scanner2.beacons.addIdentifier(key);
                status = 0;
            }
        } else {
            if (!BeaconScanner2.debugEnabled) {
                if (BeaconScanner2.timeoutReached) {
                    // While already scanning, and with debug off and timeoutReached set, one 1011
                    // reschedule is queued unless one is already pending.
                    if (!scanner2.handler.hasMessages(1011)) {
                        scanner2.handler.sendEmptyMessage(1011);
                    }
                }
            }
            scanner2.beacons.addIdentifier(key);
            status = 0;
        }
        if (status != 0) {
            Message message = obtainMessage(14, status, 0, null);
            sendMessage(message);
        }
        return status;
    }

    /**
     * Runs under the beaconRegistry lock. It drops beacons past their age limit, resets beacons
     * near the limit, and may queue one scan restart. It then removes empty uuid entries, runs the
     * manager's sweep and refreshes the expiry timer.
     */
    public void pruneExpired() {
        boolean legacy = BeaconScanConfig.hasScanQuirk;
        long now = SystemClock.elapsedRealtime();
        BeaconScanner2 scanner = (BeaconScanner2) target;
        BeaconRegistry detected = scanner.beaconRegistry;
        synchronized (detected) {
            boolean debugEnabled = BeaconScanner2.debugEnabled;
            long quirkThreshold = -1L;
            if (!debugEnabled) {
                boolean hasTimeout = BeaconScanner2.timeoutReached;
                if (hasTimeout) {
                    BeaconScanner2 owner = detected.scanner;
                    if (owner.scanning && owner.bluetooth != null) {
                        long interval;
                        if (!hasTimeout && BeaconScanConfig.hasScanQuirk) {
                            interval = -1L;
                        } else {
                            long next;
                            if (!hasTimeout && BeaconScanConfig.hasScanQuirk) {
                                next = -1L;
                            } else {
                                // advance through the rotating interval table
                                int index = BeaconScanConfig.lastScanIntervalIndex + 1;
                                long[] intervals = BeaconScanConfig.scanIntervals;
                                BeaconScanConfig.lastScanIntervalIndex = index % intervals.length;
                                next = intervals[BeaconScanConfig.lastScanIntervalIndex];
                            }
                            interval = next + 900L;
                        }
                        BluetoothHelper bt = detected.scanner.bluetooth;
                        // elapsed is -1 when no scan was ever started, so it stays below any
                        // non-negative interval. quirkThreshold is set only once a scan has run at
                        // least as long as the interval.
                        long elapsed = bt.lastScanStart < 0L ? -1L : SystemClock.elapsedRealtime() - bt.lastScanStart;
                        if (interval <= elapsed) {
                            quirkThreshold = interval;
                        }
                    }
                }
            }
            boolean restartRequested = false;
            ArrayList<UUID> emptied = null;
            for (UUID uuid : (Set<UUID>) detected.keySet()) {
                ArrayList list = (ArrayList) detected.get(uuid);
                if (list != null) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Beacon2 beacon = (Beacon2) iterator.next();
                        long age = now - beacon.timestamp;
                        boolean hasTimeout = BeaconScanner2.timeoutReached;
                        boolean legacyMode = BeaconScanConfig.hasScanQuirk;
                        // The limit is 20 s when legacy mode is off and timeoutReached is set,
                        // otherwise 10 s. Example at 10 s: age 12000 is removed, age 1500 (over
                        // 1000) is reset, and age 800 is kept unchanged.
                        if ((!legacyMode && hasTimeout ? 20 : 10) * 1000L < age) {
                            iterator.remove();
                        } else if ((!legacyMode && BeaconScanner2.timeoutReached ? 20 : 10) * 1000L - 9000L < age) {
                            beacon.resetState();
                        }
                        // Only the first beacon older than quirkThreshold queues 1011, and only if
                        // none is already pending. restartRequested stops further requests for the
                        // rest of this call.
                        if (!BeaconScanner2.debugEnabled && BeaconScanner2.timeoutReached && !restartRequested
                                && 0L <= quirkThreshold && quirkThreshold < age
                                && !detected.scanner.handler.hasMessages(1011)) {
                            detected.scanner.handler.sendEmptyMessage(1011);
                            restartRequested = true;
                        }
                    }
                    if (list.isEmpty()) {
                        if (emptied == null) {
                            emptied = new ArrayList<UUID>();
                        }
                        emptied.add(uuid);
                    }
                }
            }
            // Empty uuids are removed after the loop, so the key set is not changed while it is
            // being iterated.
            if (emptied != null) {
                for (UUID uuid : emptied) {
                    detected.remove(uuid);
                }
            }
        }
        // sweep runs directly on this thread rather than being posted as message 10, so results
        // reflect the pruning just done.
        ListenerHolder listener = scanner.listener;
        if (listener != null) {
            ((BeaconManager) listener.manager).handler.sweep();
        }
        if (scanner.beaconRegistry.isEmpty()) {
            scanner.updateExpiryTimer();
        }
    }
}
