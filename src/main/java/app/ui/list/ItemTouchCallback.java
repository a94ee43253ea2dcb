package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c1.j1;
import c1.v_2;

import java.util.WeakHashMap;

import f7.DraggableViewHolder;

import jp.alvorix.shoppass.genkisushi.R;

import k0.c0_2;
import k0.k0_2;

/**
 * ItemTouchHelper callback for drag-and-drop and swipe behavior.
 */
public final class ItemTouchCallback extends v_2 {

    public final ShopReplacementAdapter adapter;

    public ItemTouchCallback(ShopReplacementAdapter adapter) {
        // Sets the inherited field a to -1 before anything else runs.
        a = -1;
        this.adapter = adapter;
    }

    /**
     * Undoes the drag visuals: elevation, translation, alpha and background. It must run after
     * every drag or swipe, or a recycled view keeps its offsets.
     */
    public final void d(j1 viewHolder) {
        View itemView = viewHolder.a;
        int tagId = R.id.item_touch_helper_previous_elevation;
        Object tagObj = itemView.getTag(tagId);
        if (tagObj instanceof Float) {
            float prevElevation = (Float) tagObj;
            WeakHashMap inner = k0_2.a;
            c0_2.l(itemView, prevElevation);
        }
        // The tag is cleared even when no elevation was saved, so the next drag saves a fresh
        // value.
        itemView.setTag(tagId, null);
        itemView.setTranslationX(0.0f);
        itemView.setTranslationY(0.0f);
        viewHolder.a.setAlpha(1.0f);

        if (viewHolder instanceof DraggableViewHolder) {
            ShopReplacementViewHolder holder = (ShopReplacementViewHolder)
                    (DraggableViewHolder) viewHolder;
            holder.a.setBackgroundColor(0);
        }
    }

    public final void e(RecyclerView recyclerView, j1 viewHolder,
                                  float dX, float dY, int actionState,
                                  boolean isCurrentlyActive) {
        // State 1 is swipe. The row fades as it moves, for example at half the width dX/width is
        // 0.5 and alpha is 0.5.
        if (actionState == 1) {
            float alpha = 1.0f - Math.abs(dX) / viewHolder.a.getWidth();
            View itemView = viewHolder.a;
            itemView.setAlpha(alpha);
            itemView.setTranslationX(dX);
            return;
        }
        View itemView = viewHolder.a;

        if (isCurrentlyActive) {
            int tagId = R.id.item_touch_helper_previous_elevation;
            Object prevObj = itemView.getTag(tagId);
            // Elevation is raised once per drag. The tag marks that the original value was saved
            // and is already raised.
            if (prevObj == null) {
                WeakHashMap inner = k0_2.a;
                Float prevElevation = c0_2.e(itemView);
                int childCount = recyclerView.getChildCount();
                float maxElevation = 0.0f;

                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child != itemView) {
                        WeakHashMap innerChild = k0_2.a;
                        float elevation = c0_2.e(child);
                        if (elevation > maxElevation) {
                            maxElevation = elevation;
                        }
                    }
                }

                // One above the highest sibling, so the dragged row draws on top of all the
                // others.
                c0_2.l(itemView, maxElevation + 1.0f);
                itemView.setTag(tagId, prevElevation);
            }
        }

        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);
    }
}
