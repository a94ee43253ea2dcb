/*
 * Row holder for a menu section title: the constructor binds tvTitle, and bind renders the title
 * string as HTML, so markup in it is styled rather than shown as text.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.alvorix.shoppass.genkisushi.R;

public class TitleMenuViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_title_item_food)
    TextView tvTitle;

    public TitleMenuViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Uses the one-argument fromHtml, deprecated since API 24, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public final void bind(String itemTitle) {
        tvTitle.setText(Html.fromHtml(itemTitle));
    }
}
