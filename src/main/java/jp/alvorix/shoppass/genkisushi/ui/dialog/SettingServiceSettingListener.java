/*
 * Calls SettingServiceDialog.setting on a debounced click of the bt_oke button, which opens the
 * settings page chosen by the fragment tag.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingServiceSettingListener extends DebouncingOnClickListener {

    public final SettingServiceDialog target;

    public SettingServiceSettingListener(SettingServiceDialog target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.setting();
    }
}
