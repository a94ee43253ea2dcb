/*
 * Shows a bottom-anchored dialog of five buttons for one store, letting the user run the store
 * check with app type 1 or 2, open the reservation status or reservation screen, or close.
 * onCreateDialog inflates the layout, requires every button, wraps them in a ShopSettingBinding
 * and attaches a DialogButtonListener with indexes 0 to 4. Those listeners read store and cart and
 * call navigateTo, so a caller must set store and cart before any button is clicked.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import listeners.CartSession;

import app.fragments.ReservationFragment;
import app.fragments.ReservationStatusFragment;

import app.core.ShopSettingBinding;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.activities.BaseActivity;

public class ClickWaitingTimeDialogFragment extends ProgressDialogFragment {

    /**
     * Built in onCreateDialog and null until then.
     */
    public ShopSettingBinding binding;

    /**
     * The listeners and navigateTo dereference this for its ids, so it must be non-null before a
     * click.
     */
    public Store    store;
    /**
     * Passed unchanged to Store.judgeShop2 by the listener.
     */
    public CartSession cart;

    /**
     * When acion is 1, this swaps in ReservationStatusFragment. Any other value, such as 2, opens
     * ReservationFragment with a null first argument. Both branches use the store's id and need
     * the host activity to be a BaseActivity.
     */
    public final void navigateTo(int acion) {
        if (acion == 1) {
            ((BaseActivity) getActivity()).replaceFragment(ReservationStatusFragment.newInstance(store.getId()), null);
        } else {
            ((BaseActivity) getActivity()).replaceFragment(ReservationFragment.newInstance(null, store.getId()), null);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        // Window features must be requested before setContentView, which comes later.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        LayoutInflater inflater = requireActivity ().getLayoutInflater ();
        // The layout is inflated with no parent, so its root keeps no parent layout params and is
        // later cast to LinearLayout.
        View view = inflater.inflate (R.layout.dialog_click_waiting_time_cell, null, false);
        
        
        int id = R.id.bt_close;
        Button bt_close = (Button) view.findViewById(id);
        // A missing button fails here with its resource name in the message, rather than as a null
        // dereference when it is clicked.
        if (bt_close == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.bt_takeout_order;
        Button bt_takeout_order = (Button) view.findViewById(id);
        if (bt_takeout_order == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.bt_takeout_reservation;
        Button bt_takeout_reservation = (Button) view.findViewById(id);
        if (bt_takeout_reservation == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.bt_yoyaku_order;
        Button bt_yoyaku_order = (Button) view.findViewById(id);
        if (bt_yoyaku_order == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.bt_yoyaku_reservation;
        Button bt_yoyaku_reservation = (Button) view.findViewById(id);
        if (bt_yoyaku_reservation == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The binding holds the root and the five buttons for the click wiring below.
        binding = new ShopSettingBinding(
                (LinearLayout) view,
                bt_close,
                bt_takeout_order,
                bt_takeout_reservation,
                bt_yoyaku_order,
                bt_yoyaku_reservation
        );

        dialog.setContentView(view);
        // A transparent window background replaces the default dialog frame. Listener indexes run
        // from 0 on binding.fifth to 4 on binding.first, and DialogButtonListener decides what
        // each index does.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((Button) binding.fifth).setOnClickListener(new DialogButtonListener(this, 0));
        ((Button) binding.fourth).setOnClickListener(new DialogButtonListener(this, 1));
        ((Button) binding.third).setOnClickListener(new DialogButtonListener(this, 2));
        ((Button) binding.second).setOnClickListener(new DialogButtonListener(this, 3));
        ((Button) binding.first).setOnClickListener(new DialogButtonListener(this, 4));

        // The dialog is shown here as well as returned to the framework.
        dialog.show();
        return dialog;
    }    
}
