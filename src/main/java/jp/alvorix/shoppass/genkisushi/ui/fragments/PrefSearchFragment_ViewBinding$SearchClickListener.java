/*
 * Sends a debounced click on the search icon to PrefSearchFragment.onClick, which hides the
 * keyboard and applies the typed filter.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PrefSearchFragment_ViewBinding$SearchClickListener extends DebouncingOnClickListener {
    public final PrefSearchFragment target;

    public PrefSearchFragment_ViewBinding$SearchClickListener(PrefSearchFragment prefSearchFragment) {
        this.target = prefSearchFragment;
    }

    @Override
    public final void doClick(View view) {
        this.target.onClick(view);
    }
}
