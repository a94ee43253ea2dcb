/*
 * Click listener that CuisineViewHolder_ViewBinding installs on the row; it forwards each click to
 * the holder's conClick, and the debouncing base class drops rapid repeat clicks.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CuisineClickListener extends DebouncingOnClickListener {
  public final CuisineViewHolder holder;

  public CuisineClickListener(CuisineViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void doClick(View p0) {
    holder.conClick();
  }
}
