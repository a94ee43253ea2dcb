/*
 * Starts a drag of its row as soon as a finger touches the drag handle, through the touch helper
 * held by the owning adapter's fragment.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;

/**
 * Handles drag start on touch of a drag handle view.
 */
public final class DragStartListener implements View.OnTouchListener {
    public final ShopReplacementViewHolder holder;
    public final ShopReplacementAdapter owner;

    public DragStartListener(ShopReplacementAdapter owner, ShopReplacementViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == 0) {
            owner.callback.touchHelper.startDrag(holder);
        }
        // Returning false leaves the touch unconsumed, so the view still gets the event.
        return false;
    }
}
