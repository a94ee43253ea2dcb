/*
 * Debounced click listener that passes iv_cancel clicks to ShopSearchFragment.onClick, which
 * empties the search box and searches again from page 1.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShopSearchFragment_ViewBinding$CancelClickListener extends DebouncingOnClickListener
{
    public final ShopSearchFragment target;

    public ShopSearchFragment_ViewBinding$CancelClickListener(final ShopSearchFragment target) {
        this.target = target;
    }

    @Override
    public final void doClick(final View view) {
        this.target.onClick(view);
    }
}
