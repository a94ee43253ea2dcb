/*
 * Fills one page of a stamp card grid, ten cells per page, for the store in storeId. Each cell
 * shows an acquired stamp, a crown for a reward point, or the stamp number still to collect;
 * reward points come from a database query and acquisition dates are rebuilt from the store's
 * history records. totalCount, page, acquiredCount, storeId and imageUrl are public fields read on
 * every getCount and getView, so they must be set before the grid lays out.
 */
package app.ui.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.History;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Reward;
import helpers.MessageUtils;
import app.util.ViewHelper;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Adapter for stamp/crown grid view.
 */
public final class StampAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Stamp count across all pages; getCount takes the current page's slice of it.
     */
    public int totalCount = 0;
    public String imageUrl = null;
    public int storeId;
    public int acquiredCount;
    /**
     * Zero-based page index; cell position p on page n stands for stamp n*10+p+1.
     */
    public int page = 0;

    public StampAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public final int getCount() {
        int total = totalCount;
        int currentPage = page;
        // A full page shows 10 cells and the last page the remainder, e.g. totalCount 25 gives 10,
        // 10 and 5 cells for pages 0, 1 and 2.
        return total - currentPage * 10 > 10 ? 10
                : totalCount - page * 10;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        StampItemViews views;

        if (v == null) {
            views = new StampItemViews();
            v = inflater.inflate(R.layout.item_stamp, parent, false);

            views.notGetText = (TextView) v.findViewById(R.id.tv_body_not_get);
            views.starLayout = (LinearLayout) v.findViewById(R.id.ll_star);
            views.crownLayout = (LinearLayout) v.findViewById(R.id.ll_crown_acquired);
            views.starImage = (ImageView) v.findViewById(R.id.iv_star);
            views.crownImage = (ImageView) v.findViewById(R.id.iv_crown);
            views.gainDateText = (TextView) v.findViewById(R.id.tv_gain_date);
            views.pointDateText = (TextView) v.findViewById(R.id.tv_point_date);

            v.setTag(views);
        } else {
            views = (StampItemViews) v.getTag();
        }

        int absolutePosition = page * 10 + position;
        // A Reward row with this store and point number marks the stamp as a reward; executeSingle
        // returns null when none matches, e.g. page 1 position 3 checks point 14.
        boolean hasReward = new Select().from(Reward.class)
                .where("store_id = ? AND point = ?", storeId, absolutePosition + 1)
                .executeSingle() != null;

        // position is the index within the page, so acquiredCount is compared as a count of
        // acquired cells on this page.
        if (position < acquiredCount) {
            // Acquired position
            if (hasReward) {
                ViewHelper.show(views.crownLayout);
            } else {
                // With no image URL the bundled star is used; otherwise Glide loads the URL,
                // cropped to fill the view and falling back to the same star on error.
                if (imageUrl == null || imageUrl.isEmpty()) {
                    views.starImage.setImageResource(R.drawable.stamp_screen_star);
                } else {
                    String url = imageUrl;
                    ImageView iv = views.starImage;
                    if (iv != null && !MessageUtils.isEmpty(url)) {
                        Glide.with(context)
                                .asDrawable()
                                .load(url)
                                .apply(new RequestOptions()
                                        .error(R.drawable.stamp_screen_star)
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .centerCrop())
                                .into(iv);
                    }
                }
                views.starLayout.setVisibility(View.VISIBLE);
                ViewHelper.hide(views.crownLayout);
            }

            ViewHelper.hide(views.crownImage);
            ViewHelper.hide(views.notGetText);

            // Find the acquisition date for this stamp using reverse list
            List historyItems = History.findByStore(storeId);
            ArrayDeque dateStack = new ArrayDeque();
            // The history loop pushes one entry per gained point and stops once this many points
            // are covered. A single record can overshoot, which makes remaining go negative.
            int remaining = acquiredCount + page * 10;

            // Records are taken in the order History.findByStore returns them, each pushing its
            // date once per gained point onto the head of the deque. For example, records A of 2
            // points and B of 1 with remaining 3 leave the deque reading B, A, A from the head.
            for (History history : (List<History>) historyItems) {
                String gainDate = ViewHelper.formatIsoZonedDateDotted(history.getGainDate());
                int count = history.getGainPoint();
                while (count > 0) {
                    dateStack.push(gainDate);
                    remaining--;
                    count--;
                }
                if (remaining <= 0) {
                    break;
                }
            }

            // Polls absolutePosition+1 dates and keeps the last non-null one, so with B, A, A
            // position 0 shows B and position 2 shows A; if the deque runs out first, the last
            // date it gave stays.
            for (int i = 0; i <= absolutePosition; i++) {
                String date = (String) dateStack.poll();
                if (date != null) {
                    views.gainDateText.setText(date);
                    views.pointDateText.setText(date);
                }
            }
        } else {
            // Not acquired position
            ViewHelper.hide(views.starLayout);
            // The acquired branch never clears pointDateText, so it and crownLayout are reset here
            // so that a reused cell shows no stale values.
            ViewHelper.hide(views.crownLayout);
            views.gainDateText.setText("");
            views.pointDateText.setText("");
            if (!hasReward) {
                ViewHelper.hide(views.crownImage);
                ViewHelper.show(views.notGetText);
                // The number shown is the stamp's absolute number, e.g. page 2 position 4 shows
                // 25.
                views.notGetText.setText(String.valueOf(page * 10 + (position + 1)));
            } else {
                // A reward point not yet reached shows only the crown image.
                ViewHelper.show(views.crownImage);
                ViewHelper.hide(views.notGetText);
            }
        }

        String msg = "Display (position: " +
                position +
                ")  page=" + page;
        Log.d("StampAdapter", msg);
        return v;
    }
}
