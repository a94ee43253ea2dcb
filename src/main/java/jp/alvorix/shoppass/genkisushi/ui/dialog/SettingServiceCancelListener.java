/*
 * Calls SettingServiceDialog.cancel on a debounced click of the cancel button. The view is ignored
 * because cancel takes no arguments.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingServiceCancelListener extends DebouncingOnClickListener {

    public final SettingServiceDialog target;

    public SettingServiceCancelListener(SettingServiceDialog target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.cancel();
    }
}
