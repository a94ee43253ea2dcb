/*
 * Runs a message loop on its own thread and publishes its Looper under the thread's monitor,
 * waking waiters such as BeaconManager's constructor.
 */
package jp.selnerex.android.ble.beacon;

import android.os.Looper;

public final class LooperThread extends Thread {

    /** Looper */
    public Looper looper;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        Looper.prepare();

        synchronized (this) {
            looper = Looper.myLooper();
            notifyAll();
        }

        Looper.loop();
    }

}
