/*
 * Passes a click on the yoyaku line register button to the coupon fragment's onClick, handing over
 * the clicked view cast to RelativeLayout.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CouponFragment_ViewBinding$YoyakuLineRegisterClickListener extends DebouncingOnClickListener {
    public final CouponFragment fragment;

    public CouponFragment_ViewBinding$YoyakuLineRegisterClickListener(CouponFragment object) {
        super();
        this.fragment = object;
    }

    @Override
    public final void doClick(View v) {
        // Because the fragment receives the clicked view itself, the one shared onClick can tell
        // this button apart from the others. A view of the wrong type throws.
        this.fragment.onClick(Utils.castParam(v, "doClick", 0, "onClick", 0, RelativeLayout.class));
    }
}
