/*
 * Wires the coupon confirmation dialog's OK and cancel buttons, found in the inflated source view,
 * to debounced listeners that call the dialog's OnClick. unbind detaches both listeners and drops
 * every reference so the dialog can be released, and it throws if called a second time.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ConfirmUseCouponDialog_ViewBinding implements Unbinder {

    public ConfirmUseCouponDialog target;

    public View okButton;
    public View cancelButton;

    public ConfirmUseCouponDialog_ViewBinding(final ConfirmUseCouponDialog target, View source) {
        this.target = target;
        // Both buttons end in the same OnClick, so the dialog must tell them apart by view id.
        okButton = Utils.findRequiredView(source, R.id.bt_ok, "method 'OnClick'");
        okButton.setOnClickListener(new ConfirmUseCouponOkListener(target));
        cancelButton = Utils.findRequiredView(source, R.id.bt_cancel, "method 'OnClick'");
        cancelButton.setOnClickListener(new ConfirmUseCouponCancelListener(target));

    }

    @Override
    public final void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            okButton.setOnClickListener(null);
            okButton = null;
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
    }
}
