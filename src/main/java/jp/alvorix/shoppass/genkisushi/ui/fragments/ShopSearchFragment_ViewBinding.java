/*
 * Wires ShopSearchFragment's views from the inflated layout. It fills the RecyclerView, EditText
 * and two RelativeLayout fields, and gives the back, search and cancel views debounced listeners
 * that all call the fragment's onClick. unbind undoes this once, clearing fields and listeners; a
 * second call throws IllegalStateException because target is already null.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ShopSearchFragment_ViewBinding implements Unbinder {
  public ShopSearchFragment target;

  public View backNavView;

  public View searchView;

  public View cancelView;

  public ShopSearchFragment_ViewBinding(final ShopSearchFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerShop = Utils.findRequiredViewAsType(source, R.id.recycle_shop, "field 'mRecyclerShop'", RecyclerView.class);
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search_value, "field 'mEdSearch'", EditText.class);
    // rl_back_nav is looked up once and serves as both the btBackNav field and a click source; the
    // description names both uses for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_back_nav, "field 'btBackNav' and method 'onClick'");
    target.btBackNav = Utils.castView(view, R.id.rl_back_nav, "field 'btBackNav'", RelativeLayout.class);
    backNavView = view;
    view.setOnClickListener(new ShopSearchFragment_ViewBinding$BackNavClickListener(target));
    target.rvShowSearchText = Utils.findRequiredViewAsType(source, R.id.show_search_explain_text, "field 'rvShowSearchText'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new ShopSearchFragment_ViewBinding$SearchClickListener(target));
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new ShopSearchFragment_ViewBinding$CancelClickListener(target));
  }

  @Override
  public final void unbind() {
    ShopSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerShop = null;
    target.mEdSearch = null;
    target.btBackNav = null;
    target.rvShowSearchText = null;

    backNavView.setOnClickListener(null);
    backNavView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
