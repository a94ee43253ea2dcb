/*
 * Set by MainSettingFragment_ViewBinding on the account-login row; passes the tapped view to
 * MainSettingFragment.onClickItem once ButterKnife's debouncing base class accepts the click.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AccountLoginClickListener extends DebouncingOnClickListener {
  public final MainSettingFragment target;

  public AccountLoginClickListener(MainSettingFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.onClickItem(p0);
  }
}
