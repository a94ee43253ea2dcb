package jp.selnerex.android.ble.beacon;

/**
 * Holder shared by several callers. For the beacon scanner it carries the owning manager (a
 * BeaconManager) and the log tag used with it.
 */
public final class ListenerHolder {
    public Object manager;
    public Object tag;

    /** For the questionnaire screen: the context and the answers map its question renderers share. */
    public Object context;
    public Object answers;

    public ListenerHolder(int kind, boolean flag) {
        this.manager = null;
        this.tag = null;
    }

    public ListenerHolder(Object manager) {
        this.manager = manager;
        this.tag = manager.getClass().getSimpleName() + ".";
    }
}
