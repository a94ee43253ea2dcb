package dialogs;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentManager;

import jp.alvorix.shoppass.genkisushi.ui.dialog.ConfirmSushiCaNumberSendCompDialog;
import jp.alvorix.shoppass.genkisushi.ui.dialog.ConfirmSushiCaNumberSendDialog;

/**
 * Sends the dialog's SushiCa number request off the main thread, then closes the dialog and, when
 * the server answered, shows the "sent" notice in its place.
 */
public final class SushiCaNumberSendTask extends AsyncTask {
    public final ConfirmSushiCaNumberSendDialog dialog;

    public SushiCaNumberSendTask(ConfirmSushiCaNumberSendDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        try {
            // Any exception becomes a null result, which onPostExecute reads as no answer, so no
            // notice is shown.
            return ConfirmSushiCaNumberSendDialog.sendNumberRequest(dialog);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // The task can outlive the dialog. Once it is detached, there is no manager to show the
        // notice with, so nothing happens.
        if (!dialog.isAdded()) {
            return;
        }
        // Taken before dismissing, while the dialog is still attached and its parent manager can
        // be reached.
        FragmentManager manager = dialog.getParentFragmentManager();
        dialog.dismissAllowingStateLoss();
        // A fragment commit after the state is saved throws, so the notice is skipped then.
        if (obj != null && !manager.isStateSaved()) {
            new ConfirmSushiCaNumberSendCompDialog().showDialog(manager);
        }
    }
}
