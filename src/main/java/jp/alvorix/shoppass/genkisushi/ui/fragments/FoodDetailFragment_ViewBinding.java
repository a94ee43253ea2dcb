/*
 * Binds the recycler and free-text views of a FoodDetailFragment from an inflated layout, and
 * releases them again. Each required view is looked up by id, and the lookup fails with the quoted
 * field description if the view is absent or has the wrong type.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class FoodDetailFragment_ViewBinding implements Unbinder {
    public FoodDetailFragment target;

    public FoodDetailFragment_ViewBinding(FoodDetailFragment target, View source) {
        this.target = target;

        target.recyclerDetailFood = Utils.findRequiredViewAsType(source, R.id.recycle_detailFood, "field 'recyclerDetailFood'", RecyclerView.class);
        target.tv_freeText = Utils.findRequiredViewAsType(source, R.id.tv_freeText, "field 'tv_freeText'", TextView.class);
    }

    @Override
    public final void unbind() {
        FoodDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored target before the fields means unbind works once, and a repeat call
        // throws IllegalStateException.
        this.target = null;

        target.recyclerDetailFood = null;
        target.tv_freeText = null;
    }
}
