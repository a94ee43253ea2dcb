/*
 * Builds a guide dialog that sends the user to a system settings page and holds a SplashActivity
 * to continue with afterwards. The fragment's tag picks the text: wifi and notification set the
 * title and message, and other tags keep the layout's text. Through SettingsClickListener,
 * binding.third opens settings and binding.second continues; that listener reads the same tag.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ShopSettingBinding;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;

public class SettingsGuideDialogFragment extends ProgressDialogFragment {

    public ShopSettingBinding binding;
    /**
     * Set by the caller; SettingsClickListener calls its checkAgreement after the continue button
     * is pressed.
     */
    public SplashActivity splashActivity;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The window starts non-focusable, keeps the screen on, and uses immersive sticky flags
        // that hide the navigation bar while the content is laid out full screen.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The binding inflates its own layout, whose root is cast to LinearLayout.
        binding = ShopSettingBinding.inflate(requireActivity().getLayoutInflater());
        dialog.setContentView((LinearLayout) binding.first);

        ((Button) binding.third).setOnClickListener(new SettingsClickListener(this, 0));
        ((Button) binding.second).setOnClickListener(new SettingsClickListener(this, 1));

        // getTag returns the tag passed to show, and a null tag would throw here.
        final String tag = getTag();
        if (tag.equals("wifi")) {
            ((TextView) binding.fifth).setText(getResources().getString(R.string.wifi_enabled));
            ((TextView) binding.fourth).setText(getResources().getString(R.string.wifi_setting));
        } else if (tag.equals("notification")) {
            final PackageManager pm = requireActivity().getPackageManager();
            final ApplicationInfo info;
            // The message starts empty, so the message view is blank if the application info
            // lookup fails.
            String message = "";
            try {
                info = pm.getApplicationInfo(requireActivity().getPackageName(), 0);

                String appName = (String) pm.getApplicationLabel(info);
                // The prompt quotes the app label returned by the package manager.
                message = "\"" + appName + "\"は通知を送信します。よろしいですか？";
            } catch (PackageManager.NameNotFoundException ignored) {}

            ((TextView) binding.fifth).setText(message);
            ((TextView) binding.fourth).setText(getResources().getString(R.string.notification_setting));
        }
        return dialog;
    }
}
