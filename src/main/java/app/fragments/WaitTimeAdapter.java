/*
 * Fills each wait-time row with a CellItem's shop name and its reservation and takeout wait texts.
 * It reuses convertView when one is given and inflates otherwise.
 */
package app.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.R;

/**
 * The home screen's wait-time list. Each row is fixed at 40dp high and set to the parent's
 * current width.
 */
public final class WaitTimeAdapter extends ArrayAdapter {

    /**
     * getView inflates through layoutId and inflater and reads rows from items, not from the list
     * passed to the superclass, so all three must be assigned before the list first draws.
     */
    public int layoutId;
    public List items;
    public LayoutInflater inflater;

    public WaitTimeAdapter(Context context, int layoutId, List objects) {
        super(context, layoutId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = null == convertView ? inflater.inflate(layoutId, null) : convertView;
        CellItem item = (CellItem) items.get(position);
        TextView text1 = (TextView) convertView.findViewById(R.id.tv_shop_name);
        text1.setText(item.shopName);
        TextView text2 = (TextView) convertView.findViewById(R.id.tvYoyaku);
        text2.setText(item.reservationWaitTime);
        TextView text3 = (TextView) convertView.findViewById(R.id.tvTakeout);
        text3.setText(item.takeoutWaitTime);

        // 行の横幅をVIEW幅と同じにする
        convertView.setLayoutParams(new ViewGroup.LayoutParams(
                parent.getWidth(),
                (int) (40.0F * getContext().getResources().getDisplayMetrics().density))
        );

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row counts as enabled, so each one can be tapped and selected.
        return true;
    }
}
