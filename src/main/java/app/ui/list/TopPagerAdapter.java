/*
 * Drives one of three kinds of ViewPager, chosen by type. Type 0 shows a shop card per Store: it
 * keeps view bindings in a HashMap by position and fills only the page whose position equals the
 * stored key_current_item. Type 1 shows a coupon list page per store, using one CouponAdapter per
 * store in an ArrayList that refresh rebuilds. Other types show a top-slider page per Information
 * with its eye-catching image. ItemClickListener reads the public items and listener fields on
 * taps, and the type-only constructor leaves context, inflater, items and holders for the caller
 * to assign.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import dispatch.ActionDispatcher;

import app.binding.ViewpagerShopCouponBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import jp.alvorix.shoppass.genkisushi.ui.customview.FixedHeightImageView;

import app.imaging.ImageLoadListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

import prefs.AppPreferences;

import b5.FooterBinding;

public final class TopPagerAdapter extends PagerAdapter {
    // 0: shop coupon cards, 1: coupon lists per store, otherwise: top slider notices
    public final int type;
    /**
     * Holds Store objects for types 0 and 1 and Information objects for other types. Every bind
     * and tap indexes into it by page position.
     */
    public List items;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Its meaning depends on type. For type 0 it is a HashMap from position to
     * ViewpagerShopCouponBinding, and for type 1 an ArrayList of CouponAdapter parallel to items.
     * For other types it is the FooterBinding of the most recently instantiated page.
     */
    public Object holders;
    /**
     * For type 1 it is the ActionDispatcher given to each CouponAdapter. For pages whose taps go
     * through ItemClickListener, it must be the host fragment that performs the navigation.
     */
    public Object listener;

    /**
     * Only type is set here. The caller must assign context, inflater, items and holders before
     * the pager calls getCount or instantiateItem.
     */
    public TopPagerAdapter(int type) {
        this.type = type;
    }

    @Override
    public final void destroyItem(ViewGroup viewPager, int position, Object object) {
        switch (this.type) {
            case 0 -> {
                // Removing the entry keeps the map limited to live pages, so a later bindStoreCard
                // for a destroyed position returns early.
                ViewpagerShopCouponBinding binding = (ViewpagerShopCouponBinding) ((HashMap) this.holders).remove(Integer.valueOf(position));
                viewPager.removeView(binding.root);
                TopActivity activity = (TopActivity) this.context;
                RequestManager requestManager1 = Glide.with(activity);
                // Pending Glide requests on both images are cleared so that late results do not
                // land in a removed view.
                requestManager1.clear(binding.ivBannerCoupon);
                RequestManager requestManager2 = Glide.with(activity);
                requestManager2.clear(binding.ivLogoShop);
            }
            case 1 -> viewPager.removeView((View) object);
            default -> viewPager.removeView((View) object);
        }
    }

    @Override
    public final int getCount() {
        return switch (this.type) {
            case 0 -> this.items.size();
            case 1 -> this.items.size();
            default -> ((ArrayList) this.items).size();
        };
    }

    @SuppressWarnings({"unchecked", "RedundantCast"})
    @Override
    public final Object instantiateItem(ViewGroup viewPager, int position) {
        switch (this.type) {
            case 0 -> {
                LayoutInflater inflater = this.inflater;
                View inflate = inflater.inflate(R.layout.viewpager_shop_coupon, viewPager, false);
                // The variable i tracks the id being checked, so the exception below names the
                // first view the layout lacks.
                int i = R.id.initialProgressBar_slide;
                ProgressBar bar = (ProgressBar) inflate.findViewById(R.id.initialProgressBar_slide);
                if (bar != null) {
                    i = R.id.iv_banner_coupon;
                    RoundedImageView imageView2 = (RoundedImageView) inflate.findViewById(R.id.iv_banner_coupon);
                    if (imageView2 != null) {
                        i = R.id.iv_logo_shop;
                        FixedHeightImageView imageView3 = (FixedHeightImageView) inflate.findViewById(R.id.iv_logo_shop);
                        if (imageView3 != null) {
                            i = R.id.ll_logo;
                            LinearLayout layout2 = (LinearLayout) inflate.findViewById(R.id.ll_logo);
                            if (layout2 != null) {
                                i = R.id.ll_shop_images;
                                LinearLayout layout3 = (LinearLayout) inflate.findViewById(R.id.ll_shop_images);
                                if (layout3 != null) {
                                    i = R.id.tv_coupon_label;
                                    TextView textView = (TextView) inflate.findViewById(R.id.tv_coupon_label);
                                    if (textView != null) {
                                        i = R.id.tv_name_shop;
                                        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_name_shop);
                                        if (textView2 != null) {
                                            RelativeLayout root = (RelativeLayout) inflate;
                                            ViewpagerShopCouponBinding binding = new ViewpagerShopCouponBinding(root, bar, imageView2, imageView3, layout2, layout3, textView, textView2);
                                            HashMap map = (HashMap) this.holders;
                                            Integer posKey = position;
                                            // Each binding is stored by position so that
                                            // bindStoreCard and setCouponLabel can reach this page
                                            // later.
                                            map.put(posKey, binding);
                                            // Only the current page is filled straight away. Other
                                            // cards stay without a name or images until
                                            // bindStoreCard is called with their position.
                                            if (position == AppPreferences.getInt("key_current_item")) {
                                                bindStoreCard(position);
                                            }
                                            viewPager.addView(root);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            }
            case 1 -> {
                ArrayList listHolders = (ArrayList) this.holders;
                LayoutInflater inflater = this.inflater;
                ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.recyclerview_coupon, viewPager, false);
                View inflate = inflater.inflate(R.layout.recyclerview_coupon, viewPager, false);

                int i = R.id.list_vertical;
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.list_vertical);
                if (recyclerView != null) {
                    i = R.id.tv_coupon_not_exist;
                    TextView textView = (TextView) inflate.findViewById(R.id.tv_coupon_not_exist);
                    if (textView != null) {
                        LinearLayout root = (LinearLayout) inflate;
                        // When App.appType is anything but 1, both the list and the empty message
                        // are hidden, which leaves a blank page.
                        int type = App.appType;
                        if (type == 1) {
                            CouponAdapter holderViewPager = (CouponAdapter) listHolders.get(position);
                            // A store with no unexpired coupons shows tv_coupon_not_exist in place
                            // of the list.
                            if (holderViewPager.coupons.size() > 0) {
                                recyclerView.setHasFixedSize(true);
                                // The value 1 is LinearLayoutManager.VERTICAL, and the list is not
                                // reversed.
                                recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
                                loadCoupons(position);
                                // This is the CouponAdapter that refresh filled for this store,
                                // because holders and items share indexes.
                                recyclerView.setAdapter((RecyclerView.Adapter) listHolders.get(position));
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                textView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            textView.setVisibility(View.GONE);
                        }
                        viewPager.addView(root);
                        return root;
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            }
            default -> {
                LayoutInflater inflater = this.inflater;
                View inflate2 = inflater.inflate(R.layout.layout_topslider_item, viewPager, false);
                int i2 = R.id.initialProgressBar_slide;
                ProgressBar bar = (ProgressBar) inflate2.findViewById(R.id.initialProgressBar_slide);
                if (bar != null) {
                    i2 = R.id.iv_banner_coupon;
                    ImageView imageView4 = (ImageView) inflate2.findViewById(R.id.iv_banner_coupon);
                    if (imageView4 != null) {
                        i2 = R.id.ll_shop_images;
                        LinearLayout layout4 = (LinearLayout) inflate2.findViewById(R.id.ll_shop_images);
                        if (layout4 != null) {
                            RelativeLayout root2 = (RelativeLayout) inflate2;
                            // holders is replaced on every slide page, so after this call it
                            // refers only to the newest page. The rest of this branch reads it
                            // right away, before any other page can replace it.
                            this.holders = new FooterBinding(root2, bar, imageView4, layout4, 16);
                            TopActivity context = (TopActivity) this.context;
                            Information information = (Information) ((ArrayList) this.items).get(position);
                            String toUri = information.getEyeCatchingImgUrl();
                            ImageView target = (ImageView) ((FooterBinding) this.holders).ivBannerCoupon;
                            ProgressBar progressBar = (ProgressBar) ((FooterBinding) this.holders).initialProgressBarSlide;
                            // A null or empty URL skips loading: the spinner is hidden and the
                            // fallback drawable is shown.
                            if (toUri == null || toUri.isEmpty()) {
                                progressBar.setVisibility(View.GONE);
                                target.setImageResource(R.drawable.no_image_appmain);
                            } else {
                                RequestManager requestManager = Glide.with(context);
                                // Any earlier request on this view is cancelled first, so an older
                                // load cannot overwrite the new image.
                                requestManager.clear(target);
                                LazyHeaders.Builder builder = new LazyHeaders.Builder();
                                // The image request carries a User-Agent header whose value comes
                                // from appUserAgent(context).
                                builder.addHeader("User-Agent", kotlin.text.f_2.appUserAgent(context));
                                LazyHeaders lazyHeaders = builder.build();
                                GlideUrl glideUrl = new GlideUrl(toUri, lazyHeaders);
                                // The placeholder and the error image are both no_image_appmain.
                                // ImageLoadListener receives the progress bar for this page.
                                Glide.with(context).load(glideUrl).listener(new ImageLoadListener(progressBar, 2))
                                        .apply(new RequestOptions().centerCrop()
                                        .placeholder(R.drawable.no_image_appmain).error(R.drawable.no_image_appmain).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                                        .into(target);
                            }
                            LinearLayout imagesContainer = (LinearLayout) ((FooterBinding) this.holders).llShopImages;
                            // Kind 1 makes a tap on the slide open the notice detail for this
                            // position.
                            ItemClickListener clickListener = new ItemClickListener(this, position, 1);
                            imagesContainer.setOnClickListener(clickListener);
                            RelativeLayout slideRoot = (RelativeLayout) ((FooterBinding) this.holders).root;
                            viewPager.addView(slideRoot);
                            return (RelativeLayout) ((FooterBinding) this.holders).root;
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
            }
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return switch (this.type) {
            case 0 -> view.equals(object);
            case 1 -> view.equals(object);
            default -> view.equals(object);
        };
    }

    public void loadCoupons(int position) {
        // The method returns quietly when items is null or empty or when the position is out of
        // range.
        if (this.items != null && !this.items.isEmpty() && position >= 0 && position < this.items.size()) {
            @SuppressWarnings("unchecked")
            Store selectedStore = (Store) this.items.get(position);
            // This lookup needs holders to be at least as long as items. refresh keeps that true
            // by adding one adapter per store.
            CouponAdapter action = (CouponAdapter)((ArrayList) this.holders).get(position);
            if (action == null) {
                Context context = this.context;
                CouponAdapter listener = new CouponAdapter(context, (ActionDispatcher) this.listener);
                ArrayList itemsBuffer = new ArrayList();
                LayoutInflater.from(context);
                @SuppressWarnings({"unchecked"})
                ArrayList storeCoupons = Coupon.getValidCouponsByStore(selectedStore);
                itemsBuffer.clear();
                for (Object o : storeCoupons) {
                    Coupon coupon = (Coupon) o;
                    // Only coupons whose isExpired() returns false are collected.
                    if (!coupon.isExpired()) {
                        itemsBuffer.add(coupon);
                    }
                }
            }
        }
    }

    /**
     * Fills the type 0 card at position with the store's name, store logo and brand logo, and
     * makes the image area open the store detail. If no binding exists, because the page was never
     * instantiated or has been destroyed, it returns without doing anything.
     */
    public void bindStoreCard(int position) {
        LinearLayout container;
        HashMap holderMap = (HashMap) this.holders;
        Integer key = position;
        ViewpagerShopCouponBinding binding = (ViewpagerShopCouponBinding) holderMap.get(key);
        if (binding == null) {
            return;
        }
        container = binding.llShopImages;
        // Kind 0 makes a tap on the card save this store and open its detail.
        container.setOnClickListener(new ItemClickListener(this, position, 0));
        TextView nameView = binding.tvNameShop;
        nameView.setText(((Store) this.items.get(position)).getDisplayName());
        binding = (ViewpagerShopCouponBinding) ((HashMap) this.holders).get(key);
        TopActivity context = (TopActivity) this.context;
        String url = ((Store) this.items.get(position)).getStoreLogoUrl();
        RoundedImageView target = binding.ivBannerCoupon;
        ProgressBar progressBar = binding.initialProgressBarSlide;
        // A null or empty store logo URL hides the spinner and shows the fallback drawable instead
        // of loading.
        if (url == null || url.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            target.setImageResource(R.drawable.no_image_appmain);
        } else {
            LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
            headerBuilder.addHeader("User-Agent", kotlin.text.f_2.appUserAgent(context));
            LazyHeaders lazyHeaders = headerBuilder.build();
            GlideUrl glideUrl = new GlideUrl(url, lazyHeaders);
            RequestManager requestManager1 = Glide.with(context);
            // The target is cleared before loading so a reused view cannot show the previous
            // store's logo while the new one loads.
            requestManager1.clear(target);
            Glide.with(context).load(glideUrl).listener(new ImageLoadListener(progressBar, 1))
                    .apply(new RequestOptions().centerCrop().dontAnimate().error(R.drawable.no_image_appmain)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(target);
        }
        // getBrandLogoUrl is used without a null check, so it must return a non-null value. An
        // empty value hides the whole logo row.
        if (((Store) this.items.get(position)).getBrandLogoUrl().isEmpty()) {
            LinearLayout logoLayout = binding.llLogo;
            logoLayout.setVisibility(View.GONE);
        } else {
            FixedHeightImageView logoView = binding.ivLogoShop;
            kotlin.text.f_2.loadImage(context, ((Store) this.items.get(position)).getBrandLogoUrl(), logoView);
        }
    }

    /**
     * Sets the coupon label on the type 0 card at position. A binding must exist for that
     * position, or reading tvCouponLabel throws NullPointerException.
     */
    public void setCouponLabel(String str, int position, boolean visible) {
        Integer key = position;
        HashMap map = (HashMap) this.holders;
        ViewpagerShopCouponBinding binding = (ViewpagerShopCouponBinding) map.get(key);
        TextView labelView = binding.tvCouponLabel;
        if (visible) {
            labelView.setText(str);
            labelView.setVisibility(View.VISIBLE);
        } else {
            labelView.setText("");
            // INVISIBLE, unlike GONE, keeps the label's space in the layout, so the card's layout
            // does not shift when the label is hidden.
            labelView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows these stores. For the coupon lists (type 1) each store gets its own coupon list, with
     * the store's coupons that have not expired, in the order of the stores.
     */
    public void refresh(List stores) {
        // The stores are copied into a new list, so later changes to the caller's list do not
        // change the pages. A null argument throws NullPointerException.
        this.items = new ArrayList(stores);
        if (this.type == 1) {
            ArrayList listHolders = (ArrayList) this.holders;
            // Adapters are rebuilt in store order so that holders index for index matches items.
            // For stores A and B, where A has coupons x (expired) and y and B has none, holders
            // becomes [A with y, B empty], and page 1 shows the empty message.
            listHolders.clear();
            for (Object store : stores) {
                CouponAdapter storeCoupons = new CouponAdapter(this.context, (ActionDispatcher) this.listener);
                for (Object o : Coupon.getValidCouponsByStore((Store) store)) {
                    if (!((Coupon) o).isExpired()) {
                        storeCoupons.coupons.add(o);
                    }
                }
                listHolders.add(storeCoupons);
            }
        }
        // This makes the pager read the count again. getItemPosition is not overridden, and the
        // base PagerAdapter returns POSITION_UNCHANGED, so pages already shown are not rebuilt by
        // this call alone.
        notifyDataSetChanged();
    }

    /**
     * Builds a type 1 adapter with an empty items list and an empty ArrayList of holders, ready
     * for refresh. The inflater comes from the activity's layout_inflater system service.
     */
    public TopPagerAdapter(TopActivity activity, ActionDispatcher action) {
        this.type = 1;
        this.items = new ArrayList();
        this.inflater = null;
        this.context = null;
        this.holders = new ArrayList();

        this.context = activity;
        this.listener = action;

        Object systemService = this.context.getSystemService("layout_inflater");
        this.inflater = (LayoutInflater) systemService;
    }
}
