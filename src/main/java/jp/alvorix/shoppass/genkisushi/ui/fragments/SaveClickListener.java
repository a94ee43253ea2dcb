/*
 * SushiCaFormFragment_ViewBinding attaches this to the save button, and each click that passes the
 * debounce goes, with its view, to the form fragment's onClick.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener extends DebouncingOnClickListener {
  public final SushiCaFormFragment target;

  public SaveClickListener(SushiCaFormFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClick(view);
  }
}
