/*
 * Sends a debounced click on the cancel icon to PrefSearchFragment.onClick, which clears the
 * search box and refilters the list.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PrefSearchFragment_ViewBinding$CancelClickListener extends DebouncingOnClickListener {
    public final PrefSearchFragment target;

    public PrefSearchFragment_ViewBinding$CancelClickListener(PrefSearchFragment prefSearchFragment) {
        this.target = prefSearchFragment;
    }

    @Override
    public final void doClick(View view) {
        this.target.onClick(view);
    }
}
