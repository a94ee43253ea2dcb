/*
 * Editor-action handler whose target depends on kind. Kind 0 treats the target as a
 * ShopSearchFragment2 and restarts its store search; any other kind treats it as a SearchView and
 * resubmits the query it holds.
 */
package app.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchEditorListener implements android.widget.TextView.OnEditorActionListener {
	
	public final int kind;
    public final Object target;

    /**
     * The target must match the kind, or the cast in onEditorAction throws ClassCastException.
     */
    public SearchEditorListener(Object target, int version) {
    	this.kind = version;
    	this.target = target;
    }
    
    @Override
    public boolean onEditorAction(TextView sender, int actionId, KeyEvent event) {
    	
    	switch (kind) {
    	
    	case 0:
    		
    		// 検索ボタンを押したタイミングでのみ反応する
        	ShopSearchFragment2 fragment = (ShopSearchFragment2) target;

        	switch (actionId) {
        	case 3:
        		fragment.nearbyFetched = false;
        		fragment.adapter.clearItems();
                fragment.hideKeyboard();
                fragment.searchStores(false);
                return true;
        	// Returning false leaves every other action to the default handling.
        	default:
        		return false;
            }
        	
    	default:
    		
        	((SearchView) target).setQuery(((SearchView) target).getQuery(), true);
        	return true;
    	}
    }
}
