/*
 * Binds the fragment's views and click handlers, then undoes them. The constructor fills the
 * fragment's view fields and attaches three click listeners. unbind clears those fields and
 * listeners and may run once per binding.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class PrefSearchFragment_ViewBinding implements Unbinder {
    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    public View btBackNavView;
    public PrefSearchFragment target;
    public View ivCancelView;
    public View ivSearchView;

    public PrefSearchFragment_ViewBinding(PrefSearchFragment prefSearchFragment, View view) {
        this.target = prefSearchFragment;
        // Each required lookup throws, naming the field or method, when its id is absent from the
        // layout, so the layout must contain all five bound ids.
        prefSearchFragment.mEdSearch = Utils.findRequiredViewAsType(view, R.id.ed_search_value, "field 'mEdSearch'", EditText.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.rl_back_nav, "field 'btBackNav' and method 'onClick'");
        prefSearchFragment.btBackNav = Utils.castView(findRequiredView, R.id.rl_back_nav, "field 'btBackNav'", RelativeLayout.class);
        this.btBackNavView = findRequiredView;
        // The back bar and the search and cancel icons all route to the same onClick, which
        // branches on the view id.
        findRequiredView.setOnClickListener(new PrefSearchFragment_ViewBinding$BackNavClickListener(prefSearchFragment));
        prefSearchFragment.expandableListView = Utils.findRequiredViewAsType(view, R.id.expandableListView1, "field 'expandableListView'", ExpandableListView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_search, "method 'onClick'");
        this.ivSearchView = findRequiredView2;
        findRequiredView2.setOnClickListener(new PrefSearchFragment_ViewBinding$SearchClickListener(prefSearchFragment));
        View findRequiredView3 = Utils.findRequiredView(view, R.id.iv_cancel, "method 'onClick'");
        this.ivCancelView = findRequiredView3;
        findRequiredView3.setOnClickListener(new PrefSearchFragment_ViewBinding$CancelClickListener(prefSearchFragment));
    }

    @Override
    public final void unbind() {
        PrefSearchFragment prefSearchFragment = this.target;
        // A null target means unbind has already run; a second call throws IllegalStateException.
        if (prefSearchFragment != null) {
            this.target = null;
            prefSearchFragment.mEdSearch = null;
            prefSearchFragment.btBackNav = null;
            prefSearchFragment.expandableListView = null;
            this.btBackNavView.setOnClickListener(null);
            this.btBackNavView = null;
            this.ivSearchView.setOnClickListener(null);
            this.ivSearchView = null;
            this.ivCancelView.setOnClickListener(null);
            this.ivCancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
