/*
 * Binds the force-update dialog's bt_ok view to a debounced listener that calls
 * ForceUpdateDialog.OnClick. unbind clears the listener and both references, and it throws if
 * called a second time.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ForceUpdateDialog_ViewBinding implements Unbinder {

    public ForceUpdateDialog target;

    public View okButton;

    public ForceUpdateDialog_ViewBinding(final ForceUpdateDialog target, View source) {
        this.target = target;
        // Fails with an error naming method 'OnClick' when the layout has no bt_ok view.
        okButton = Utils.findRequiredView(source, R.id.bt_ok, "method 'OnClick'");
        okButton.setOnClickListener(new ForceUpdateOkListener(target));

    }

    @Override
    public final void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            okButton.setOnClickListener(null);
            okButton = null;
        }
    }
}
