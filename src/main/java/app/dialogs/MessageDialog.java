/*
 * A plain Dialog that shows a title, an optional message and two buttons, and reports clicks and
 * dismissal to a DialogCallback. The constructor sets up a transparent immersive window, inflates
 * ShopSettingBinding and wires binding.second to CallbackClickListener index 0 and binding.third
 * to index 1. Callers then set the text, optionally call showOkOnly, set listener and call show.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ShopSettingBinding;

import jp.alvorix.shoppass.genkisushi.R;

import helpers.MessageUtils;

public final class MessageDialog extends Dialog {
    public final ShopSettingBinding binding;
    /**
     * Optional; every callback call is skipped when this is null.
     */
    public DialogCallback listener;

    /**
     * The index-1 button reports this value, which stays -1 unless a caller assigns it.
     */
    public int selectedIndex = -1;

    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Window setup is skipped rather than throwing when getWindow returns null.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // KEEP_SCREEN_ON keeps the display on while this dialog is shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // The immersive sticky flags hide the navigation bar and lay the content out full
            // screen behind the system bars.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        this.binding = ShopSettingBinding.inflate(getLayoutInflater());
        setContentView((LinearLayout) binding.first);
        ((Button) binding.second).setOnClickListener(new CallbackClickListener(this, 0));
        ((Button) binding.third).setOnClickListener(new CallbackClickListener(this, 1));
    }

    public final void showOkOnly() {
        // Hides the second button and removes its listener, leaving the third button to carry the
        // ok-only background.
        if (this.binding.second != null) {
            ((Button) binding.second).setVisibility(View.GONE);
            ((Button) binding.second).setOnClickListener(null);
            ((Button) binding.third).setBackground(getContext().getDrawable(R.drawable.button_dialog_ok_only));
        }
    }

    public final void setTitle(String title) {
        MessageUtils.setText(title, (TextView) binding.fourth, false);
    }

    public final void setMessage(String text) {
        // TextUtils.isEmpty is true for both null and "", and in either case the message view is
        // hidden instead of showing empty text.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) binding.fifth).setVisibility(View.VISIBLE);
            MessageUtils.setText(text, (TextView) binding.fifth, false);
        } else {
            ((TextView) binding.fifth).setVisibility(View.GONE);
        }
    }

    @Override
    public final void dismiss() {
        // onDismiss runs after the window is gone. Because CallbackClickListener dismisses first,
        // it also runs before the click callbacks.
        super.dismiss();
        if (this.listener != null)
            this.listener.onDismiss();
    }

    @Override
    public final void show() {
        // The window is non-focusable only while super.show attaches it, and it can take focus
        // again right after.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

}
