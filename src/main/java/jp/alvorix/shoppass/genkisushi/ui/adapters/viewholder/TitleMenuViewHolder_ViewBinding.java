/*
 * Butter Knife binding for TitleMenuViewHolder: the constructor finds the TextView with id
 * iv_title_item_food in source and assigns it to tvTitle, and unbind nulls that field. The lookup
 * throws if that id is missing or is not a TextView.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class TitleMenuViewHolder_ViewBinding implements Unbinder {
  public TitleMenuViewHolder target;

  public TitleMenuViewHolder_ViewBinding(TitleMenuViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title_item_food, "field 'tvTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    TitleMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
