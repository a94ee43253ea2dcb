/*
 * Calls StampDialog.ok on a debounced click of the OK button, which dismisses the dialog and opens
 * a new MainShopFragment.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StampOkListener extends DebouncingOnClickListener {

    public final StampDialog target;

    public StampOkListener(StampDialog target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.ok();
    }
}
