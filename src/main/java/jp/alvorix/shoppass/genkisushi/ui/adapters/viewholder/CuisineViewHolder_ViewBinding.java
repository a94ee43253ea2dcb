/*
 * Butter Knife binding for CuisineViewHolder: the constructor fills the holder's three view fields
 * from source and wires the rl_item_cuisine row to conClick through a CuisineClickListener, and
 * unbind undoes both. Each lookup throws if its id is missing from source or the view has another
 * type.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import jp.alvorix.shoppass.genkisushi.R;

public class CuisineViewHolder_ViewBinding implements Unbinder {
  public CuisineViewHolder target;

  public View itemCuisineView;

  public CuisineViewHolder_ViewBinding(final CuisineViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvCuisineName = Utils.findRequiredViewAsType(source, R.id.tv_cuisine_name, "field 'tvCuisineName'", TextView.class);
    target.ivCuisineBanner = Utils.findRequiredViewAsType(source, R.id.iv_cuisine_banner, "field 'ivCuisineBanner'", RoundedImageView.class);
    target.progress_menu_item = Utils.findRequiredViewAsType(source, R.id.progress_menu_item, "field 'progress_menu_item'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_item_cuisine, "method 'conClick'");
    // Kept so unbind can detach the listener; otherwise the row would keep a reference to the
    // holder.
    itemCuisineView = view;
    view.setOnClickListener(new CuisineClickListener(target));
  }

  @Override
  public final void unbind() {
    CuisineViewHolder target = this.target;
    // A second unbind fails here, before the already-null itemCuisineView would be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCuisineName = null;
    target.ivCuisineBanner = null;
    target.progress_menu_item = null;

    itemCuisineView.setOnClickListener(null);
    itemCuisineView = null;
  }
}
