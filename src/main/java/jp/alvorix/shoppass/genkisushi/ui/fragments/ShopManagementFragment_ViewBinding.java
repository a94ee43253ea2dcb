/*
 * Binds the reorder list of ShopManagementFragment and sends clicks on the save button to doSave.
 * unbind clears the list field and the button listener, and may be called only once.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ShopManagementFragment_ViewBinding implements Unbinder {
    public ShopManagementFragment target;

    /**
     * Kept only so unbind can remove the listener, because the save button has no field in the
     * fragment.
     */
    public View viewSave;

    public ShopManagementFragment_ViewBinding(final ShopManagementFragment target, View source) {
        this.target = target;

        View view;
        target.draggableShopReplacement = Utils.findRequiredViewAsType(source, R.id.recycle_shop_replacement, "field 'draggableShopReplacement'", RecyclerView.class);
        // The button is looked up only for its click, which is why the description names a method
        // and no field.
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'doSave'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doSave();
            }
        });
    }

    @Override
    public final void unbind() {
        ShopManagementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.draggableShopReplacement = null;

        // Removing the listener drops the anonymous listener's captured reference to the fragment.
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
