/*
 * Handles taps on pages of a TopPagerAdapter, choosing the path by kind. Kind 0 saves the tapped
 * store's id under KEY_STORE_ID and replaces the host store-list fragment with a store detail
 * fragment that receives the id as STORE_ID. Any other kind saves the tapped notice's store id
 * under the same key and replaces the host fragment with a notice detail. The adapter's listener
 * supplies the host fragment and its items list supplies the tapped entry.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import app.fragments.BaseFragment;
import app.fragments.MainShopFragment;
import app.fragments.NoticeDetailFragment;
import app.fragments.StoreDetailFragment;
import app.fragments.StoreListFragment;

import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;

import prefs.AppPreferences;

public final class ItemClickListener implements View.OnClickListener {
    // 0: open the store's shop card, otherwise: open the notice detail
    public final int kind;
    /**
     * Must be a TopPagerAdapter whose listener is a StoreListFragment for kind 0, or a
     * MainShopFragment for any other kind. onClick casts both and throws ClassCastException on any
     * other type.
     */
    public final PagerAdapter adapter;
    /**
     * This index is fixed when the adapter builds the listener for a page, so a tap always reads
     * the entry at that page's position.
     */
    public final int position;

    public ItemClickListener(PagerAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 -> {
                TopPagerAdapter adapter = (TopPagerAdapter) this.adapter;
                BaseFragment baseFragment = (StoreListFragment) adapter.listener;
                int position = this.position;
                int selectedId = ((Store) adapter.items.get(position))
                        .getId();
                // The id is saved before the new fragment is shown, so anything reading
                // KEY_STORE_ID afterwards sees the chosen store.
                AppPreferences.putInt(selectedId, "KEY_STORE_ID");
                StoreDetailFragment fragmentShop = new StoreDetailFragment();
                Bundle bundleGoto = new Bundle();
                bundleGoto.putInt("STORE_ID", selectedId);
                fragmentShop.setArguments(bundleGoto);
                // The new fragment goes in under the tag shop_card_detail.
                baseFragment.replaceFragment(fragmentShop, "shop_card_detail");
            } default -> {
                TopPagerAdapter adapter = (TopPagerAdapter) this.adapter;
                BaseFragment baseFragment2 = (MainShopFragment) adapter.listener;
                int position = this.position;
                // The notice's store id is saved under the same store key as kind 0.
                AppPreferences.putInt(((Information) adapter.items.get(position)).getStoreId(),
                        "KEY_STORE_ID");
                @SuppressWarnings("unchecked")
                Information information = (Information) Information
                        .getStoreNoticeListLimited().get(position);
                // No tag is given for this transaction.
                baseFragment2.replaceFragment(NoticeDetailFragment.newInstance(
                        information.getInformationId(),
                        information.getBrandId(),
                        information.getStoreId(),
                        information.getType(),
                        0,
                        2), null);
            }
        }
    }

}
