/*
 * Builds a plain Dialog, not a fragment, that shows an optional title, a message and cancel / OK
 * buttons, and reports back through a DialogCallback. The constructor first configures the window
 * as transparent, unfocusable and immersive, then sets the layout and binds the views. Because of
 * that order, the setters can be called any time after construction. Both buttons dismiss before
 * notifying the listener, so onDismiss arrives before onCancel or onOk.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.alvorix.shoppass.genkisushi.R;

import base.DialogCallback;

import utils.KeyboardUtils;
import utils.ViewUtils;

/**
 * Common dialog with a title, a message and OK / cancel buttons
 */
public class CommonDialog extends Dialog {
    /**
     * May stay null; every callback checks it first.
     */
    public DialogCallback listener;

    @BindView(R.id.tv_title_dialog)
    TextView tv_title;

    @BindView(R.id.tv_message_dialog)
    TextView tvMessage;

    @BindView(R.id.bt_cancel)
    Button btCancel;

    @BindView(R.id.bt_oke)
    Button btOke;

    /**
     * Passed unchanged to listener.onOk when OK is pressed; it stays -1 unless a caller assigns a
     * value.
     */
    public int resultCode = -1;

    /* ************
     * Constructor
     * ***********/

    public CommonDialog(Context context) {
        super(context);
        // Must come before setContentView on the last line of the constructor, or the window
        // rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if(window != null) {
            // remove background
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not focusable
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
            // Keep screen on, input method not bound to this window
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            );
            // Hide navigator bar
            View decorView = window.getDecorView();
            // Hides the navigation bar. IMMERSIVE_STICKY lets an edge swipe show it briefly, after
            // which it hides again. The LAYOUT flags place the content as if the bars were already
            // hidden, so the layout does not shift when they appear.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        setContentView(R.layout.setting_service_dialog);
        // Fills the @BindView fields from this dialog's window. It must follow setContentView,
        // otherwise the required views are missing and binding throws.
        ButterKnife.bind(this);
    }

    @Override
    public final void show() {
        final Window window = getWindow();
        // The window is attached while not focusable, so showing it does not bring back the system
        // bars hidden in the constructor. Clearing the flag afterwards lets the dialog take focus,
        // for example for the back key.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public final void setTitleText(String titleText) {
        // TextUtils.isEmpty is true for both null and "", so either value hides the title view
        // instead of showing it blank.
        if (!TextUtils.isEmpty(titleText)) {
            ViewUtils.show(tv_title);
            KeyboardUtils.setText(titleText,tv_title,false);
        } else {
            ViewUtils.hide(tv_title);
        }
    }

    public final void setMessageText(String messageText) {
        // Unlike the title, the message view is never hidden, whatever text is passed.
        KeyboardUtils.setText(messageText,tvMessage,false);
    }

    public final void hideCancelButton() {
        // Skips all changes when the binding has already been cleared.
        if (btCancel != null) {
            btCancel.setVisibility(View.GONE);
            btCancel.setOnClickListener(null);
            // With the cancel button gone, OK switches to a background drawn for a single button.
            btOke.setBackground(getContext().getDrawable(R.drawable.button_dialog_ok_only));
        }
    }

    @Override
    public final void dismiss() {
        // Every dismissal path reports onDismiss: the buttons, calls from code, and the back key,
        // since Dialog.cancel goes through dismiss. Only the cancel button also reports onCancel.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @OnClick({R.id.bt_cancel, R.id.bt_oke})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                // The order of these calls means the listener first gets onDismiss, then onCancel.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.bt_oke:
                dismiss();
                if (listener != null) {
                    listener.onOk(resultCode);
                }
                break;
        }
    }

}
