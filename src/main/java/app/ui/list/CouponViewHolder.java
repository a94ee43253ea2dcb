/*
 * Finds a coupon row's title, name and expiry text views and its clickable container once, when
 * the row is created, and keeps the owning adapter so clicks can reach it.
 */
package app.ui.list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.alvorix.shoppass.genkisushi.R;
import app.ui.listeners.ViewClickDispatcher;

/**
 * View Holder for coupons.
 */
public final class CouponViewHolder extends RecyclerView.ViewHolder {
    public final CouponAdapter adapter;

    public final TextView titleText;
    public final TextView nameText;
    public final TextView expiryText;
    public final RelativeLayout container;

    public CouponViewHolder(CouponAdapter adapter, View v) {
        super(v);

        this.adapter = adapter;

        titleText = (TextView) v.findViewById(R.id.item_coupon_title);
        nameText = (TextView) v.findViewById(R.id.item_two);
        expiryText = (TextView) v.findViewById(R.id.item_three);

        container = (RelativeLayout) v.findViewById(R.id.rl_item_coupon);
        // CouponAdapter.onBindViewHolder replaces this listener on every bind, with an
        // ActionClickListener or with none for expired coupons.
        container.setOnClickListener(new ViewClickDispatcher(this, 3)
        );
    }
}
