package jp.selnerex.android.ble.beacon;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.SslErrorHandler;

import jp.alvorix.shoppass.genkisushi.R;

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

    /**
     * Leaves manager and tag null. kind and flag are not stored.
     */
    public ListenerHolder(int kind, boolean flag) {
        this.manager = null;
        this.tag = null;
    }

    /** For a web page with a certificate error: the dialog that lets the user go on or stop. */
    public Object dialog;

    public ListenerHolder(SslErrorHandler handler, Activity activity) {
        // The dialog is only built here and must be shown by its holder. The page load waits until
        // a button calls proceed or cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.ssl_error_message);
        builder.setPositiveButton(R.string.ssl_error_continue, (d, which) -> handler.proceed());
        builder.setNegativeButton(R.string.ssl_error_cancel, (d, which) -> handler.cancel());
        this.dialog = builder.create();
    }

    public ListenerHolder(Object manager) {
        this.manager = manager;
        // The tag is the class's simple name plus a dot, e.g. "BeaconManager.". A null manager
        // throws NullPointerException here.
        this.tag = manager.getClass().getSimpleName() + ".";
    }
}
