/*
 * Passes a click on the line register button to the coupon fragment's shared onClick, handing over
 * the clicked view cast to RelativeLayout.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CouponFragment_ViewBinding$LineRegisterClickListener extends DebouncingOnClickListener {
    public final CouponFragment fragment;

    public CouponFragment_ViewBinding$LineRegisterClickListener(CouponFragment object) {
        super();
        this.fragment = object;
    }

    @Override
    public final void doClick(View v) {
        // doClick runs only when the debouncing base class lets a click through. castParam throws
        // IllegalStateException, naming both methods, if the view has another type.
        this.fragment.onClick(Utils.castParam(v, "doClick", 0, "onClick", 0, RelativeLayout.class));
    }
}
