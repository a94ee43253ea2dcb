package app.fragments;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Mode 0 hides the soft keyboard and lets the touch go on; any other mode consumes the touch.
 */
public final class SoftInputDismissListener implements View.OnTouchListener {
    /**
     * Read on every touch. 0 hides the keyboard and passes the touch on; any other value swallows
     * it.
     */
    public final int mode;
    public SoftInputDismissListener(int mode) {
        this.mode = mode;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The default branch comes before case 0 but only catches values other than 0, so the
        // order does not matter.
        switch (mode) {
            default:
                return true;
            case 0:
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Returning false lets the view and its parents still handle the touch after the
                // keyboard is hidden.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
        }
    }
}
