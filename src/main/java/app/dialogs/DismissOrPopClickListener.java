/*
 * Handles ReservationConfirmDialogFragment's buttons. Index 0 only dismisses, while any other
 * index pops the reservation screen's back stack at once and then dismisses.
 */
package app.dialogs;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class DismissOrPopClickListener implements View.OnClickListener {
    public final int index;
    public final ReservationConfirmDialogFragment dialog;

    public DismissOrPopClickListener(ReservationConfirmDialogFragment dialog, int index) {
        this.index  = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final ReservationConfirmDialogFragment dialog = this.dialog;
        switch (index) {
            case 0:
                // キャンセル
                dialog.dismiss();
                break;
            default:
                // 決定
                Fragment fragment = dialog.reservationScreen;
                // reservationScreen is null until a caller sets it and again after onDestroyView;
                // in that case the click only dismisses.
                if (fragment != null)
                    fragment.getFragmentManager().popBackStackImmediate();
                dialog.dismiss();
                break;
        }
    }
}
