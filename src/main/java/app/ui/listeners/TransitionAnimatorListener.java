/*
 * Toggles the end icon of the owning ClearIconDelegate's end layout around an animation. Type 0
 * shows the icon when the animation starts, and type 1 hides it when the animation ends.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final int listenerType;
    public final ClearIconDelegate owner;

    public TransitionAnimatorListener(ClearIconDelegate owner, int type) {
        this.listenerType = type;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ClearIconDelegate delegate = null;
        switch (listenerType) {
            case 1:
                delegate = owner;
                delegate.endLayout.setEndIconVisible(false);
                break;
            // Other types, and events a type does not handle, fall through to the adapter's empty
            // default.
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ClearIconDelegate delegate = null;
        switch (listenerType) {
            case 0:
                delegate = owner;
                delegate.endLayout.setEndIconVisible(true);
                break;
            default:
                super.onAnimationStart(animator);
        }
    }
}
