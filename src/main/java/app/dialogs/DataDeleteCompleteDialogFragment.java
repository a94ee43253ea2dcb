/*
 * Shows the notice that follows a data wipe: an untitled full-screen dialog with one button, whose
 * click goes to the shared FragmentClickListener with code 9. DeleteDataClickListener opens it
 * after deleting the data, and it drops its binding when its view is destroyed.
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

import app.core.ShopSettingBinding;
import listeners.FragmentClickListener;

import jp.alvorix.shoppass.genkisushi.R;

public class DataDeleteCompleteDialogFragment extends ProgressDialogFragment {

    /**
     * Null before onCreateDialog runs and again after onDestroyView.
     */
    public ShopSettingBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater inflater = requireActivity ().getLayoutInflater ();
        // No parent is passed, so the layout's root must itself be a LinearLayout for the cast
        // below.
        View view = inflater.inflate (R.layout.dialog_confirm_data_delete_comp,
                null, false);

        int id = R.id.bt_ok;
        Button bt_ok = (Button) view.findViewById(id);
        if (bt_ok == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_message_dialog;
        // The message and title views are only checked for presence; this method does not set
        // their text.
        if ((TextView) view.findViewById(id) == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tv_title_dialog;
        if ((TextView) view.findViewById(id) == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Only the root and the OK button go into the binding, and listener code 9 is attached to
        // binding.second.
        binding = new ShopSettingBinding(
                (LinearLayout) view,
                bt_ok
        );

        dialog.setContentView(view);

        ((Button) binding.second).setOnClickListener(new FragmentClickListener(this, 9));

        dialog.show();
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        // super runs first, so the fragment is unregistered from the app's cache dispatcher before
        // the binding is dropped.
        super.onDestroyView();
        this.binding = null;
    }
}
