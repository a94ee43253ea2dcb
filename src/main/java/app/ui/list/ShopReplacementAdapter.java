/*
 * Lists shops for reordering, each row showing the shop name, its logo and a drag handle. Touching
 * the handle starts a drag through the fragment's touch helper, and ItemTouchCallback swaps
 * entries in this adapter's shops list as rows move.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.fragments.ShopManagementFragment;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;

/**
 * Adapter for drag-reorderable shop replacement list.
 */
public final class ShopReplacementAdapter extends RecyclerView.Adapter {

    public final ShopManagementFragment callback;
    public final Context context;
    public final ArrayList shops = new ArrayList();

    public ShopReplacementAdapter(FragmentActivity activity, ArrayList shopList,
                           ShopManagementFragment fragment) {
        callback = fragment;
        context = activity;
        // The entries are added to a separate list, so reordering changes this list and not the
        // one passed in.
        shops.addAll(shopList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_replacement, parent, false);
        return new ShopReplacementViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderRaw, int position) {
        ShopReplacementViewHolder holder = (ShopReplacementViewHolder) holderRaw;
        // The row text is Store.toString(), not a dedicated name getter.
        holder.nameText.setText(
                ((Store) shops.get(position)).toString());

        String logoUrl = ((Store) shops.get(position)).getStoreLogoUrl();
        kotlin.text.f_2.loadImage(context, logoUrl, holder.mainImage);

        // The listener is rebuilt at each bind so it refers to the holder now showing this row.
        holder.handleView.setOnTouchListener(
                new DragStartListener(this, holder));
    }

    @Override
    public final int getItemCount() {
        return shops.size();
    }
}
