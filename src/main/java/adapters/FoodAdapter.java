/*
 * Supplies a RecyclerView with one food detail row per menu item, inflating item_food_detail and
 * handing each item to its holder.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Item;
import jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder.FoodDetailViewHolder;

/**
 * The dishes of one menu genre (FoodDetailFragment), one FoodDetailViewHolder each.
 */
public class FoodAdapter extends RecyclerView.Adapter<FoodDetailViewHolder> {
    public final Context context;
    public List<Item> items;

    public FoodAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FoodDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FoodDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_food_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(FoodDetailViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Until items is assigned the list reports zero rows, so onBindViewHolder never reads a
        // null list.
        return items == null ? 0 : items.size();
    }
}
