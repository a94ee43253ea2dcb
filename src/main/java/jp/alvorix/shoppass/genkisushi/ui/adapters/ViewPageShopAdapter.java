/*
 * Pages through stores, one page per store, each with a name, logo, banner image and a tap area
 * that opens that store's coupons. c inflates a page and records it in pageViews by position, a
 * removes it again, and bindPage fills a recorded page. c fills a page at once only when its
 * position matches the saved "key_current_item" preference; other pages stay unfilled until
 * bindPage is called for them. The @BindView fields are shared by all pages and point at the page
 * bound last, which is also the page setCouponLabel changes.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import e1.c_2;
import e1.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import jp.alvorix.shoppass.genkisushi.ui.customview.FixedHeightImageView;
import jp.alvorix.shoppass.genkisushi.ui.fragments.CouponFragment;
import jp.alvorix.shoppass.genkisushi.ui.fragments.MainFragment;

import s1.e_2;

import u0.d_2;
import u0.g_2;

import utils.ImageLoaderUtils;
import utils.PreferenceUtils;
import utils.ProgressBarImageCallback;
import utils.ViewUtils;

import a1.b_2;

public class ViewPageShopAdapter extends t0.a_2 {
    @BindView(R.id.iv_banner_coupon)
    RoundedImageView ivBannerCoupon;
    @BindView(R.id.iv_logo_shop)
    FixedHeightImageView ivLogoCoupon;
    @BindView(R.id.tv_name_shop)
    TextView tvName;
    @BindView(R.id.ll_shop_images)
    LinearLayout llShopDetail;
    @BindView(R.id.ll_logo)
    LinearLayout llLogo;
    @BindView(R.id.initialProgressBar_slide)
    ProgressBar progressBarSlide;
    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;

    public List<Store> stores = new ArrayList<>();
    public LayoutInflater inflater = null;
    public Context context = null;
    public ShopSelectListener listener;
    /**
     * Maps an Integer position to its inflated page. An entry exists only between c and a for that
     * position, and bindPage returns without doing anything when there is no entry.
     */
    public final HashMap pageViews = new HashMap();

    public ViewPageShopAdapter(TopActivity activity) {
        this.context = activity;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removing the entry stops bindPage from filling a page that has already left the
        // container.
        pageViews.remove(position);
    }

    @Override
    public final int b() {
        return this.stores.size();
    }

    @Override
    public final boolean d(Object view, View object) {
        // A page matches its key object because c returns the page view itself as that key.
        return object.equals(view);
    }

    public final void bindPage(final int position) {
        ViewGroup pageView = (ViewGroup) pageViews.get(position);
        if (pageView == null) {
            return;
        }
        // Points the adapter's shared fields at this page's views, so the code below and any later
        // setCouponLabel call act on this page.
        ButterKnife.bind(this, pageView);

        // position is captured per listener, so each page opens its own store. listener must hold
        // a MainFragment when the page is tapped, or the cast throws. The store id is saved to
        // preferences under "KEY_STORE_ID" and also passed in the CouponFragment arguments under
        // "STORE_ID".
        llShopDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                int storeId = stores.get(position).getStoreId();
                MainFragment mainFragment = (MainFragment) listener;
                PreferenceUtils.putInt(storeId, "KEY_STORE_ID");
                CouponFragment fragment = new CouponFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("STORE_ID", storeId);
                fragment.setArguments(bundle);
                mainFragment.showFragment(fragment, "shop_card_detail");
            }
        });
        tvName.setText(this.stores.get(position).getName());
        // getLogoUrl must not return null here. An empty URL hides the whole logo container
        // instead of loading an image.
        if (!this.stores.get(position).getLogoUrl().isEmpty()) {
            ImageLoaderUtils.loadLogoImage(this.context, this.stores.get(position).getLogoUrl(), this.ivLogoCoupon);
        } else {
            ViewUtils.hide(this.llLogo);
        }

        String urlImage = this.stores.get(position).getImageUrl();
        // A non-empty banner URL sends a request carrying the headers from
        // ImageLoaderUtils.getHeaders and a ProgressBarImageCallback on the slide progress bar. A
        // null or empty URL hides the progress bar and shows no_image_appmain directly.
        if (this.ivBannerCoupon != null) {
            if (urlImage != null && !urlImage.isEmpty()) {
                i_2.a_2 headersBuilder = new i_2.a_2();
                headersBuilder.a(ImageLoaderUtils.getHeaders(this.context));
                i_2 headers = headersBuilder.b();
                c_2 imageUrl = new c_2(urlImage, headers);
                g_2.d(this.ivBannerCoupon);
                d_2 request = g_2.g(this.context).a(imageUrl);
                request.o = new ProgressBarImageCallback(this.progressBarSlide);
                request.s = e_2.b;
                request.j();
                request.n = R.drawable.no_image_appmain;
                request.v = b_2.RESULT;
                request.d(this.ivBannerCoupon);
            } else {
                ViewUtils.hide(this.progressBarSlide);
                this.ivBannerCoupon.setImageResource(R.drawable.no_image_appmain);
            }
        }
    }

    @Override
    public final ViewGroup c(ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) this.inflater.inflate(R.layout.viewpager_shop_coupon, container, false);
        pageViews.put(position, view);

        // Only the page at the saved current item is filled here.
        int currentItem = PreferenceUtils.getInt("key_current_item");
        if (position == currentItem) {
            bindPage(position);
        }

        container.addView(view);
        return view;
    }

    /**
     * Acts on the last page bound; before any page is bound tvCouponLabel is null and the call
     * does nothing. Hiding uses INVISIBLE, so the label keeps its space in the layout.
     */
    public final void setCouponLabel(String label, boolean isVisible) {
        if (tvCouponLabel != null) {
            if (isVisible) {
                tvCouponLabel.setText(label);
                tvCouponLabel.setVisibility(View.VISIBLE);
            } else {
                tvCouponLabel.setText("");
                tvCouponLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface ShopSelectListener {

    }
}
