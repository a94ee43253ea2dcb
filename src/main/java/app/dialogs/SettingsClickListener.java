/*
 * Handles SettingsGuideDialogFragment's two buttons. Index 0 dismisses and, depending on the
 * dialog's tag, opens the Bluetooth settings, the Wi-Fi settings or this app's details page. Any
 * other index dismisses and calls checkAgreement on the SplashActivity, if one is set.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int index;
    public final SettingsGuideDialogFragment dialog;

    public SettingsClickListener(SettingsGuideDialogFragment dialog, int index) {
        this.index  = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final SettingsGuideDialogFragment dialog = this.dialog;
        switch (index) {
            case 0:
                dialog.dismiss();
                final String tag = dialog.getTag();
                // getTag must be non-null here, and a tag other than the three listed opens
                // nothing.
                if (tag.equals("bluetooth")) {
                    dialog.getContext().startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                } else if (tag.equals("wifi")) {
                    dialog.getContext().startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                } else if (tag.equals("notification")) {
                    dialog.dismiss();
                    Context context = dialog.getContext();

                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package: URI points the app details settings screen at this app.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(intent);
                }
                break;
            default:
                dialog.dismiss();
                // When splashActivity is null, nothing follows the dismiss.
                final SplashActivity splashActivity = dialog.splashActivity;
                if (splashActivity != null) {
                    splashActivity.checkAgreement();
                }
                break;
        }
    }
}
