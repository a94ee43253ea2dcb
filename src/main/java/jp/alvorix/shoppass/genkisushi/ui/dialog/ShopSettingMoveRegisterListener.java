/*
 * Debounced listener for the register button that holds no dialog; its doClick throws a
 * NullPointerException through throw null.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShopSettingMoveRegisterListener extends DebouncingOnClickListener {

    public ShopSettingMoveRegisterListener() {
    }

    @Override
    public final void doClick(View view) {
        // no handler is bound to this click
        throw null;
    }
}
