/*
 * Binds the views of one shop row for StoreNoticeAdapter. The constructor checks that the logo,
 * coupon name, distance and shop name views all exist, wraps them in a FooterBinding that the
 * adapter reads at bind, and attaches the row's click listener.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b5.FooterBinding;

import androidx.recyclerview.widget.RecyclerView;

import jp.alvorix.shoppass.genkisushi.R;
import app.ui.listeners.ViewClickDispatcher;

/**
 * View Holder for shop items.
 */
public final class ShopViewHolder extends RecyclerView.ViewHolder {
    public final StoreNoticeAdapter adapter;
    public final FooterBinding binding;

    public ShopViewHolder(StoreNoticeAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        // nullCheckId is moved to each view's id just before that view is looked up, so when a
        // lookup returns null it names the missing view.
        int nullCheckId = R.id.iv_logo_item_search;
        ImageView logoView = (ImageView) itemView.findViewById(R.id.iv_logo_item_search);
        if (logoView != null) {
            nullCheckId = R.id.tv_coupon_name;
            TextView couponView = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            if (couponView != null) {
                nullCheckId = R.id.tv_distance;
                TextView distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
                if (distanceView != null) {
                    nullCheckId = R.id.tv_shop_name;
                    TextView shopNameView = (TextView) itemView.findViewById(R.id.tv_shop_name);
                    if (shopNameView != null) {
                        // The row's root view must be a LinearLayout, or this cast throws.
                        LinearLayout parentLayout = (LinearLayout) itemView;
                        binding = new FooterBinding(
                                logoView,
                                couponView,
                                distanceView,
                                shopNameView,
                                15
                        );

                        itemView.setOnClickListener(new ViewClickDispatcher(this, 4)
                        );
                        return;
                    }
                }
            }
        }

        // Reached only when one of the four views is missing; the message carries the full
        // resource name, e.g. that of tv_distance when that view is absent.
        String name = itemView.getResources().getResourceName(nullCheckId);
        String message = "Missing required view with ID: ".concat(name);
        throw new NullPointerException(message);
    }
}
