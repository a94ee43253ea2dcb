/*
 * Click handler for the shop list search controls: each click hides the keyboard and refilters the
 * stores, and any action other than 0 first empties the search field.
 */
package app.fragments;

import android.view.View;
import android.widget.EditText;

import helpers.MessageUtils;

public final class SearchClickListener implements View.OnClickListener {
    public final int action;
    public final ShopListFragment presenter;

    public SearchClickListener(ShopListFragment presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        ShopListFragment fragment = this.presenter;
        // Only the value 0 skips the clearing; e.g. action 1 and action 5 both take the default
        // branch.
        switch (action) {
            case 0:
                fragment.hideKeyboard();
                fragment.filterStores();
                return;
            default:
                // clears the search text before filtering
                fragment.hideKeyboard();
                MessageUtils.setText("", (EditText) fragment.binding.second, false);
                fragment.filterStores();
        }
    }
}
