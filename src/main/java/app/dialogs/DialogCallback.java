/*
 * Receives MessageDialog's dismissal, positive click and selected option index.
 */
package app.dialogs;

public interface DialogCallback {
    void onDismiss();
    void onPositiveClick();
    void onOptionSelected(int which);
}
