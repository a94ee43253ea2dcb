/*
 * Shows a message built from the stored store's name, with OK and cancel buttons. OK dismisses the
 * dialog and has the hosting BaseActivity replace its fragment with a new MainShopFragment. Cancel
 * only dismisses.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.activities.BaseActivity;

import app.dialogs.ProgressDialogFragment;
import app.fragments.MainShopFragment;

public class StampDialog extends ProgressDialogFragment {

    /**
     * Must be set before the dialog is created, because onCreateDialog reads its store name.
     */
    public Store store = null; //　ダイアログのメッセージに表示する店舗を格納する変数
    @BindView(R.id.tv_message) TextView tvMessage;

    @OnClick(R.id.bt_ok)
    public void ok(){
        dismiss();
        // The host activity must be a BaseActivity, because any other type makes this cast fail.
        BaseActivity activity = (BaseActivity) getActivity();
        // A fresh MainShopFragment with empty arguments replaces the current fragment.
        MainShopFragment fragment = new MainShopFragment();
        fragment.setArguments(new Bundle());
        activity.replaceFragment(fragment, null);
    }

    @OnClick(R.id.bt_cancel)
    public void cancel(){
        dismiss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // The transparent background replaces the window's default dialog background, so only the
        // layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.stamp_dialog);
        ButterKnife.bind(this, dialog);

        // The store name fills the format argument of stamp_dialog_message.
        tvMessage.setText(getString(R.string.stamp_dialog_message, store.getStoreName()));

        return dialog;
    }
}
