package app.ui.list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View Holder for simple list items with title, subtitle, date, and extra text.
 */
public final class SimpleItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * All fields start null and must be assigned by the code that creates the holder.
     */
    public TextView dateText;
    public TextView extraText;
    public RelativeLayout container;
    public TextView titleText;
    public TextView subText;

    public SimpleItemViewHolder(View itemView) {
        super(itemView);
    }
}
