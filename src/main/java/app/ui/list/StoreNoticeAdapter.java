/*
 * Serves two kinds of list chosen once by constructor: shops with name, coupon, distance and logo,
 * or notices with date, title, read state and type. The (Context, ActionDispatcher) constructor
 * sets viewType 0 and an empty shop list; the no-arg one sets viewType 1 and leaves items, source
 * and context null, so these public fields must be assigned before the list is shown.
 * updateDistances recomputes each shop's distance from a location and refreshes the list, and
 * binding turns that distance into text.
 */
package app.ui.list;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import b5.FooterBinding;

import androidx.recyclerview.widget.RecyclerView;

import dispatch.ActionDispatcher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import helpers.MessageUtils;
import app.util.ViewHelper;

/**
 * Adapter for shop and notice lists.
 */
public final class StoreNoticeAdapter extends RecyclerView.Adapter {
    /**
     * 0 selects shop rows; every switch here sends any other value to the notice branch.
     */
    public final int viewType;
    /**
     * In shop mode this holds the dispatcher passed in; in notice mode it is cast to a
     * LayoutInflater when rows are created.
     */
    public Object source;
    public List items;
    public Object context;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        switch (viewType) {
            case 0:
                Context ctx = (Context) context;
                LayoutInflater inflater = LayoutInflater.from(ctx);
                View shopView = inflater.inflate(R.layout.item_shop, parent, false);
                return new ShopViewHolder(this, shopView);
            default:
                View contentView = ((LayoutInflater) source)
                        .inflate(R.layout.item_user_notification, parent, false);
                return new NoticeViewHolder(this, contentView);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderRaw, int position) {
        switch (viewType) {
            case 0:
                ShopViewHolder holder = (ShopViewHolder) holderRaw;
                Store store = (Store) ((ArrayList) items).get(position);
                StoreNoticeAdapter adapter = holder.adapter;
                String displayName = store.getDisplayName();
                FooterBinding binding = holder.binding;

                TextView nameView = (TextView) binding.nameText;
                TextView couponView = (TextView) binding.couponText;
                MessageUtils.setText(displayName, nameView, false);

                String couponName = store.getCouponName();
                // The coupon line is hidden when the name is empty or equals the literal
                // dummy_coupon.
                if (MessageUtils.isEmpty(couponName)
                        || store.getCouponName().equals("dummy_coupon")) {
                    couponView.setVisibility(View.GONE);
                } else {
                    couponView.setVisibility(View.VISIBLE);
                    MessageUtils.setText(store.getCouponName(), couponView, false);
                }

                double distance = store.getDistance();
                String distanceText;

                // Zero or less, as updateDistances sets for a store with no location, shows the
                // no-distance text; above 100000 m shows 100km+; under 1000 m shows whole metres,
                // e.g. 742.9 gives 742m.
                if (distance <= 0) {
                    distanceText = ((Context) adapter.context).getString(R.string.no_distance);
                } else if (distance > 1e5) {
                    distanceText = "100km+";
                } else if (distance < 1e3) {
                    int meters = (int) distance;
                    distanceText = meters + "m";
                } else {
                    double kmRaw = distance / 1e3;
                    int km;
                    try {
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.JAPAN);
                        symbols.setDecimalSeparator('.');
                        symbols.setGroupingSeparator(',');
                        // The value is rounded to one decimal with a fixed dot separator, parsed
                        // back and truncated to whole km, e.g. 12345 m gives 12.3 then 12km, and
                        // 9960 m gives 10 then 10km.
                        DecimalFormat df = new DecimalFormat("#.#", symbols);
                        km = (int) Double.valueOf(df.format(kmRaw)).doubleValue();
                    } catch (NumberFormatException e) {
                        // A formatted value that fails to parse shows as 0km.
                        km = 0;
                    }
                    distanceText = km + "km";
                }

                MessageUtils.setText(distanceText, (TextView) binding.distanceText, false);
                kotlin.text.f_2.loadImageWithPlaceholder((Context) adapter.context, store.getStoreLogoUrl(), (ImageView) binding.logoImage);
                return;

            default:
                NoticeViewHolder noticeHolder = (NoticeViewHolder) holderRaw;
                String dateText = ViewHelper.formatDate(((Information) items.get(position)).getDistributionDate(), "yyyy-MM-dd'T'HH:mm:ssZ");
                TextView dateView = noticeHolder.dateTime;
                TextView titleView = noticeHolder.title;
                TextView typeView = noticeHolder.kind;
                View unreadView = noticeHolder.unread;

                MessageUtils.setText(dateText, dateView, false);
                MessageUtils.setText(((Information) items.get(position)).getTitle(), titleView, false);

                boolean isRead = kotlin.text.f_2.isRead((Information) items.get(position));
                if (isRead) {
                    // INVISIBLE rather than GONE keeps the unread marker's space in the layout.
                    unreadView.setVisibility(View.INVISIBLE);
                } else {
                    unreadView.setVisibility(View.VISIBLE);
                }

                int type = ((Information) items.get(position)).getType();
                // Types 1 and 2 get their own labels; any other type leaves the label text as it
                // was.
                if (type == 1) {
                    typeView.setText(R.string.notice_type_notifi);
                } else if (type == 2) {
                    typeView.setText(R.string.notice_type_email);
                }
                return;
        }
    }

    @Override
    public final int getItemCount() {
        // Both branches return the size of items; shop mode reads it as an ArrayList.
        switch (viewType) {
            case 0:
                return ((ArrayList) items).size();
            default:
                return items.size();
        }
    }

    public StoreNoticeAdapter() {
        viewType = 1;
    }

    public StoreNoticeAdapter(Context ctx, ActionDispatcher listener) {
        viewType = 0;
        items = new ArrayList();
        LayoutInflater.from(ctx);
        source = listener;
        context = ctx;
    }

    public void clearItems() {
        // Empties the list in place; no change notification is sent here, and the cast requires
        // items to be an ArrayList.
        List newList = items;
        ((ArrayList) newList).clear();
    }

    public void updateDistances(Location currentLocation) {
        List list = items;
        // Valid only in shop mode, since each item is treated as a Store.
        for (Store store : (ArrayList<Store>) list) {
            // A store without a location gets 0, which binding shows as the no-distance text.
            if (store.getStoreLocation() == null) {
                store.setDistance(0.0D);
            } else {
                Location target = new Location("");
                target.setLatitude(store.getStoreLocation().getLatitude());
                target.setLongitude(store.getStoreLocation().getLongitude());
                // distanceTo gives metres, the unit the bind thresholds use, e.g. 1500 m binds as
                // 1km.
                double distanceMeters = currentLocation.distanceTo(target);
                store.setDistance(distanceMeters);
            }
        }
        // A full refresh is used because every row's distance may have changed.
        notifyDataSetChanged();
    }
}
