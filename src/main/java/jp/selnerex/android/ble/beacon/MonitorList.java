/*
 * Ordered list of monitor states; add and remove lock the list itself.
 */
package jp.selnerex.android.ble.beacon;

import java.util.ArrayList;

/**
 * MonitorStateのリスト
 */
public final class MonitorList extends ArrayList<MonitorState> {

    final BeaconManager manager;

    /**
     * コンストラクタ
     * @param manager   管理元のマネージャ
     */
    public MonitorList(final BeaconManager manager) {
        super();
        this.manager = manager;
    }

    public final synchronized void addMonitor(final MonitorState state) {
        this.add(state);
    }

    public final synchronized boolean removeMonitor(final MonitorState state) {
        // remove uses BeaconKey.equals, so it drops the first state with the same UUID, major and
        // minor, which need not be the same object.
        return this.remove(state);
    }

}
