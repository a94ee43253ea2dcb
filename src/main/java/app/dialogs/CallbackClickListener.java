/*
 * Routes clicks on MessageDialog's two buttons to its DialogCallback, if one is set: index 0
 * reports a positive click, and any other index reports the dialog's selectedIndex.
 */
package app.dialogs;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    public final int index;
    public final MessageDialog dialog;

    public CallbackClickListener(MessageDialog dialog, int index) {
        this.index  = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final MessageDialog dialog = this.dialog;
        switch (index) {
            case 0:
                // Because the dialog is dismissed first, the callback's onDismiss runs before
                // onPositiveClick.
                dialog.dismiss();
                final DialogCallback callback0 = dialog.listener;
                if (callback0 != null)
                    callback0.onPositiveClick();
                break;
            // selectedIndex is -1 unless something has assigned it.
            default:
                dialog.dismiss();
                final DialogCallback callback1 = dialog.listener;
                if (callback1 != null)
                    callback1.onOptionSelected(dialog.selectedIndex);
                break;
        }
    }
}
