/*
 * Shows a bottom-anchored dialog with four actions for one store, plus a close button. The two
 * reservation buttons set the shared static App.orderMode and call Store.loadReservation with the
 * store's code and id, passing reservationHelper as the listener. The two order buttons replace
 * the fragment in the hosting BaseActivity through navigateToFragment. Callers must set store, and
 * reservationHelper for the reservation buttons, before any click, because OnClick reads them
 * without checks. Each of the five buttons ends by dismissing the dialog.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.activities.BaseActivity;
import jp.alvorix.shoppass.genkisushi.ui.fragments.AuthenticClubFragment;
import jp.alvorix.shoppass.genkisushi.ui.fragments.ConfirmFragment;

import base.BaseDialogFragment;

import listeners.ShopListListener;

public class ClickWaitingTimeCellDialog extends BaseDialogFragment {

    /**
     * Listener handed to Store.loadReservation; it is never read anywhere else in this class.
     */
    public ShopListListener reservationHelper;
    public Store store;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getContext());
        // requestFeature must run before setContentView below, because Android throws once content
        // has been added to the window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(R.layout.dialog_click_waiting_time_cell);
        // A transparent window background means only the shapes drawn by the layout itself are
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Wires the @OnClick method to buttons inside the dialog's content, so it must follow
        // setContentView or the required views are not found.
        ButterKnife.bind(this, dialog);

        dialog.show();

        return dialog;
    }

    @OnClick({R.id.bt_yoyaku_reservation, R.id.bt_yoyaku_order, R.id.bt_takeout_reservation, R.id.bt_takeout_order, R.id.bt_close})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_yoyaku_reservation:
                // Mode 1 is set before the load starts; the takeout reservation button uses the
                // same call with mode 2.
                App.orderMode = 1;
                Store.loadReservation(reservationHelper, store.getCode(), store.getStoreId());
                dismiss();
                break;
            case R.id.bt_yoyaku_order:
                // Argument 1 opens ConfirmFragment; any other number, here 2, opens
                // AuthenticClubFragment.
                navigateToFragment(1);
                dismiss();
                break;
            case R.id.bt_takeout_reservation:
                App.orderMode = 2;
                Store.loadReservation(reservationHelper, store.getCode(), store.getStoreId());
                dismiss();
                break;
            case R.id.bt_takeout_order:
                navigateToFragment(2);
                dismiss();
                break;
            case R.id.bt_close:
                dismiss();
                break;
        }
    }

    /**
     * getActivity() is cast to BaseActivity, so a different host activity fails with
     * ClassCastException.
     */
    public final void navigateToFragment(int number){

        if(number == 1 ){
            ((BaseActivity)getActivity()).replaceFragment(ConfirmFragment.newInstance(store.getStoreId()),null);
        }else{
            //テイクアウト予約
            ((BaseActivity) getActivity()).replaceFragment(AuthenticClubFragment.newInstance(store.getStoreId(),null),null);
        }
    }

    /**
     * Uses a fixed tag, so the fragment manager can find this dialog under
     * "ClickWaitingTimeCellDialog".
     */
    public final void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "ClickWaitingTimeCellDialog");
    }

}
