package app.fragments;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.views.DismissRunnable;
import app.views.PopupController;

/**
 * ◇◇◇ タッチリスナ ◇◇◇
 */
public final class TouchListener implements View.OnTouchListener {
    /**
     * mode 0: target is a MainShopFragment; any other value: target is a PopupController.
     */
    public final int mode;
    public final Object target;

    public TouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public boolean onTouch(View v, MotionEvent e) {
        switch (mode) {
            case 0:
                MainShopFragment fragment = (MainShopFragment) target;

                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Carousel is marked not ready while a finger is down and ready on
                        // release; other actions leave it unchanged.
                        fragment.carouselReady = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        fragment.carouselReady = true;
                        break;
                }
                break;

            default:
                PopupController pc = (PopupController) target;
                DismissRunnable dismissTask = pc.dismissTask;

                Handler handler = pc.handler;

                int action = e.getAction();
                int touchX = (int) e.getX();
                int touchY = (int) e.getY();

                // A press inside the bounds of a shown popup schedules its dismissal 250 ms later;
                // a release cancels it, so only a long press dismisses the popup.
                if (action == MotionEvent.ACTION_DOWN && pc.popupWindow != null && pc.popupWindow.isShowing() && touchX >= 0 && touchX < pc.popupWindow.getWidth() && touchY >= 0 && touchY < pc.popupWindow.getHeight()) {
                    handler.postDelayed(dismissTask, 250L);
                } else if (action == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(dismissTask);
                }
        }

        // Always returns false so the view still handles the event itself.
        return false;
    }
}
