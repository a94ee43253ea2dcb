package dialogs;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentManager;

import jp.alvorix.shoppass.genkisushi.ui.dialog.ConfirmSushiCaClearCompDialog;
import jp.alvorix.shoppass.genkisushi.ui.dialog.ConfirmSushiCaClearDialog;

/**
 * Sends the dialog's SushiCa registration delete request off the main thread, then closes the
 * dialog and, when the server answered, shows the "deleted" notice in its place.
 */
public final class SushiCaClearTask extends AsyncTask {
    public final ConfirmSushiCaClearDialog dialog;

    public SushiCaClearTask(ConfirmSushiCaClearDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        try {
            return ConfirmSushiCaClearDialog.postDeleteRequest(dialog);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed request yields null, and then the "deleted" notice is not shown.
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // The dialog may already be gone when the answer arrives. Then nothing is done.
        if (!dialog.isAdded()) {
            return;
        }
        // Fetched before dismissing, so the notice can still be shown on the same manager.
        FragmentManager manager = dialog.getParentFragmentManager();
        dialog.dismissAllowingStateLoss();
        // After state is saved the notice is skipped. The dismissal above still happens because it
        // allows state loss.
        if (obj != null && !manager.isStateSaved()) {
            new ConfirmSushiCaClearCompDialog().showDialog(manager);
        }
    }
}
