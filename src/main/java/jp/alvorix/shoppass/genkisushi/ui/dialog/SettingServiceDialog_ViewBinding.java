/*
 * Connects SettingServiceDialog to its layout by filling the dialog's title and message TextView
 * fields. It also routes bt_cancel to cancel and bt_oke to setting through debounced listeners.
 * unbind reverses this by clearing the dialog's fields and the button listeners, and a second
 * unbind throws.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class SettingServiceDialog_ViewBinding implements Unbinder {

    public SettingServiceDialog target;

    public View cancelButton;
    public View settingButton;

    public SettingServiceDialog_ViewBinding(final SettingServiceDialog target, View source) {
        this.target = target;
        // Writes straight into the dialog's package-private fields, and fails if the view is
        // missing or is not a TextView.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_dialog, "field 'tv_title'", TextView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message_dialog, "field 'tv_message'", TextView.class);
        cancelButton = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
        cancelButton.setOnClickListener(new SettingServiceCancelListener(target));
        settingButton = Utils.findRequiredView(source, R.id.bt_oke, "method 'setting'");
        settingButton.setOnClickListener(new SettingServiceSettingListener(target));

    }

    @Override
    public final void unbind() {
        // The local copy keeps the dialog reachable, so its fields can still be nulled after
        // this.target is cleared.
        SettingServiceDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tv_title = null;
            target.tv_message = null;
            cancelButton.setOnClickListener(null);
            cancelButton = null;
            settingButton.setOnClickListener(null);
            settingButton = null;
        }
    }
}
