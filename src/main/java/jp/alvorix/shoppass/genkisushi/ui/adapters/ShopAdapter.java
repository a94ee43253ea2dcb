/*
 * Shows stores in a RecyclerView, one row per entry of the shared stores list, with the name, an
 * optional coupon name, a formatted distance and an image. Callers fill stores and may call
 * updateDistances, which computes each store's distance from a device location and redraws every
 * row. A tap on a row posts an ItemClickEvent carrying that store to the ImageLoader given at
 * construction.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import events.ItemClickEvent;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;

import bus.ImageLoader;

import utils.ImageLoaderUtils;
import utils.KeyboardUtils;
import utils.ViewUtils;

public final class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {
    /**
     * Public and mutable, and read directly by getItemCount and onBindViewHolder. Callers who
     * change it, or who call clear, must notify the adapter themselves; only updateDistances
     * notifies.
     */
    public List<Store> stores = new ArrayList<>();
    public final LayoutInflater inflater;

    public final ImageLoader listener;
    public final Context context;

    public ShopAdapter(Context context, ImageLoader listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        Store store = stores.get(position);
        KeyboardUtils.setText(store.getName(), holder.tvShopName, false);
        // The coupon line is hidden when KeyboardUtils.isEmpty reports the name empty, and also
        // for the literal marker "dummy_coupon", so that marker is never displayed.
        if (KeyboardUtils.isEmpty(store.getCouponName()) || store.getCouponName().equals("dummy_coupon")) {
            ViewUtils.hide(holder.tvCouponName);
        } else {
            ViewUtils.show(holder.tvCouponName);
            KeyboardUtils.setText(store.getCouponName(), holder.tvCouponName, false);
        }
        double distance = store.getDistance();
        double kilometers = 0.0;
        String distanceText;
        // Distance is in metres. Zero or less, which includes stores without a location, shows the
        // no_distance string. Over 100000 shows "100km+". Under 1000 shows whole metres, so 640.7
        // gives "640m".
        if (distance <= 0.0) {
            distanceText = context.getString(R.string.no_distance);
        } else if (distance > 100000.0) {
            distanceText = "100km+";
        } else if (distance < 1000.0) {
            distanceText = (int) distance + "m";
        } else {
            // Example: 2500 m becomes 2.5, "#.#" formats it as "2.5" with '.' forced as the
            // separator so Double.valueOf can parse it, and the int cast then gives "2km". 99999 m
            // rounds to "100" and gives "100km".
            double rawKilometers = distance / 1000.0;
            try {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.JAPAN);
                symbols.setDecimalSeparator('.');
                symbols.setGroupingSeparator(',');
                kilometers = Double.valueOf(new DecimalFormat("#.#", symbols).format(rawKilometers));
            } catch (NumberFormatException e) {
                // an unparsable value leaves the distance at 0
            }
            distanceText = (int) kilometers + "km";
        }
        KeyboardUtils.setText(distanceText, holder.tvDistance, false);
        ImageLoaderUtils.loadImage(this.context, store.getImageUrl(), holder.ivLogo);
    }

    @Override
    public final int getItemCount() {
        return stores.size();
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_shop, parent, false);
        return new ViewHolder(itemView);
    }

    public final void clear() {
        this.stores.clear();
    }

    /**
     * Measures each store from currentLocation with Location.distanceTo, in metres. Stores with no
     * location get 0, which onBindViewHolder shows as no_distance. currentLocation must be
     * non-null whenever any store has a location.
     */
    public final void updateDistances(Location currentLocation) {
        for (Store store : stores) {
            if (store.getLocation() == null) {
                store.setDistance(0.0);
            } else {
                // A Location with an empty provider name only carries the store's coordinates into
                // distanceTo.
                Location locationB = new Location("");
                locationB.setLatitude(store.getLocation().getLatitude());
                locationB.setLongitude(store.getLocation().getLongitude());
                store.setDistance(currentLocation.distanceTo(locationB));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so the click listener can reach the adapter's stores and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_coupon_name)
        TextView tvCouponName;
        @BindView(R.id.iv_logo_item_search)
        ImageView ivLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields through ShopAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // A click whose position equals RecyclerView.NO_POSITION is dropped, so
                    // stores.get is never called with -1.
                    int adapterPosition = f();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ItemClickEvent i = new ItemClickEvent(15, stores.get(adapterPosition));
                    listener.post(i);
                }
            });
        }
    }
}
