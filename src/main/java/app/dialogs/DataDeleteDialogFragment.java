/*
 * Asks the user to confirm wiping local data. onCreateDialog builds an untitled full-screen
 * dialog, requires the cancel and OK buttons plus the title and message views, and binds the two
 * buttons to DeleteDataClickListener. Index 0 runs the wipe, and any other index only dismisses.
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

import jp.alvorix.shoppass.genkisushi.R;

public class DataDeleteDialogFragment extends ProgressDialogFragment {

    /**
     * Set in onCreateDialog and null until then.
     */
    public DialogButtonsBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater inflater = requireActivity ().getLayoutInflater ();
        View view = inflater.inflate (R.layout.dialog_confirm_data_delete,
                null, false);
        
        
        // Each required view is looked up by id, and a missing one throws at once with the
        // resource name. A broken layout therefore shows up when the dialog is first built.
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
        
        // DialogButtonsBinding decides which of bt_cancel and bt_ok becomes firstButton or
        // secondButton, and the wiring below depends on that order.
        binding = new DialogButtonsBinding(
                (LinearLayout) view,
                bt_cancel,
                bt_ok
        );

        dialog.setContentView(view);

        // secondButton gets index 0, which deletes the data; firstButton gets index 1, which only
        // dismisses.
        binding.secondButton.setOnClickListener(new DeleteDataClickListener(this, 0));
        binding.firstButton.setOnClickListener(new DeleteDataClickListener(this, 1));

        // The dialog is shown here as well as returned.
        dialog.show();
        return dialog;
    }
}
