/*
 * Row holder for one menu item. bind stores the item, writes its name and price into the two text
 * views, and loads its image into the rounded image view while the progress bar shows loading. The
 * views come from ButterKnife.bind in the constructor. The context is captured once from the item
 * view and reused for every image load.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Item;


public class FoodDetailViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_food_name)
    TextView tv_food_name;
    @BindView(R.id.tv_food_price)
    TextView tv_food_price;
    @BindView(R.id.iv_food_image)
    RoundedImageView iv_food_image;
    @BindView(R.id.progress_menu_detailitem)
    ProgressBar progress_menu_detailitem;

    public Item item;
    public final Context context;

    public FoodDetailViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();
    }

    public final void bind(Item item) {
        // Kept on the holder so the bound item stays reachable after bind returns.
        this.item = item;
        tv_food_name.setText(this.item.getName());
        tv_food_price.setText(this.item.getPrice());

        String imageUrl = this.item.getImageUrl();
        kotlin.text.f_2.loadImageWithProgress(context, imageUrl, iv_food_image, progress_menu_detailitem);
    }
}
