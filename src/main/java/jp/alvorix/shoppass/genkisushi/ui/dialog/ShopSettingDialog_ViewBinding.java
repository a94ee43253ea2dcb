/*
 * Attaches a listener with no target to register_ok_btn and keeps no references. Because nothing
 * is kept, unbind has nothing to release and throws IllegalStateException on every call.
 */
package jp.alvorix.shoppass.genkisushi.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ShopSettingDialog_ViewBinding implements Unbinder {

    public ShopSettingDialog_ViewBinding(final ShopSettingDialog target, View source) {
        // The view is required, so a layout without register_ok_btn fails here.
        Utils.findRequiredView(source, R.id.register_ok_btn, "method 'moveRegister'")
                .setOnClickListener(new ShopSettingMoveRegisterListener());
    }

    @Override
    public final void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }

}
