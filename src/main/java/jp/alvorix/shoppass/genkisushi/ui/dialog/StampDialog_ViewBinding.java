/*
 * Binds StampDialog to its layout by putting the tv_message TextView into the dialog's tvMessage
 * field. It routes bt_ok to ok and bt_cancel to cancel through debounced listeners. unbind nulls
 * that field, detaches both listeners and drops the references, and throws if the bindings were
 * already cleared.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class StampDialog_ViewBinding implements Unbinder {

    public StampDialog target;

    public View okButton;
    public View cancelButton;

    public StampDialog_ViewBinding(final StampDialog target, View source) {
        this.target = target;
        // Fails if tv_message is absent or is not a TextView, so onCreateDialog can set its text
        // right after binding.
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        okButton = Utils.findRequiredView(source, R.id.bt_ok, "method 'ok'");
        okButton.setOnClickListener(new StampOkListener(target));
        cancelButton = Utils.findRequiredView(source, R.id.bt_cancel, "method 'cancel'");
        cancelButton.setOnClickListener(new StampCancelListener(target));

    }

    @Override
    public final void unbind() {
        StampDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvMessage = null;
            okButton.setOnClickListener(null);
            okButton = null;
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
    }
}
