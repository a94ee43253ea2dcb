/*
 * Calls StampDialog.cancel on a debounced click of the cancel button, and cancel only dismisses
 * the dialog.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StampCancelListener extends DebouncingOnClickListener {

    public final StampDialog target;

    public StampCancelListener(StampDialog target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.cancel();
    }
}
