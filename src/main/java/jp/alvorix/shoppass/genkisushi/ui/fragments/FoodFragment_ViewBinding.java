/*
 * Binds the cuisine RecyclerView of a FoodFragment, failing with the quoted description if the id
 * is absent or is not a RecyclerView. unbind clears the stored target before nulling the field, so
 * a second call throws IllegalStateException.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class FoodFragment_ViewBinding implements Unbinder {
    public FoodFragment target;

    public FoodFragment_ViewBinding(FoodFragment target, View source) {
        this.target = target;

        target.recyclerCuisie = Utils.findRequiredViewAsType(source, R.id.recycle_cuisine, "field 'recyclerCuisie'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        FoodFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerCuisie = null;
    }
}
