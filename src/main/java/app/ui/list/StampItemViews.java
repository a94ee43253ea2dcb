/*
 * Caches the views of one stamp grid cell; StampAdapter.getView fills it on inflation and keeps it
 * in the cell's tag for reuse.
 */
package app.ui.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder for stamp/crown grid items.
 */
public final class StampItemViews {
    public LinearLayout starLayout;
    public LinearLayout crownLayout;
    public ImageView starImage;
    public ImageView crownImage;
    public TextView notGetText;
    public TextView gainDateText;
    public TextView pointDateText;
}
