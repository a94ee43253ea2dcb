/*
 * Binds MenuBrandFragment's cuisine RecyclerView from the layout and releases it on unbind, which
 * may run only once.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class MenuBrandFragment_ViewBinding implements Unbinder {

    public MenuBrandFragment target;

    public MenuBrandFragment_ViewBinding(MenuBrandFragment target, View source) {
        this.target = target;
        // This throws an exception naming the field if R.id.recycle_cuisine is missing or is not a
        // RecyclerView.
        target.recyclerCuisie =
                Utils.findRequiredViewAsType(source, R.id.recycle_cuisine, "field 'recyclerCuisie'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        final MenuBrandFragment menuBrandFragment = target;
        if (menuBrandFragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        menuBrandFragment.recyclerCuisie = null;
    }

}
