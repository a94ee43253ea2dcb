package app.fragments;

import android.os.Bundle;
import android.view.View;

/**
 * Opens a store's notices (kind 0) or its settings page (any other kind), unless a
 * cover is shown.
 */
public final class StoreActionListener implements View.OnClickListener {
	
	
	public final int kind;
	public final BaseFragment fragment;
	public final int storeId2;

	public StoreActionListener(BaseFragment owner, int storeId, int version) {
        this.kind = version;
        this.fragment = owner;
        this.storeId2 = storeId;
	}

    @Override
    public void onClick(View sender) {
    	
    	
    	if (kind ==0) {
    		
    		if (!fragment.isCoverShown) {
                NotificationFragment fragment = new NotificationFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_STORE_ID", storeId2);
                bundle.putBoolean("KEY_NEW_TOP", false);
                fragment.setArguments(bundle);
                this.fragment.replaceFragment(fragment, null);
            }
    	} else {
            if (!fragment.isCoverShown) {
                ShopSettingFragment fragment = new ShopSettingFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_STORE_ID", storeId2);
                fragment.setArguments(bundle);
                // The settings page is added under a tag so it can be found in the back stack later.
                this.fragment.replaceFragment(fragment, "shop_card_setting");
            }
        }
   	}
}
