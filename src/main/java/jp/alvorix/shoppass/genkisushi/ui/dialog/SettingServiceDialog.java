/*
 * Prompts the user about a device service, and the fragment tag chooses both the texts and the
 * settings screen to open. The tag is read when the dialog is built and again when OK is pressed,
 * so it has to stay "bluetooth", "wifi" or "notification" for the whole life of the fragment.
 * Cancel closes the dialog and tells the hosting SplashActivity, if one was assigned. OK closes it
 * and launches the matching system settings page.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;

import base.BaseDialogFragment;

public class SettingServiceDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title_dialog)
    TextView tv_title;
    @BindView(R.id.tv_message_dialog)
    TextView tv_message;
    /**
     * Optional: assign it before showing the dialog to be told about cancels, or leave it null.
     */
    public SplashActivity activity;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The window takes no focus and keeps the screen on. The system UI flags lay content under
        // the hidden navigation bar and keep the bar hidden in sticky immersive mode.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.setting_service_dialog);
        ButterKnife.bind(this, dialog);
        // getTag must not return null here, because equals is called on it. A "bluetooth" tag, or
        // any other value, keeps the texts from the layout.
        String tag = getTag();
        if (tag.equals("wifi")) {
            tv_title.setText(getResources().getString(R.string.wifi_enabled));
            tv_message.setText(getResources().getString(R.string.wifi_setting));
        } else if (tag.equals("notification")) {
            tv_title.setText(getResources().getString(R.string.notification_enabled));
            tv_message.setText(getResources().getString(R.string.notification_setting));
        }
        return dialog;
    }

    @OnClick(R.id.bt_cancel)
    public void cancel() {
        dismiss();
        // Without an assigned activity the cancel ends after the dismiss.
        if (activity == null) return;
        activity.onSettingServiceCancelled();
    }

    @OnClick(R.id.bt_oke)
    public void setting() {
        dismiss();
        String tag = getTag();
        if (tag.equals("bluetooth")) {
            getContext().startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        } else if (tag.equals("wifi")) {
            getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (tag.equals("notification")) {
            dismiss();
            Context context = getContext();
            // The package: URI names this app's own package, taken from the context, so the app
            // details page that opens is this app's.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        }
    }
}
