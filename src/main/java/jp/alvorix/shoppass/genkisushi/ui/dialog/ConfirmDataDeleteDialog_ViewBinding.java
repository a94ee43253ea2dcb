/*
 * Connects the dialog's OK and cancel buttons to ConfirmDataDeleteDialog.OnClick, which tells them
 * apart by view id. Each listener is a DebouncingOnClickListener, so rapid repeated clicks are
 * suppressed. Both views are kept so that unbind can detach their listeners. Binding throws if
 * either id is missing from the layout. unbind can run only once.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ConfirmDataDeleteDialog_ViewBinding implements Unbinder {
    public ConfirmDataDeleteDialog target;

    public View okView;

    public View cancelView;

    public ConfirmDataDeleteDialog_ViewBinding(ConfirmDataDeleteDialog target, View source) {
        this.target = target;

        View view;
        // The quoted text appears only in the exception raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.bt_ok, "method 'OnClick'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'OnClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public final void unbind() {
        // target doubles as the cleared marker, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        okView.setOnClickListener(null);
        okView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
