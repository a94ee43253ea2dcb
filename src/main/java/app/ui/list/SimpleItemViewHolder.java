package app.ui.list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c1.j1;

/**
 * View Holder for simple list items with title, subtitle, date, and extra text.
 */
public final class SimpleItemViewHolder extends j1 {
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
