/*
 * Forwards a click on the coupon dialog's cancel button to ConfirmUseCouponDialog.OnClick, passing
 * the clicked view, once ButterKnife's debounce lets the click through.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ConfirmUseCouponCancelListener extends DebouncingOnClickListener {

    public final ConfirmUseCouponDialog target;

    public ConfirmUseCouponCancelListener(ConfirmUseCouponDialog target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.OnClick(view);
    }
}
