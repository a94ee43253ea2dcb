/*
 * Click handler that restarts the shop search in ShopSearchFragment2. It hides the keyboard,
 * clears nearbyFetched and the adapter, then calls searchStores(false).
 */
package app.fragments;

import android.view.View;
import android.widget.EditText;

import helpers.MessageUtils;

public final class SearchClearListener implements View.OnClickListener {
	
	public final int kind;
    public final ShopSearchFragment2 owner;

    public SearchClearListener(ShopSearchFragment2 instance, int version) {
        this.kind = version;
        this.owner = instance;
	}

    @Override
    public void onClick(View sender) {
    	
    	switch (kind) {
    	
    	case 0:
        	owner.hideKeyboard();
            owner.nearbyFetched = false;
            owner.adapter.clearItems();
            owner.searchStores(false);
            break;

    	// Any kind other than 0 also empties the search field before the same reset.
    	default:
    		owner.hideKeyboard();
            MessageUtils.setText("", (EditText) owner.binding.searchEdit, false);
            owner.nearbyFetched = false;
            owner.adapter.clearItems();
            owner.searchStores(false);
            break;
    	}
   	}
}
