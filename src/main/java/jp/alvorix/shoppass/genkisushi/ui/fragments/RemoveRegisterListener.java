/*
 * ShopSettingFragment_ViewBinding attaches this to the tv_remove_register view, and each click
 * that passes the debounce goes, with its own view, to the fragment's onClick.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RemoveRegisterListener extends DebouncingOnClickListener {
  public final ShopSettingFragment target;

  public RemoveRegisterListener(ShopSettingFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClick(view);
  }
}
