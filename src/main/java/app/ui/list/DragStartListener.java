package app.ui.list;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c1.j1;
import c1.v_2;
import c1.x_2;

import java.util.WeakHashMap;

import k0.k0_2;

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
        // Action 0 is ACTION_DOWN, so dragging starts as soon as the handle is touched, without a
        // long press.
        if (action == 0) {
            x_2 helper = owner.callback.touchHelper;
            ItemTouchCallback callback = helper.m;
            RecyclerView rv = helper.r;
            callback.getClass();
            // Grid layouts also allow horizontal drag directions
            int flags = (rv.getLayoutManager() instanceof GridLayoutManager)
                    ? 983055 : 196611;
            WeakHashMap inner = k0_2.a;

            // The masked bits hold the drag flags. If they are zero, dragging is disabled and only
            // an error is logged.
            if ((v_2.a(flags, rv.getLayoutDirection()) & 0xff0000) != 0) {
                j1 holder1 = holder;
                // The holder's view must still be a direct child of the helper's RecyclerView,
                // because a detached or recycled view cannot be dragged.
                if (holder1.a.getParent() == helper.r) {
                    VelocityTracker tracker = helper.t;
                    if (tracker != null) {
                        tracker.recycle();
                    }
                    // A fresh tracker replaces the old one, and the deltas are reset so the new
                    // drag starts from the touch point.
                    helper.t = VelocityTracker.obtain();

                    helper.i = 0.0f;
                    helper.h = 0.0f;

                    helper.p(holder1, 2);
                } else {
                    Log.e("ItemTouchHelper",
                            "Start drag has been called with a view holder which is not a child "
                                    + "of the RecyclerView which is controlled by this ItemTouchHelper.");
                }
            } else {
                Log.e("ItemTouchHelper",
                        "Start drag has been called but dragging is not enabled");
            }
        }
        // Returning false leaves the touch to other handlers.
        return false;
    }
}
