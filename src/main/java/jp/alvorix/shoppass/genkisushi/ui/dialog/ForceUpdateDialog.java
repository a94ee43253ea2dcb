/*
 * Shows a full-screen update prompt that cannot be cancelled. Its only button opens url in an app
 * that handles ACTION_VIEW and then closes the dialog.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.alvorix.shoppass.genkisushi.R;

import base.BaseDialogFragment;

public class ForceUpdateDialog extends BaseDialogFragment {

    /**
     * Must hold a parseable URI before the OK button is pressed, because it is read only at click
     * time.
     */
    public String url = null; // URLを格納する変数

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getContext());
        // The title must be removed before setContentView, since Android rejects window feature
        // requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_force_update);
        ButterKnife.bind(this, dialog);
        dialog.show();
        // With cancelling disabled, back presses and outside touches do not close the dialog, so
        // OK is the only way out.
        setCancelable(false);
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @OnClick(R.id.bt_ok)
    public void OnClick(View v) {
        switch (v.getId()){
            case R.id.bt_ok:
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                dismiss();
                break;
        }
    }
}
