/*
 * Binds GGMapFragment's address and title text views and wires the route button to doRoute, with
 * each lookup failing with its quoted description if the id is missing. unbind works once and
 * clears the target, the view fields and the button's listener.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class GGMapFragment_ViewBinding implements Unbinder {
    public GGMapFragment target;
    /**
     * Kept so unbind can detach the click listener and drop the reference to the button.
     */
    public View searchRouteView;

    public GGMapFragment_ViewBinding(final GGMapFragment target, View source) {
        this.target = target;

        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_shop, "field 'tvAddress'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_nav, "field 'tvTitle'", TextView.class);
        searchRouteView = Utils.findRequiredView(source, R.id.bt_search_route, "method 'doRoute'");
        searchRouteView.setOnClickListener(new GGMapFragment_ViewBinding$DoRouteClickListener(target));
    }

    @Override
    public final void unbind() {
        GGMapFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind throw IllegalStateException.
        this.target = null;

        target.tvAddress = null;
        target.tvTitle = null;

        searchRouteView.setOnClickListener(null);
        searchRouteView = null;
    }
}
