/*
 * Base class for the dialog fragments here. onCreate stores the App, registers with the cache
 * dispatcher the app returns and prepares an indeterminate ProgressDialog. onDestroyView
 * unregisters, so the registration lasts from creation until the view is destroyed.
 */
package app.dialogs;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import dispatch.ActionDispatcher;

import jp.alvorix.shoppass.genkisushi.App;

public class ProgressDialogFragment extends DialogFragment {

    public ActionDispatcher dataLoader;

    public App app;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (App) getActivity().getApplication();
        app.getToken();
        app.getApiAdapter();
        dataLoader = app.getCache();
        dataLoader.register(this);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        // Null formats hide the number and percent labels, leaving only the moving bar.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
    }

    @Override
    public void onDestroyView() {
        dataLoader.unregister(this);
        super.onDestroyView();
    }
}
