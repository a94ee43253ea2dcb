/*
 * Forwards each click that passes ButterKnife's debouncing base class to
 * SushiCaFragment.onClick_sushicaRankImageView, handing over the clicked view unchanged.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RankClickListener extends DebouncingOnClickListener {
  public final SushiCaFragment fragment;

  public RankClickListener(SushiCaFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick_sushicaRankImageView(view);
  }
}
