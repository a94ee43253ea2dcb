/*
 * Finds the required WebView by ID and assigns it to the food category fragment's field, throwing
 * IllegalStateException if it is missing or not a WebView. unbind clears that field and throws on
 * a second call.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class FoodCategoryFragment_ViewBinding implements Unbinder {
  public FoodCategoryFragment target;

  public FoodCategoryFragment_ViewBinding(FoodCategoryFragment target, View source) {
    this.target = target;

    target.wvMenuDetail = Utils.findRequiredViewAsType(source, R.id.wv_menus_detail, "field 'wvMenuDetail'", WebView.class);
  }

  @Override
  public final void unbind() {
    FoodCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMenuDetail = null;
  }
}
