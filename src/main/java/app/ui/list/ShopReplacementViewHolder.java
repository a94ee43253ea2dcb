/*
 * Holds a reorderable shop row's name text, logo image and drag handle, found once by id.
 * Implementing DraggableViewHolder lets ItemTouchCallback.clearView reset its background after a
 * drag.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import f7.DraggableViewHolder;

import jp.alvorix.shoppass.genkisushi.R;

/**
 * View Holder for shop replacement items.
 */
public final class ShopReplacementViewHolder extends RecyclerView.ViewHolder
        implements DraggableViewHolder {

    public final ImageView mainImage;
    public final ImageView handleView;
    public final TextView nameText;

    public ShopReplacementViewHolder(View itemView) {
        super(itemView);
        // The handle view is where ShopReplacementAdapter attaches the touch listener that starts
        // a drag.
        nameText = (TextView) itemView.findViewById(R.id.text);
        handleView = (ImageView) itemView.findViewById(R.id.handle);
        mainImage = (ImageView) itemView.findViewById(R.id.main_image);
    }
}
