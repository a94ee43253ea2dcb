/*
 * Drives drag-to-reorder for the shop replacement list through ItemTouchHelper. Allowed directions
 * come from the layout manager, each move swaps two entries in the adapter's shops list and tells
 * the adapter, and while a row is dragged it is lifted above its siblings and moved with the
 * finger. clearView undoes the visual changes made during the gesture; the elevation onChildDraw
 * saves in a view tag is the state the two methods share.
 */
package app.ui.list;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import f7.DraggableViewHolder;

import jp.alvorix.shoppass.genkisushi.R;

/**
 * ItemTouchHelper callback for drag-and-drop and swipe behavior.
 */
public final class ItemTouchCallback extends ItemTouchHelper.Callback {

    public final ShopReplacementAdapter adapter;

    public ItemTouchCallback(ShopReplacementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid layouts also allow horizontal drag directions; rows are never swiped away.
        int dragFlags = (recyclerView.getLayoutManager() instanceof GridLayoutManager)
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Passing 0 as swipe flags disables swipe, so onSwiped is not reached by a gesture.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The dragged shop changes places with the one it is moved over.
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // ItemTouchHelper calls onMove each time the row passes a neighbour, so a long drag is a
        // chain of swaps; returning true confirms the move so the helper tracks the new position.
        Collections.swap(adapter.shops, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        int tagId = R.id.item_touch_helper_previous_elevation;
        // The tag holds the elevation from before the drag and exists only if onChildDraw raised
        // the row; clearing it lets the next drag save afresh.
        Object tagObj = itemView.getTag(tagId);
        if (tagObj instanceof Float) {
            float prevElevation = (Float) tagObj;
            ViewCompat.setElevation(itemView, prevElevation);
        }
        itemView.setTag(tagId, null);
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
        viewHolder.itemView.setAlpha(1.0f);

        // Rows implementing DraggableViewHolder also get their background reset to transparent.
        if (viewHolder instanceof DraggableViewHolder) {
            ShopReplacementViewHolder holder = (ShopReplacementViewHolder)
                    (DraggableViewHolder) viewHolder;
            holder.itemView.setBackgroundColor(0);
        }
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  float dX, float dY, int actionState,
                                  boolean isCurrentlyActive) {
        // Action state 1 is ItemTouchHelper's swipe state: the row fades as it moves sideways,
        // e.g. dX of half its width gives alpha 0.5.
        if (actionState == 1) {
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            View itemView = viewHolder.itemView;
            itemView.setAlpha(alpha);
            itemView.setTranslationX(dX);
            return;
        }
        View itemView = viewHolder.itemView;

        if (isCurrentlyActive) {
            int tagId = R.id.item_touch_helper_previous_elevation;
            Object prevObj = itemView.getTag(tagId);
            // The null check saves the original elevation once per drag, and later frames keep the
            // raised value. The row is set one above the highest other child, e.g. siblings at 2
            // and 4 give 5, so it draws on top.
            if (prevObj == null) {
                Float prevElevation = ViewCompat.getElevation(itemView);
                int childCount = recyclerView.getChildCount();
                float maxElevation = 0.0f;

                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child != itemView) {
                        float elevation = ViewCompat.getElevation(child);
                        if (elevation > maxElevation) {
                            maxElevation = elevation;
                        }
                    }
                }

                ViewCompat.setElevation(itemView, maxElevation + 1.0f);
                itemView.setTag(tagId, prevElevation);
            }
        }

        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);
    }
}
