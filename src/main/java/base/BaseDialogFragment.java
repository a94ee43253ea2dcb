package base;

import app.dialogs.ProgressDialogFragment;

/**
 * The base of the older dialogs (ui/dialog): the live app.dialogs.ProgressDialogFragment does the
 * work (registers with the app's dispatcher, holds a progress dialog).
 */
public class BaseDialogFragment extends ProgressDialogFragment {
}
