/*
 * Lists the rewards of one stamp card as coupon rows in a RecyclerView, each showing the reward's
 * point label and coupon name. The caller fills rewards and sets stamp before rows are bound. Each
 * bind compares the stamp's collected point count with the reward's point and picks either the
 * disabled look or the normal look. All rows share the item_stamp_coupon layout and the same view
 * type.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Reward;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;

import helpers.MessageUtils;

public final class StampCouponAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public Context context;

    /**
     * Must be set before the first bind, because onBindViewHolder reads its point count for every
     * row and throws NullPointerException if it is null.
     */
    public Stamp stamp;
    /**
     * Holds Reward objects. Its size is the row count, so an empty list shows no rows.
     */
    public ArrayList rewards;

    public StampCouponAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rewards = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.rewards.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleItemViewHolder simpleHolder = (SimpleItemViewHolder) holder;
        Reward reward = (Reward) rewards.get(position);
        // The reward's point is formatted into the stamp_point string resource to make the row
        // title.
        String stampPoint = this.context.getString(R.string.stamp_point, reward.getPoint());

        MessageUtils.setText(stampPoint, simpleHolder.titleText, false);
        MessageUtils.setText(reward.getCouponName(), simpleHolder.subText, false);

        // A reward counts as reached when the collected count is at or above its point. With 12
        // points collected, a 10-point reward and a 12-point reward are drawn disabled, and a
        // 15-point reward is drawn normal.
        if (stamp.getStampPointCount().intValue() >= reward.getPoint().intValue()) {
            simpleHolder.container.setBackground(this.context.getResources().getDrawable(R.drawable.border_radius_item_coupon_disable));
            simpleHolder.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.color_coupon_disable_text));
            simpleHolder.subText.setTextColor(ContextCompat.getColor(this.context, R.color.color_coupon_disable_text));
            simpleHolder.dateText.setTextColor(ContextCompat.getColor(this.context, R.color.color_coupon_disable_text));
            simpleHolder.extraText.setTextColor(ContextCompat.getColor(this.context, R.color.color_coupon_disable_text));
            // The early return skips the normal styling below. Each branch sets the background and
            // all four colours, because a recycled holder still carries the previous row's look.
            return;
        }
        simpleHolder.container.setBackground(this.context.getResources().getDrawable(R.drawable.border_radius_item_coupon));
        simpleHolder.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.color_gmo_text_gray));
        simpleHolder.subText.setTextColor(ContextCompat.getColor(this.context, R.color.color_gmo_text_black));
        simpleHolder.dateText.setTextColor(ContextCompat.getColor(this.context, R.color.color_gmo_green));
        simpleHolder.extraText.setTextColor(ContextCompat.getColor(this.context, R.color.color_gmo_text_gray));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = this.inflater.inflate(R.layout.item_stamp_coupon, parent, false);
        SimpleItemViewHolder holder = new SimpleItemViewHolder(root);
        holder.container = (RelativeLayout) root.findViewById(R.id.rl_item_coupon);
        holder.titleText = (TextView) root.findViewById(R.id.tv_reward_point);
        // dateText is wired to item_coupon_title. This adapter only sets that view's colour, never
        // its text.
        holder.dateText = (TextView) root.findViewById(R.id.item_coupon_title);
        holder.extraText = (TextView) root.findViewById(R.id.tv_stamp);
        holder.subText = (TextView) root.findViewById(R.id.tv_coupon_name);
        return holder;
    }
}
