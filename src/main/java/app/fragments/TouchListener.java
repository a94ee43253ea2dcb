/*
 * In mode 0 this clears MainShopFragment.carouselReady when a finger goes down and sets it again
 * when the finger lifts, so the flag is false while the view is being touched. It always returns
 * false, so the touch is not consumed and the view still handles it. Other modes do nothing.
 */
package app.fragments;

import android.view.MotionEvent;
import android.view.View;


/**
 * ◇◇◇ タッチリスナ ◇◇◇
 */
public final class TouchListener implements View.OnTouchListener {
    /**
     * mode 0: target is a MainShopFragment.
     */
    public final int mode;
    /**
     * Cast to MainShopFragment on each mode-0 touch, so in that mode it must be one.
     */
    public final Object target;

    public TouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public boolean onTouch(View v, MotionEvent e) {
        switch (mode) {
            case 0:
                MainShopFragment fragment = (MainShopFragment) target;

                // Actions other than down and up, such as moves, leave the flag unchanged.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fragment.carouselReady = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        fragment.carouselReady = true;
                        break;
                }
                break;

        }

        return false;
    }
}
