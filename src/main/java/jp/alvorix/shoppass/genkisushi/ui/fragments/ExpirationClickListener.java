/*
 * Forwards each click that passes ButterKnife's debouncing base class to SushiCaFragment.onClick,
 * handing over the clicked view unchanged.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ExpirationClickListener extends DebouncingOnClickListener {
  public final SushiCaFragment fragment;

  public ExpirationClickListener(SushiCaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
