/*
 * Sends debounced clicks to the fragment's onClick, with the clicked view cast to ImageView.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class GpsImageClickListener extends DebouncingOnClickListener {
  public final NewMainFragment fragment;

  public GpsImageClickListener(NewMainFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View p0) {
      // A view of any other type makes castParam throw IllegalStateException rather than reach
      // onClick.
      fragment.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, ImageView.class));
    }
}
