/*
 * Row holder for one cuisine genre in a RecyclerView. bind shows the genre's name and loads its
 * image into the banner while the progress bar shows loading. A tap on the row posts the last
 * bound genre through the shared ActionDispatcher, so bind has to run before a click carries a
 * genre. The context is taken once from the item view and reused for every image load.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;

import app.events.ActionEvent;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Genre;

import dispatch.ActionDispatcher;


public class CuisineViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_cuisine_name)
    TextView tvCuisineName;
    @BindView(R.id.iv_cuisine_banner)
    RoundedImageView ivCuisineBanner;
    @BindView(R.id.progress_menu_item)
    ProgressBar progress_menu_item;

    public final ActionDispatcher callback;
    public Genre genre;
    public final Context context;

    public CuisineViewHolder(View itemView, ActionDispatcher callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.callback = callback;
        context = itemView.getContext();
    }

    @OnClick(R.id.rl_item_cuisine)
    public void conClick() {
        // The event carries code 19 and the current genre, which is still null if the row is
        // tapped before any bind.
        ActionEvent itemClickEvent = new ActionEvent(19, genre);
        callback.post(itemClickEvent);
    }

    public final void bind(Genre genre) {
        this.genre = genre;
        tvCuisineName.setText(this.genre.getName());
        String imageUrl = this.genre.getImageUrl();
        kotlin.text.f_2.loadImageWithProgress(context, imageUrl, ivCuisineBanner, progress_menu_item);
    }
}
