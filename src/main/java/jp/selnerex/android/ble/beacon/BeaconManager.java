/*
 * Holds the monitoring and ranging bookkeeping shared by every BeaconScanner and turns stop
 * requests into messages posted to a handler that runs on its own looper thread. Monitor states
 * live in a map keyed by region identifier, and range states in a registry keyed by a weak
 * reference to the scanner that started them. Both are guarded by locking the manager itself, with
 * the inner structure locked second. The methods here only update these structures and post
 * message code 3 for a removed monitor state or code 5 for a removed range state.
 */
package jp.selnerex.android.ble.beacon;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.AbstractMap;
import java.util.Iterator;

public final class BeaconManager {

    /**
     * ログのプレフィックス
     */
    public static final String LOG_PREFIX = BeaconManager.class.getSimpleName() + ".";

    /**
     * BeaconScannerのリスト
     */
    public final ManagerList managerRefs = new ManagerList(this);

    /**
     * 領域のモニタリングに関する情報
     */
    public final MonitorMap monitors = new MonitorMap(this);

    /**
     * モニタ状態のリスト
     */
    public final MonitorList monitorList = new MonitorList(this);

    /**
     * 範囲指定開始を行った BeaconScannerとRegionの組を管理するクラス
     */
    public final RangeRegistry rangeRegistry = new RangeRegistry(this);

    /**
     * Handler
     */
    public final AgentHandler handler;

    /**
     * 実スキャンを行う
     */
    public final BeaconScanner2 scanner;

    /**
     * コンストラクタ
     */
    public BeaconManager(final Context context) {
        // The looper is created on the new thread, so the constructor must wait until LooperThread
        // publishes it before it can build the handler.
        final LooperThread thread = new LooperThread();
        thread.start();
        Thread.yield();

        Looper looper = null;
        // LooperThread assigns looper and calls notifyAll while holding its own monitor, so
        // reading it under the same lock either sees the value or waits for that notify; the wait
        // gives up after 500 ms, an interrupt is ignored, and both cases fall through to a
        // re-read.
        synchronized (thread) {
            if (looper == null) {
                looper = thread.looper;
            }
            if (looper == null) {
                try {
                    thread.wait(500);
                } catch (InterruptedException ignore) {
                }

                looper = thread.looper;
            }
        }
        // If the thread has not published a looper in time, the handler runs on the main looper
        // instead.
        if (looper == null) {
            looper = Looper.getMainLooper();
        }

        handler = new AgentHandler(this, looper, 0);
        // The handler must exist before the scanner, which receives it together with a
        // ListenerHolder bound to this manager.
        scanner = new BeaconScanner2(context, new ListenerHolder(this), handler);
    }

    /**
     * 未登録の場合、Regionのモニタ状態を追加する
     *
     * @param manager
     * @param region    対象のリージョン
     * @return MonitorState / モニタ済みの場合は、null
     */
    public static MonitorState addMonitorIfAbsent(final BeaconManager manager, Region region) {
        // Locking the manager makes the check and the add one step, so two callers with equal
        // regions cannot both add a state; Region.equals compares UUID, major, minor and
        // identifier but not the notify flags, so a region that differs only in those flags counts
        // as already present.
        synchronized (manager) {
            // リージョンが保持されているかチェック
            final Iterator<MonitorState> it = manager.monitorList.iterator();
            while (it.hasNext()) {
                final MonitorState state = it.next();
                if (region.equals(state.region)) {
                    return null;
                }
            }
            final MonitorState newState = new MonitorState(region);
            manager.monitorList.addMonitor(newState);
            return newState;
        }
    }

    /**
     * 指定した領域のモニタリングを停止するようにメッセージを送信する
     *
     * @param region    リージョン
     */
    public final synchronized void stopMonitor2(final Region region) {
        // Removal is by identifier alone; if nothing is stored under it, no message is posted and
        // only the log line shows a null state.
        MonitorState monitor = monitors.removeMonitor(region.identifier);

        Log.i("BeaconSdk", LOG_PREFIX + "stopMonitor(" + region.identifier + "): " + monitor);

        if (monitor != null) {
            handler.sendMessage(handler.obtainMessage(3, monitor));
        }
    }

    /**
     * 現在モニタリング対象のリージョンをすべて停止する
     */
    public final synchronized void stopMonitoringAll2() {
        Log.i("BeaconSdk", LOG_PREFIX + "stopMonitoringAll()");

        // The lock order is manager then monitors, the same order
        // BeaconScanner.getMonitoredRegions uses.
        synchronized (monitors) {
            final AbstractMap<String, MonitorState> monitors = this.monitors;
            if (monitors == null || monitors.size() <= 0) return;

            try {
                // Entries are removed through the iterator so the map can be emptied while it is
                // walked; each removed non-null state gets a code 3 message, as in stopMonitor2.
                for (final Iterator<String> it = this.monitors.keySet().iterator(); it.hasNext(); ) {
                    final String key = it.next();
                    if (key == null) {
                        // キーが null の場合はモニタから除外だけする
                        it.remove();
                        continue;
                    }
                    final MonitorState monitor = this.monitors.get(key);

                    // モニタリング対象から除外する
                    it.remove();

                    // 停止メッセージを送信
                    if (monitor != null) {
                        handler.sendMessage(handler.obtainMessage(3, monitor));
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop, so entries not yet reached stay in the map.
                Log.w("BeaconSdk", LOG_PREFIX  + "stopMonitoringAll(): " + e);
            }
        }
    }

    /**
     * すべてのBeaconScannerが登録解除されたときに呼ばれ、モニタリングをすべて停止する
     * (停止メッセージでスキャンキーが解放され、キーがなくなるとスキャンも止まる)
     */
    public final void onAllManagersRemoved() {
        Log.i("BeaconSdk", LOG_PREFIX + "onAllManagersRemoved()");
        stopMonitoringAll2();
    }

    /**
     * 指定した領域のレンジングを停止するようにメッセージを送信する
     *
     * @param scanner   scanner
     * @param region    リージョン
     */
    public final synchronized void stopRange2(final BeaconScanner scanner, final Region region) {
        // Lookup is by both scanner and identifier, so another scanner's range with the same
        // identifier is left alone; code 5 is posted only when a state was actually removed.
        RangeState rangeState = rangeRegistry.removeRange(scanner, region.identifier);

        Log.i("BeaconSdk", LOG_PREFIX + "stopRange(" + scanner + "," + region.identifier + "): " + rangeState);

        if (rangeState != null) {
            handler.sendMessage(handler.obtainMessage(5, rangeState));
        }
    }

}
