/*
 * Holds the title text and dot image of one campaign row; CampaignAdapter assigns both fields
 * after construction.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View Holder for campaign items.
 */
public final class CampaignViewHolder extends RecyclerView.ViewHolder {
    public TextView stampText;
    public ImageView dotImage;

    public CampaignViewHolder(View v) {
        super(v);
    }
}
