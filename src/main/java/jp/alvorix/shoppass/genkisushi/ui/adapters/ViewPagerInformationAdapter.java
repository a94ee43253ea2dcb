/*
 * Pages through Information entries as image slides, one page per entry. c inflates each slide,
 * loads its image or shows a placeholder, and attaches an InformationSlideClickListener built from
 * this adapter and the position. The @BindView fields are rebound on every c call, so they refer
 * to the most recently created slide.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters;

import a1.b_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import e1.c_2;
import e1.i_2;

import java.util.ArrayList;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import s1.e_2;

import u0.d_2;
import u0.g_2;

import utils.InformationImageCallback;
import utils.ImageLoaderUtils;
import utils.ViewUtils;

public class ViewPagerInformationAdapter extends t0.a_2 {
    @BindView(R.id.iv_banner_coupon)
    ImageView ivBannerCoupon;
    @BindView(R.id.initialProgressBar_slide)
    ProgressBar progressBarSlide;
    @BindView(R.id.ll_shop_images)
    LinearLayout llShopDetail;

    /**
     * A raw list. c casts each entry to Information, so an entry of any other type throws
     * ClassCastException when its page is created.
     */
    public final ArrayList informations = new ArrayList();
    public LayoutInflater inflater = null;
    public Context context = null;
    public InformationSelectListener listener;

    public ViewPagerInformationAdapter(TopActivity activity) {
        this.context = activity;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int b() {
        return informations.size();
    }

    @Override
    public final boolean d(Object view, View object) {
        return object.equals(view);
    }

    @Override
    public final ViewGroup c(ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) this.inflater.inflate(R.layout.layout_topslider_item, container, false);
        ButterKnife.bind(this, view);
        String urlImage = ((Information) informations.get(position)).getImageUrl();
        // A non-empty URL sends a request carrying the headers from ImageLoaderUtils.getHeaders
        // and an InformationImageCallback on the progress bar, with no_image_appmain set in both m
        // and n. A null or empty URL hides the progress bar and shows that drawable at once.
        if (urlImage != null && !urlImage.isEmpty()) {
            g_2.d(this.ivBannerCoupon);
            i_2.a_2 headersBuilder = new i_2.a_2();
            headersBuilder.a(ImageLoaderUtils.getHeaders(this.context));
            i_2 headers = headersBuilder.b();
            c_2 imageUrl = new c_2(urlImage, headers);
            d_2 request = g_2.g(this.context).a(imageUrl);
            request.o = new InformationImageCallback(this.progressBarSlide);
            request.s = e_2.b;
            request.m = R.drawable.no_image_appmain;
            request.n = R.drawable.no_image_appmain;
            request.v = b_2.RESULT;
            request.d(this.ivBannerCoupon);
        } else {
            ViewUtils.hide(this.progressBarSlide);
            this.ivBannerCoupon.setImageResource(R.drawable.no_image_appmain);
        }
        // position is passed into the listener, so each slide's tap refers to its own entry.
        llShopDetail.setOnClickListener(new InformationSlideClickListener(this, position));
        container.addView(view);
        return view;
    }

    public interface InformationSelectListener {

    }
}
