/*
 * Debounced click listener that passes rl_back_nav clicks to ShopSearchFragment.onClick;
 * ShopSearchFragment_ViewBinding creates it with the fragment as its target.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShopSearchFragment_ViewBinding$BackNavClickListener extends DebouncingOnClickListener
{
    public final ShopSearchFragment target;

    public ShopSearchFragment_ViewBinding$BackNavClickListener(final ShopSearchFragment target) {
        this.target = target;
    }

    @Override
    public final void doClick(final View view) {
        this.target.onClick(view);
    }
}
