/*
 * Connects the dialog's single OK button to ConfirmDataDeleteCompDialog.OnClick through a
 * DebouncingOnClickListener, which suppresses rapid repeated clicks. The view is kept so that
 * unbind can remove the listener again.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ConfirmDataDeleteCompDialog_ViewBinding implements Unbinder {
    public ConfirmDataDeleteCompDialog target;

    public View okView;

    public ConfirmDataDeleteCompDialog_ViewBinding(ConfirmDataDeleteCompDialog target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout has no bt_ok view.
        view = Utils.findRequiredView(source, R.id.bt_ok, "method 'OnClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public final void unbind() {
        // A second unbind call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        okView.setOnClickListener(null);
        okView = null;
    }
}
