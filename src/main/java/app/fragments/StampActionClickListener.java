/*
 * Routes the buttons of a store's settings screen by mode. The branches open the questionnaire as
 * a ShopRegisterFragment, open notification settings, confirm removal of the store registration,
 * or leave through the host's openSecondFragment. Each branch reads the store id from the host
 * fragment, and new screens are swapped in through the host's replaceFragment.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import app.dialogs.MessageDialog;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;

public final class StampActionClickListener implements View.OnClickListener {
    // 0 = questionnaire, 1 = notification settings, 2 = remove registration, other = leave
    public final int mode;
    public final ShopSettingFragment host;
    public StampActionClickListener(ShopSettingFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ShopSettingFragment host = this.host;
                // Without a questionnaire the user only gets an OK-only notice, and no navigation
                // happens.
                if (host.questionnaire != null) {
                    int storeId = host.storeId;
                    ShopRegisterFragment registerFragment = new ShopRegisterFragment();
                    Bundle bundle = new Bundle();
                    // The register screen receives origin code 2 and the store id under lowercase
                    // keys, and these keys must match what ShopRegisterFragment reads.
                    bundle.putInt("key_from_fragment", 2);
                    bundle.putInt("key_store_id", storeId);
                    registerFragment.setArguments(bundle);
                    host.replaceFragment(registerFragment, null);
                } else {
                    MessageDialog messageDialog = new MessageDialog(host.getContext());
                    messageDialog.setMessage(host.getResources().getString(R.string.message_no_question));
                    messageDialog.showOkOnly();
                    messageDialog.show();
                }
            }
            break;

            case 1: {
                ShopSettingFragment host2 = this.host;
                int storeId = host2.storeId;
                NotificationSettingFragment settingFragment = new NotificationSettingFragment();
                Bundle bundle2 = new Bundle();
                // This screen uses the uppercase key KEY_STORE_ID, unlike the key_store_id passed
                // to the register screen, so the two keys are not interchangeable.
                bundle2.putInt("KEY_STORE_ID", storeId);
                settingFragment.setArguments(bundle2);
                host2.replaceFragment(settingFragment, null);
            }
            break;

            case 2: {
                ShopSettingFragment host = this.host;
                Store store = Store.findById(host.storeId);
                // If the store is not found locally, there is nothing to confirm, so this branch
                // leaves the same way as the default case.
                if (store == null) {
                    host.openSecondFragment();
                    return;
                }
                MessageDialog messageDialog = new MessageDialog(host.getContext());
                messageDialog.setMessage(host.getContext().getResources().getString(R.string.are_you_sure_remove_register, store.getStoreName()));
                Stamp stamp = Stamp.findActiveByStore(host.storeId);
                messageDialog.setTitle(host.getContext().getResources().getString(R.string.are_you_sure_remove_register_description_shop));
                // The shop-level description is the default title; an active stamp of type 2 swaps
                // in the brand-level description.
                if (stamp != null && stamp.getStampType() == 2) {
                    messageDialog.setTitle(host.getContext().getResources().getString(R.string.are_you_sure_remove_register_description_brand));
                }
                // The host fragment receives the dialog's result, so the response to this
                // confirmation is handled there and not in this class.
                messageDialog.listener = host;
                messageDialog.selectedIndex = 1;
                messageDialog.show();
            }
            break;

            default: {
                this.host.openSecondFragment();
            }
            break;
        }
    }
}
