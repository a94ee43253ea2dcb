/*
 * Butter Knife binding for FoodDetailViewHolder: the constructor fills the holder's name, price,
 * image and progress views from source, and unbind sets them back to null so the holder stops
 * referencing the layout. Every lookup throws if its id is missing from source or the view has
 * another type, naming the field in the message.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.alvorix.shoppass.genkisushi.R;

public class FoodDetailViewHolder_ViewBinding implements Unbinder {
  public FoodDetailViewHolder target;

  public FoodDetailViewHolder_ViewBinding(FoodDetailViewHolder target, View source) {
    this.target = target;

    target.tv_food_name = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tv_food_name'", TextView.class);
    target.tv_food_price = Utils.findRequiredViewAsType(source, R.id.tv_food_price, "field 'tv_food_price'", TextView.class);
    target.iv_food_image = Utils.findRequiredViewAsType(source, R.id.iv_food_image, "field 'iv_food_image'", RoundedImageView.class);
    target.progress_menu_detailitem = Utils.findRequiredViewAsType(source, R.id.progress_menu_detailitem, "field 'progress_menu_detailitem'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    FoodDetailViewHolder target = this.target;
    // Clearing target marks this binding as spent, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_food_name = null;
    target.tv_food_price = null;
    target.iv_food_image = null;
    target.progress_menu_detailitem = null;
  }
}
