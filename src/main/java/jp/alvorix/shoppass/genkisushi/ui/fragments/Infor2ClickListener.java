/*
 * Forwards clicks from its bound view to NewMainFragment.onClick, once the base class has filtered
 * repeat clicks.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class Infor2ClickListener extends DebouncingOnClickListener {
    public final  NewMainFragment fragment;

  public Infor2ClickListener(NewMainFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public final void doClick(View p0) {
      // The cast to RelativeLayout throws IllegalStateException for a view of another type.
      fragment.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, RelativeLayout.class));
    }
}
