/*
 * Binds ShopSearchBrandFragment's annotated fields to views in the inflated layout and routes
 * clicks on the three brand tabs to the fragment's onClick. The constructor looks up each view by
 * id and throws if one is missing or of the wrong type. unbind later clears the same fields and
 * listeners, and it may run only once per binding.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ShopSearchBrandFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here marks the binding as already
     * cleared.
     */
    public ShopSearchBrandFragment target;

    /**
     * The tab views are kept apart from the fragment's fields so unbind can still detach their
     * listeners after those fields are nulled.
     */
    public View genkiSushiBrandView;
    public View oubeiBrandView;
    public View senryoBrandView;

    @UiThread
    public ShopSearchBrandFragment_ViewBinding(final ShopSearchBrandFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // string names the field in that error.
        target.mRecyclerShop = Utils.findRequiredViewAsType(source, R.id.recycle_shop, "field 'mRecyclerShop'", RecyclerView.class);
        target.btBackNav = Utils.findRequiredViewAsType(source, R.id.rl_back_nav, "field 'btBackNav'", RelativeLayout.class);
        View view;
        // view holds the raw lookup, so the same object gets both the cast field and the click
        // listener.
        target.btn_genkiSushiBrand = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_genkiSushiBrand, "field 'btn_genkiSushiBrand' and method 'onClick'"), R.id.btn_genkiSushiBrand, "field 'btn_genkiSushiBrand'", RelativeLayout.class);
        genkiSushiBrandView = view;
        view.setOnClickListener(new GenkiSushiClickListener(target));
        target.btn_oubeiBrand = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_oubeiBrand, "field 'btn_oubeiBrand' and method 'onClick'"), R.id.btn_oubeiBrand, "field 'btn_oubeiBrand'", RelativeLayout.class);
        oubeiBrandView = view;
        view.setOnClickListener(new OubeiClickListener(target));
        target.btn_senryoBrand = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_senryoBrand, "field 'btn_senryoBrand' and method 'onClick'"), R.id.btn_senryoBrand, "field 'btn_senryoBrand'", RelativeLayout.class);
        senryoBrandView = view;
        view.setOnClickListener(new SenryoClickListener(target));
        target.tab_genki = Utils.findRequiredViewAsType(source, R.id.tab_genki, "field 'tab_genki'", ImageView.class);
        target.tab_uobei = Utils.findRequiredViewAsType(source, R.id.tab_uobei, "field 'tab_uobei'", ImageView.class);
        target.tab_senryo = Utils.findRequiredViewAsType(source, R.id.tab_senryo, "field 'tab_senryo'", ImageView.class);
    }

    @Override
    public final void unbind() {
        ShopSearchBrandFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerShop = null;
        target.btBackNav = null;
        target.btn_genkiSushiBrand = null;
        target.btn_oubeiBrand = null;
        target.btn_senryoBrand = null;
        target.tab_genki = null;
        target.tab_uobei = null;
        target.tab_senryo = null;

        // Removing the listeners stops the views from keeping the fragment reachable after
        // unbinding.
        genkiSushiBrandView.setOnClickListener(null);
        genkiSushiBrandView = null;
        oubeiBrandView.setOnClickListener(null);
        oubeiBrandView = null;
        senryoBrandView.setOnClickListener(null);
        senryoBrandView = null;
    }

    /**
     * All three listener classes forward to the one onClick, which picks the brand from the view
     * id; the ButterKnife debouncing base filters rapid repeat clicks.
     */
    private class GenkiSushiClickListener extends DebouncingOnClickListener {
        private final ShopSearchBrandFragment fragment;
        @Override
        public void doClick(View source) {
            // castParam casts the clicked view to RelativeLayout for onClick; the strings only
            // describe the call in its error message.
            fragment.onClick(Utils.castParam(source, "doClick", 0, "onClick", 0, RelativeLayout.class));
        }
        GenkiSushiClickListener(ShopSearchBrandFragment fragment) {
            this.fragment = fragment;
        }
    }

    private class OubeiClickListener extends DebouncingOnClickListener {
        private final ShopSearchBrandFragment fragment;
        @Override
        public void doClick(View source) {
            fragment.onClick(Utils.castParam(source, "doClick", 0, "onClick", 0, RelativeLayout.class));
        }
        OubeiClickListener(ShopSearchBrandFragment fragment) {
            this.fragment = fragment;
        }
    }

    private class SenryoClickListener extends DebouncingOnClickListener {
        private final ShopSearchBrandFragment fragment;
        @Override
        public void doClick(View source) {
            fragment.onClick(Utils.castParam(source, "doClick", 0, "onClick", 0, RelativeLayout.class));
        }
        SenryoClickListener(ShopSearchBrandFragment fragment) {
            this.fragment = fragment;
        }
    }
}
