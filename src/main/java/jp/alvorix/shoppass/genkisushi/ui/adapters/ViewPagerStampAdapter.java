/*
 * Splits one coupon's stamp card into grid pages. loadStamps builds one CouponAdapterHelper per
 * page from the stored Stamp, and c shows that page's helper in a FullHeighGridView. loadStamps
 * must run before the pager asks for pages, because b counts the helpers it builds.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import jp.alvorix.shoppass.genkisushi.ui.customview.FullHeighGridView;

import adapter.CouponAdapterHelper;

public class ViewPagerStampAdapter extends t0.a_2 {
    @BindView(R.id.grid_stamp)
    FullHeighGridView gridStamp;

    public LayoutInflater inflater = null;
    public Context context = null;
    /**
     * Holds CouponAdapterHelper objects, and c casts each one to ListAdapter.
     */
    public final ArrayList stamps = new ArrayList();

    public ViewPagerStampAdapter(TopActivity appMainActivity) {
        this.context = appMainActivity;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int b() {
        return stamps.size();
    }

    @Override
    public final boolean d(Object view, View object) {
        return object.equals(view);
    }

    @Override
    public final ViewGroup c(ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) this.inflater.inflate(R.layout.viewpager_stamp, container, false);
        ButterKnife.bind(this, view);
        gridStamp.setAdapter((ListAdapter) stamps.get(position));
        container.addView(view);
        return view;
    }

    public final void loadStamps(int couponId) {
        // stamps is cleared even when no Stamp is found for couponId, so a missing record leaves
        // zero pages.
        Stamp stamp = Stamp.find(couponId);
        stamps.clear();
        if (stamp == null) {
            return;
        }
        // one grid page per ten stamps
        for (int i = 0; i < Math.ceil(stamp.getMaxCount() / 10.0); i++) {
            // Example: maxCount 25 gives ceil(2.5) = 3 pages. With currentCount 12, the pages get
            // stampCount 12, 2 and -8, each being what is left after ten per earlier page.
            // maxCount 0 gives no pages.
            CouponAdapterHelper couponAdapter = new CouponAdapterHelper(context);
            couponAdapter.maxCount = stamp.getMaxCount();
            couponAdapter.setting = stamp.getSetting();
            couponAdapter.couponId = couponId;
            couponAdapter.stampCount = stamp.getCurrentCount() - (i * 10);
            couponAdapter.page = i;
            stamps.add(couponAdapter);
        }
    }
}
