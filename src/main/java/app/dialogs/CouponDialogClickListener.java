/*
 * Handles the two buttons of UseCouponDialogFragment. Index 0 only dismisses, while any other
 * index marks the coupon of the dialog's detail screen as used and then dismisses.
 */
package app.dialogs;

import android.view.View;

import app.fragments.CouponDetailFragment;

public final class CouponDialogClickListener implements View.OnClickListener {
    public final int index;
    public final UseCouponDialogFragment dialog;

    public CouponDialogClickListener(UseCouponDialogFragment dialog, int index) {
        this.index  = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final UseCouponDialogFragment dialog = this.dialog;
        switch (index) {
            case 0:
                // キャンセル
                dialog.dismiss();
                break;
            default:
                // 決定
                CouponDetailFragment coupon = dialog.coupon;
                // coupon is null until a caller sets it and again after onDestroyView; in that
                // case the click only dismisses.
                if (coupon != null) {
                    // The cover is shown before markAsUsed(), with the detail fragment as the
                    // argument to markAsUsed().
                    coupon.showCover();
                    coupon.coupon.markAsUsed(coupon);
                }
                dialog.dismiss();
                break;
        }

    }
}
