package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on the history frame to the fragment's shared onClick.
 */
public final class UseHistoryClickListener extends DebouncingOnClickListener {
  public final SushiCaFragment fragment;

  public UseHistoryClickListener(SushiCaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
