/*
 * Asks the user to confirm using a coupon. onCreateDialog builds an untitled full-screen dialog,
 * requires the cancel and OK buttons plus the title and message views, and binds the buttons to
 * CouponDialogClickListener. Index 0 cancels, and index 1 shows the detail screen's cover and
 * marks its coupon as used. The caller sets coupon, and onDestroyView clears it together with the
 * binding.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.DialogButtonsBinding;
import app.fragments.CouponDetailFragment;

import jp.alvorix.shoppass.genkisushi.R;

public class UseCouponDialogFragment extends ProgressDialogFragment {

    public static final int NONE = 0;
    /**
     * The detail screen whose coupon is marked as used on confirm; when it is null, confirm only
     * dismisses.
     */
    public CouponDetailFragment coupon;

    public DialogButtonsBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater inflater = requireActivity ().getLayoutInflater ();
        View view = inflater.inflate (R.layout.dialog_confirm_use_coupon,
                null, false);

        // A missing view throws at once with its resource name.
        int id = R.id.bt_cancel;
        Button bt_cancel = (Button) view.findViewById(id);
        if (bt_cancel == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.bt_ok;
        Button bt_ok = (Button) view.findViewById(id);
        if (bt_ok == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_message_dialog;
        if ((TextView) view.findViewById(id) == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_title_dialog;
        if ((TextView) view.findViewById(id) == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root is cast to LinearLayout, so the layout's root must be one.
        binding = new DialogButtonsBinding(
                (LinearLayout) view,
                bt_cancel,
                bt_ok
        );

        dialog.setContentView(view);

        // firstButton gets index 0 (dismiss), and secondButton gets index 1 (mark as used, then
        // dismiss).
        binding.firstButton.setOnClickListener(new CouponDialogClickListener(this, 0));
        binding.secondButton.setOnClickListener(new CouponDialogClickListener(this, 1));

        dialog.show();
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        // super unregisters the fragment from the cache dispatcher first; clearing coupon and
        // binding then drops the references to the detail screen and the views.
        super.onDestroyView();
        this.coupon = null;
        this.binding = null;
    }
}
