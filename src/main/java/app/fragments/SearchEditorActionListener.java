/*
 * Editor action listener for the shop list search field that hides the keyboard and refilters the
 * stores when the keyboard's search action fires.
 */
package app.fragments;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ShopListFragment presenter;

    public SearchEditorActionListener(ShopListFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        ShopListFragment fragment = this.presenter;
        // 3 is the search action of the keyboard
        if (actionId == 3) {
            fragment.hideKeyboard();
            fragment.filterStores();
            // Returning true marks the action as handled; any other action returns false so the
            // platform handles it as usual.
            return true;
        } else {
            return false;
        }
    }
}
