package androidx.core.app;

/**
 * The app's presenter base: a holds the attached view, I0 checks that one is attached before the
 * presenter uses it.
 */
public class w_2 {
    public Object a;

    /**
     * Call this first in any method that uses a, so a missing view fails here rather than later.
     */
    public final void I0() {
        if (this.a == null) {
            throw new IllegalStateException("View is not attached. Set the view before using the presenter.");
        }
    }
}
