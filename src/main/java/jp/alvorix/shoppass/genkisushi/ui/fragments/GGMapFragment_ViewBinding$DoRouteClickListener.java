/*
 * Forwards clicks on the route button to GGMapFragment.doRoute, and ButterKnife's debouncing drops
 * a click that follows another too closely.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GGMapFragment_ViewBinding$DoRouteClickListener extends DebouncingOnClickListener {
    public final GGMapFragment fragment;

    public GGMapFragment_ViewBinding$DoRouteClickListener(GGMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View p0) {
        fragment.doRoute();
    }
}
