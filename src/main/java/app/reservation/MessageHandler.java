package app.reservation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Vector;

import app.dialogs.ForceUpdateDialogFragment;

/**
 * Handler of the top screen's retained message queue: while the screen is paused, messages are
 * kept in queue and replayed on resume. Message 4609089 (obj = the store URL) shows the forced
 * update dialog.
 */
public final class MessageHandler extends Handler {
    public static final int MSG_FORCE_UPDATE = 4609089;

    public final Vector queue = new Vector();
    public boolean paused;
    public AppCompatActivity activity;

    public MessageHandler() {
        // Bound to the main looper, so messages are handled on the UI thread, where the dialog can
        // be shown.
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        if (paused) {
            // The looper recycles the incoming message once handleMessage returns, so a copy is
            // queued instead of the message itself.
            Message copy = new Message();
            copy.copyFrom(msg);
            queue.add(copy);
            return;
        }
        if (msg.what == MSG_FORCE_UPDATE) {
            ForceUpdateDialogFragment dialog = new ForceUpdateDialogFragment();
            dialog.message = (String) msg.obj;
            dialog.show(activity.getSupportFragmentManager(), "ForceUpdateDialog");
        }
    }
}
