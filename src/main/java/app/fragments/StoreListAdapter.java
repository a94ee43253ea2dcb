/*
 * Expandable list adapter that draws ShopListFragment's store groups as section headers with store
 * rows beneath. Counts come from the fragment's storeGroups: a group counts only when it is
 * visible and has at least one shown store, and a group's children are its shown stores. Group and
 * child objects are fetched by position through the fragment's getVisibleGroup and findStoreAt, so
 * those must agree with the counts here. Each header expands its own group when drawn.
 */
package app.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import helpers.MessageUtils;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;

public final class StoreListAdapter extends BaseExpandableListAdapter {
    public ArrayList groups = new ArrayList<>();
    public final Context context;
    public final ShopListFragment presenter;

    public StoreListAdapter(ShopListFragment presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ShopListFragment.findStoreAt(this.presenter, groupPosition, childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = this.context;
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pref, null);
        ImageView logoView = (ImageView) itemView.findViewById(R.id.iv_logo_item_search);
        TextView nameView = (TextView) itemView.findViewById(R.id.tv_shop_name);
        TextView distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
        Store store = ShopListFragment.findStoreAt(this.presenter, groupPosition, childPosition);
        kotlin.text.f_2.loadImageWithPlaceholder(context, store.getStoreLogoUrl(), logoView);
        MessageUtils.setText(store.getDisplayName(), nameView, false);
        double distance = store.getDistance();
        double roundedKm = 0.0;
        String distanceText;
        // Distance is in metres. Zero or less shows the no_distance string, over 100000 shows
        // 100km+, and under 1000 shows whole metres, e.g. 850.7 gives 850m.
        if (distance <= 0.0) {
            distanceText = context.getString(R.string.no_distance);
        } else if (distance > 100000.0) {
            distanceText = "100km+";
        } else if (distance < 1000.0) {
            distanceText = new StringBuilder().append((int) distance).append("m").toString();
        } else {
            StringBuilder builder = new StringBuilder();
            // Kilometres are formatted to one decimal with a dot separator so Double.valueOf can
            // read them back, then cut to a whole number; e.g. 2345 m gives 2.345, then 2.3, then
            // 2km. If parsing fails, roundedKm stays 0 and the text is 0km.
            double km = distance / 1000.0;
            try {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.JAPAN);
                symbols.setDecimalSeparator('.');
                symbols.setGroupingSeparator(',');
                roundedKm = Double.valueOf(new DecimalFormat("#.#", symbols).format(km));
            } catch (NumberFormatException e) {
            }
            distanceText = builder.append((int) roundedKm).append("km").toString();
        }

        MessageUtils.setText(distanceText, distanceView, false);
        return itemView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Only stores flagged isShown are counted; e.g. a group of five stores with two shown
        // reports 2.
        StoreGroup group = this.presenter.getVisibleGroup(groupPosition);
        int count = 0;
        for (int i = 0; i < group.stores.size(); i++) {
            if (((Store) group.stores.get(i)).isShown) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.presenter.getVisibleGroup(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        int i = 0;
        int count = 0;
        while (true) {
            ShopListFragment fragment = this.presenter;
            if (i >= fragment.storeGroups.size()) {
                return count;
            }
            // a group counts only when it is visible and has at least one shown store
            int hasShown;
            if (((StoreGroup) fragment.storeGroups.get(i)).visible) {
                hasShown = 0;
                for (int j = 0; j < ((StoreGroup) fragment.storeGroups.get(i)).stores.size(); j++) {
                    if (((Store) ((StoreGroup) fragment.storeGroups.get(i)).stores.get(j)).isShown) {
                        hasShown = 1;
                    }
                }
            } else {
                hasShown = 0;
            }
            // Each group adds 0 or 1; e.g. a visible group with shown stores, a visible group with
            // none shown and a hidden group give 1.
            count += hasShown;
            i++;
        }
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Headers are built in code: full width, 128 px tall, 20 sp text, 64 px left padding, and
        // gravity 19, which is left combined with vertical centre.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(-1, 128);
        Context context = this.context;
        TextView titleView = new TextView(context);
        titleView.setLayoutParams(params);
        titleView.setTextSize(20.0F);
        titleView.setGravity(19);
        titleView.setPadding(64, 0, 0, 0);
        titleView.setText(((StoreGroup) this.getGroup(groupPosition)).name);
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return (View) titleView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
