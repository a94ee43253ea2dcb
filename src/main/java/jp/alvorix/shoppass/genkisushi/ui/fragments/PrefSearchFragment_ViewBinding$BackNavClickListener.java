/*
 * Sends a debounced click on the back navigation bar to PrefSearchFragment.onClick, which branches
 * on the clicked view's id.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PrefSearchFragment_ViewBinding$BackNavClickListener extends DebouncingOnClickListener {
    public final PrefSearchFragment target;

    public PrefSearchFragment_ViewBinding$BackNavClickListener(PrefSearchFragment prefSearchFragment) {
        this.target = prefSearchFragment;
    }

    @Override
    public final void doClick(View view) {
        this.target.onClick(view);
    }
}
