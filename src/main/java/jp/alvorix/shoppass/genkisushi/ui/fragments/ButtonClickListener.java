/*
 * Debounced click listener that passes each accepted click to CouponDetailFragment.onClick, which
 * opens the use-coupon confirmation dialog.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ButtonClickListener extends DebouncingOnClickListener {
    public final CouponDetailFragment fragment;

    public ButtonClickListener(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick();
    }
}
