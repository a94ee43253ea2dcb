package base;

/**
 * The older screens' callback of the message dialog (app.dialogs.MessageDialog): its cancel
 * button calls onCancelled, an option onSelected; onDismiss fires on every dismiss.
 */
public interface DialogCallback extends app.dialogs.DialogCallback {
    void onCancelled();

    void onSelected(int which);

    @Override
    default void onPositiveClick() {
        // The positive button is routed to onCancelled, because for these screens it is the cancel
        // button.
        onCancelled();
    }

    @Override
    default void onOptionSelected(int which) {
        onSelected(which);
    }
}
