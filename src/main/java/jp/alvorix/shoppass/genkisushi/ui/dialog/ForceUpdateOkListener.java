/*
 * Forwards a debounced click on the update dialog's OK button to ForceUpdateDialog.OnClick, which
 * opens the stored url.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ForceUpdateOkListener extends DebouncingOnClickListener {

    public final ForceUpdateDialog target;

    public ForceUpdateOkListener(ForceUpdateDialog target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.OnClick(view);
    }
}
