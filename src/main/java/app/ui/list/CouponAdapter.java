/*
 * Binds coupons to rows that show a title line, the coupon name and an expiry line, coloured by
 * whether the coupon has expired. The coupons list starts empty and is read at each bind and
 * count, so items are put into it through the public field. Clicks on live rows go through
 * ActionClickListener, which reads the row's current position and posts the matching coupon
 * through the dispatcher held in listener.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import dispatch.ActionDispatcher;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import helpers.MessageUtils;

/**
 * Adapter for coupons.
 */
public final class CouponAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final ActionDispatcher listener;
    public final Context context;
    /**
     * Holds Coupon objects; the raw list is cast per item at bind.
     */
    public ArrayList coupons = new ArrayList();

    public CouponAdapter(Context context, ActionDispatcher listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View v = inflater.inflate(R.layout.item_coupon, parent, false);
        return new CouponViewHolder(this, v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holderRaw, int position) {
        CouponViewHolder holder = (CouponViewHolder) holderRaw;
        Coupon coupon = (Coupon) coupons.get(position);

        Context ctx = context;
        String titleText = ctx.getString(jp.alvorix.shoppass.genkisushi.R.string.text_item_coupon);

        // A store id of 0 marks a coupon valid in every shop, so the all-shop string is put in
        // front of the usual title string.
        boolean isAllShop = coupon.getStoreId() == 0;

        if (isAllShop) {
            String allShopText = ctx.getString(jp.alvorix.shoppass.genkisushi.R.string.use_for_all_shop);
            titleText = allShopText + titleText;
        }

        TextView titleView = holder.titleText;
        View container = holder.container;
        TextView expiryView = holder.expiryText;
        TextView nameView = holder.nameText;

        MessageUtils.setText(titleText, titleView, false);
        MessageUtils.setText(coupon.getCouponTitle(), nameView, false);

        String limitText = coupon.getCouponLimitText();
        // Only an empty string is replaced with the no-period text; a non-empty limit is shown as
        // given after the expiration label.
        if (limitText != null && limitText.equals("")) {
            limitText = ctx.getResources().getString(jp.alvorix.shoppass.genkisushi.R.string.coupon_no_period);
        }

        String expiryText = ctx.getResources().getString(jp.alvorix.shoppass.genkisushi.R.string.coupon_detail_expiration) + limitText;
        MessageUtils.setText(expiryText, expiryView, false);

        // When isExpired() is true the row gets the disabled colours and its click listener is
        // removed. Only the other branch stays clickable.
        if (coupon.isExpired()) {
            // Colours are set in both branches because holders are recycled, and a row reused from
            // the other state would otherwise keep its old colours.
            titleView.setTextColor(ContextCompat.getColor(ctx, jp.alvorix.shoppass.genkisushi.R.color.color_coupon_disable_text));
            nameView.setTextColor(ContextCompat.getColor(ctx, jp.alvorix.shoppass.genkisushi.R.color.color_coupon_disable_text));
            expiryView.setTextColor(ContextCompat.getColor(ctx, jp.alvorix.shoppass.genkisushi.R.color.color_coupon_disable_text));
            container.setOnClickListener(null);
        } else {
            titleView.setTextColor(ContextCompat.getColor(ctx, jp.alvorix.shoppass.genkisushi.R.color.color_genkisushi_blue));
            nameView.setTextColor(ContextCompat.getColor(ctx, jp.alvorix.shoppass.genkisushi.R.color.color_title_shop_coupon_name));
            expiryView.setTextColor(ContextCompat.getColor(ctx, jp.alvorix.shoppass.genkisushi.R.color.color_genkisushi_date));
            // This replaces the listener CouponViewHolder set at construction, so a live row's
            // click goes through kind 0 of ActionClickListener.
            container.setOnClickListener(new ActionClickListener(this, holder, 0));
        }
    }

    @Override
    public final int getItemCount() {
        return coupons.size();
    }
}
