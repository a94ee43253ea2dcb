/*
 * Holds two Button references in final public fields, set once by the only constructor; the
 * LinearLayout it also receives is not kept.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

public final class DialogButtonsBinding {
    public final Button firstButton;
    public final Button secondButton;

    public DialogButtonsBinding(LinearLayout rootView, Button firstButton, Button secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
