/*
 * Shows a full-screen notice with a single OK button; ConfirmDataDeleteDialog opens it after
 * wiping local data. Pressing OK dismisses the notice, finishes the current activity and starts
 * SplashActivity, so the app restarts from the splash screen.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;

import base.BaseDialogFragment;

public class ConfirmDataDeleteCompDialog extends BaseDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getContext());

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_confirm_data_delete_comp);
        ButterKnife.bind(this, dialog);
        dialog.show();

        return dialog;
    }

    @OnClick(R.id.bt_ok)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                dismiss();
                // finish only schedules the activity to close, so the fragment is still attached
                // when startActivity runs on the next lines.
                getActivity().finish();
                Intent intent = new Intent(getContext(), SplashActivity.class);
                startActivity(intent);
                break;
        }
    }

    public final void showDialog(FragmentManager fragmentManager) {
        // The fixed tag identifies this dialog in the fragment manager.
        super.show(fragmentManager, "ConfirmDataDeleteCompDialog");
    }
}
