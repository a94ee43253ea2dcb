/*
 * Spreads a store's active stamp card across ViewPager pages, with ten stamp slots per page.
 * loadStamps must run before the pager asks for pages: it rebuilds the list of StampAdapter
 * objects, one per page. instantiateItem then inflates a grid page and gives it the adapter at
 * that position. Page views are added to and removed from the container directly, so the view
 * itself serves as the page key.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import jp.alvorix.shoppass.genkisushi.ui.customview.FullHeighGridView;

public final class StampPagerAdapter extends PagerAdapter {
    public LayoutInflater inflater;
    public TopActivity activity;
    public ArrayList pages;

    public StampPagerAdapter(TopActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.pages = new ArrayList();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view that instantiateItem added, so removing it undoes that call.
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View inflate = this.inflater.inflate(R.layout.viewpager_stamp, container, false);
        int i = R.id.grid_stamp;
        FullHeighGridView grid = (FullHeighGridView) inflate.findViewById(i);
        if (grid != null) {
            RelativeLayout root = (RelativeLayout) inflate;
            grid.setAdapter((ListAdapter) this.pages.get(position));
            container.addView(root);
            return root;
        }
        // This is reached only when the layout lacks grid_stamp, and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Equality works here because instantiateItem returns the same root view it adds to the
        // container.
        return view.equals(object);
    }

    public final void loadStamps(int storeId) {
        Stamp stamp = Stamp.findActiveByStore(storeId);
        ArrayList pages = this.pages;
        // The list is cleared even when the store has no active stamp, which leaves the pager with
        // zero pages.
        pages.clear();

        if (stamp != null) {
            // ten stamps per page
            double pointMax = stamp.getPointMax().intValue() / (double) 10;
            int countPage = (int)Math.ceil(pointMax);
            for (int page = 0; page < countPage; page++) {
                StampAdapter adapter = new StampAdapter(this.activity);
                adapter.totalCount = stamp.getPointMax();
                adapter.imageUrl = stamp.getPointStampPictureUrl();
                adapter.storeId = storeId;
                // Each page gets the collected count minus ten per earlier page, so the value can
                // be negative or above ten. With 13 points, page 0 gets 13, page 1 gets 3 and page
                // 2 gets -7.
                adapter.acquiredCount = stamp.getStampPointCount().intValue() - (page * 10);
                adapter.page = page;
                pages.add(adapter);
            }
        }
    }
}
