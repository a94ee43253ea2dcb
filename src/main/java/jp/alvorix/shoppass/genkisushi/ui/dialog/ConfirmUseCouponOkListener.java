/*
 * Forwards a debounced click on the coupon dialog's OK button to ConfirmUseCouponDialog.OnClick,
 * passing the view so the handler can read its id.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ConfirmUseCouponOkListener extends DebouncingOnClickListener {

    public final ConfirmUseCouponDialog target;

    public ConfirmUseCouponOkListener(ConfirmUseCouponDialog target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.OnClick(view);
    }
}
