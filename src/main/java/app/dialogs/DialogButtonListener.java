/*
 * Handles the five buttons of ClickWaitingTimeDialogFragment by index. Indexes 0 and 2 set
 * App.appType to 1 or 2 and run Store.judgeShop2 with the dialog's cart and store ids. Indexes 1
 * and 3 open the reservation status or reservation screen, and any other index only closes.
 */
package app.dialogs;

import android.view.View;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.object.Store;

public final class DialogButtonListener implements View.OnClickListener {
    public final int       index;
    public final ClickWaitingTimeDialogFragment dialog;

    public DialogButtonListener(ClickWaitingTimeDialogFragment dialog, int index) {
        this.index  = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final ClickWaitingTimeDialogFragment dialog = this.dialog;
        switch (index) {
            case 0:
                // 種別 1 で店舗判定
                App.appType = 1;
                dialog.getActivity();
                // The dialog's store must be non-null here, and its id is unboxed with intValue,
                // so a null id throws.
                Store.judgeShop2(dialog.cart, dialog.store.getGenkiShopId(), dialog.store.getId().intValue());
                dialog.dismiss();
                break;
            case 1:
                // 予約状況画面へ
                dialog.navigateTo(1);
                dialog.dismiss();
                break;
            case 2:
                // 種別 2 で店舗判定
                App.appType = 2;
                dialog.getActivity();
                Store.judgeShop2(dialog.cart, dialog.store.getGenkiShopId(), dialog.store.getId().intValue());
                dialog.dismiss();
                break;
            case 3:
                // 予約画面へ
                dialog.navigateTo(2);
                dialog.dismiss();
                break;
            default:
                // close
                dialog.dismiss();
                break;
        }
    }
}
