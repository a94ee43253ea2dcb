/*
 * Runs one of two SplashActivity steps, chosen by type: 0 makes the content layout visible, and
 * any other value calls checkStoreData.
 */
package app.reservation;

import android.widget.RelativeLayout;

import app.util.ViewHelper;

import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;

public final class SplashRunnable implements Runnable {
    public final int type;
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity splashActivity, int i) {
        this.type = i;
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ViewHelper.show((RelativeLayout) this.activity.binding.content);
                return;
            default:
                // Any exception from checkStoreData is swallowed without logging, so a failure at
                // this step shows no error and leaves no trace.
                try {
                    this.activity.checkStoreData();
                    return;
                } catch (Exception unused) {
                    // failures are ignored here
                    return;
                }
        }
    }
}
