/*
 * Pages through stores, one page per store, each page holding either a horizontal list of that
 * store's coupons or a no-coupon message. couponAdapters holds one CouponPageItem per position,
 * and callers must fill it before pages are created because c reads it by position. The global
 * App.couponState picks the mode: 1 shows coupons, and any other value hides both the list and the
 * message.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import adapter.CouponPageItem;

import bus.ImageLoader;

import utils.ViewUtils;

public class ViewPagerCouponAdapter extends t0.a_2 {
    @BindView(R.id.list_vertical)
    RecyclerView recyclerView;
    @BindView(R.id.tv_coupon_not_exist)
    TextView tvCouponNotExist;

    public List<Store> stores = new ArrayList<>();
    public LayoutInflater inflater = null;
    public Context context = null;
    public final ImageLoader listener;
    /**
     * Indexed like stores, and c casts each entry to CouponPageItem. A list shorter than the page
     * count throws IndexOutOfBoundsException, and a null entry throws on getItemCount.
     */
    public final ArrayList couponAdapters = new ArrayList();

    public ViewPagerCouponAdapter(TopActivity activity, ImageLoader listener) {
        this.context = activity;
        this.listener = listener;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int b() {
        return this.stores.size();
    }

    @Override
    public final boolean d(Object view, View object) {
        return object.equals(view);
    }

    @Override
    public final ViewGroup c(ViewGroup container, final int position) {
        ViewGroup view = (ViewGroup) this.inflater.inflate(R.layout.recyclerview_coupon, container, false);
        // Points recyclerView and tvCouponNotExist at this page's views until the next page is
        // created.
        ButterKnife.bind(this, view);

        if (App.couponState == 1) {
            CouponPageItem couponAdapter = (CouponPageItem) couponAdapters.get(position);
            // A coupon adapter with no items shows the tvCouponNotExist message instead of an
            // empty list.
            if (couponAdapter.getItemCount() > 0) {
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                prepareCouponAdapter(position);
                recyclerView.setAdapter((RecyclerView.Adapter) couponAdapters.get(position));
            } else {
                ViewUtils.hide(recyclerView);
                ViewUtils.show(tvCouponNotExist);
            }
        } else {
            ViewUtils.hide(recyclerView);
            ViewUtils.hide(tvCouponNotExist);
        }

        container.addView(view);
        return view;
    }

    public final void prepareCouponAdapter(int position) {
        // Reads the store and the coupon adapter at position, so both lists must have an entry
        // there.
        Store store = stores.get(position);
        CouponPageItem couponAdapter = (CouponPageItem) couponAdapters.get(position);
        if (couponAdapter == null) {
            couponAdapter = new CouponPageItem(context, listener);
            couponAdapter.setStore(store);
        }
    }
}
