/*
 * Opens the details screen for a store tapped in the expandable shop list. The tapped child is
 * cast to Store, and its latitude and longitude are joined into a "lat,lng" string. The owning
 * ShopListFragment then replaces the current screen with a ShopDetailsFragment built from these
 * values.
 */
package app.fragments;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import jp.alvorix.shoppass.genkisushi.models.object.Store;

public final class StoreChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ShopListFragment owner;

    public StoreChildClickListener(ShopListFragment shopListFragment) {
        owner = shopListFragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        ExpandableListAdapter adapter = expandableListView.getExpandableListAdapter();
        Store store = (Store) adapter.getChild(groupPosition, childPosition);
        String geoLocation = store.getLatitude() + "," + store.getLongitude();

        ShopDetailsFragment shopDetailsFragment =
                ShopDetailsFragment.newInstance(1, store.getId(), geoLocation);

        owner.replaceFragment(shopDetailsFragment, null);
        // Returning false reports the click as not consumed by this listener.
        return false;
    }
}
