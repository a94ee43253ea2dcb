/*
 * Shows the stamp card of one store: stamp pages with a circle indicator, a stamp count, a
 * horizontal coupon list of rewards and a campaign row filled by showCampaigns. A static factory
 * picks the store id and brand tab. setupToolbar starts the campaign request, sets the brand tabs,
 * creates both adapters and sizes the pager. loadData builds the presenter and hands the stored
 * stamp to showStamp. showStamp uses stampPagerAdapter and couponAdapter, which only setupToolbar
 * creates, so setupToolbar has to run before it. showStamp and showCampaigns both hide the loading
 * indicator and then return early once isViewActive is false.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.AppCampaign;
import jp.alvorix.shoppass.genkisushi.models.object.CampaignFilter;
import jp.alvorix.shoppass.genkisushi.models.object.CampaignLogger;
import jp.alvorix.shoppass.genkisushi.models.object.CampaignMapper;
import jp.alvorix.shoppass.genkisushi.models.object.CampaignRetry;
import jp.alvorix.shoppass.genkisushi.models.object.CampaignSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.CampaignSuccessHandler;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Reward;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;
import jp.alvorix.shoppass.genkisushi.networks.api.AppCampaignApi;
import jp.alvorix.shoppass.genkisushi.ui.adapters.ViewPagerStampAdapter;

import e6.NetworkConfig;

import k6.CampaignAdapter;
import k6.CouponAdapter;
import k6.CouponAdapterHelper;

import q6.BaseFragment;
import q6.GenkiSushiBrandClickListener;
import q6.OubeiBrandClickListener;
import q6.QrCodeClickListener;
import q6.SenryoBrandClickListener;

import rx.schedulers.Schedulers;

import s6.StampView;

import t6.StampPresenter;

import u6.CommonUtils;
import u6.ViewUtils;

import u8.CampaignObservable;

import w8.AndroidSchedulers;

public class StampFragment extends BaseFragment<StampPresenter> implements StampView, AppCampaign.CampaignListener {

    @BindView(R.id.pager_stamp)
    ViewPager pagerStamp;
    @BindView(R.id.pager_indicator)
    CirclePageIndicator indicator;
    @BindView(R.id.lout_stamp_campaign)
    RecyclerView layoutCampaign;
    @BindView(R.id.app_campaign)
    LinearLayout llAppCampaign;
    @BindView(R.id.stamp_title)
    TextView stampTitle;
    @BindView(R.id.tv_stamp_count)
    TextView tvStampCount;
    @BindView(R.id.recycle_coupon)
    RecyclerView rmRecycleCoupon;
    @BindView(R.id.btn_genkiSushiBrand)
    RelativeLayout btn_genkiSushiBrand;
    @BindView(R.id.btn_oubeiBrand)
    RelativeLayout btn_oubeiBrand;
    @BindView(R.id.btn_senryoBrand)
    RelativeLayout btn_senryoBrand;
    @BindView(R.id.btn_qrcode)
    RelativeLayout btn_qrcode;
    @BindView(R.id.tab_genki)
    ImageView tab_genki;
    @BindView(R.id.tab_uobei)
    ImageView tab_uobei;
    @BindView(R.id.tab_senryo)
    ImageView tab_senryo;
    @BindView(R.id.tab_qrcode)
    ImageView tab_qrcode;
    /**
     * Pager adapter created in setupToolbar, which loads it once for storeId; showStamp loads it
     * again and refreshes it.
     */
    public ViewPagerStampAdapter stampPagerAdapter;
    /**
     * Store whose stamps, rewards, information and campaigns this screen loads; set only by
     * create2.
     */
    public int storeId;
    /**
     * Brand that picks the highlighted tab in setupToolbar: 25, 26 and 27 each select one brand
     * button. Any other value, such as the -1 from createForStore, leaves those three buttons and
     * icons as the layout set them.
     */
    public int brandId;

    /**
     * Resolves the store to show and its tab brand, then delegates to create2. When the store is
     * found and its id is not one of the excepted ids, the id is replaced by the one CommonUtils
     * gives for that store's brand, and the store is looked up again under the new id.
     */
    public  static StampFragment createForStore(int selectStoreId) {
       // store is dereferenced only when found and the id is not one of the exceptions; a missing
       // store keeps the selected id.
       Store store = Store.findById(selectStoreId);
       // store ids 4093, 4094 and 4095 are used as they are
       if (store != null && selectStoreId != 4093 && selectStoreId != 4094 && selectStoreId != 4095) {
            selectStoreId = CommonUtils.getStoreIdByBrand(store.getBrandId());
            store = Store.findById(selectStoreId);
        }
       // Brand is read from the store after remapping: if the remapped id has no store, the tab
       // brand is -1 even though the original store had a brand.
       int tabId = store != null ? store.getBrandId() : -1;
       return  create2(selectStoreId, tabId);
    }

    /**
     * Leaves the arguments bundle empty; storeId and brandId are written straight into fields, so
     * both live only on this instance.
     */
    public static StampFragment create2(int selectStoreId, int brandId) {
        StampFragment newsFragment = new StampFragment();
        Bundle args = new Bundle();
        newsFragment.setArguments(args);
        newsFragment.storeId = selectStoreId;
        newsFragment.brandId = brandId;
        return newsFragment;
    }

    /**
     * Creates and attaches a new presenter whose view is this fragment, then reads the stored
     * Stamp for storeId and passes it to showStamp through that view. A store with no stamp
     * arrives as null and shows a count of 0.
     */
    @Override
    public final void loadData() {
        StampPresenter stampPresenter = new StampPresenter();
        presenter = stampPresenter;
        stampPresenter.view = this;
        stampPresenter.attach();
        Stamp stamps = Stamp.findByStoreId(storeId);
        ((StampView) stampPresenter.view).showStamp(stamps);
    }

    @Override
    public final void onInitData(Bundle savedInstanceState) {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.repeater_fragment_stamp;
    }

    @Override
    public final void setupToolbar() {
        Information.findByStoreId(storeId).size();
        String toolbarTitle = getContext().getResources().getString(R.string.title_fragment_stamp);
        // Toolbar is built for storeId with the stamp title taken from resources.
        initStoreToolbar(storeId, toolbarTitle);

        int storeId2 = storeId;
        App app = App.instance;
        // Token.getCurrent() must return a token here, since its access token is read without a
        // check and sent with the request.
        Token token = Token.getCurrent();
        // Campaign request for storeId runs on a new thread and is observed on the main thread,
        // and it times out after NetworkConfig.TIMEOUT seconds. Errors are logged through
        // CampaignLogger, then the result passes through map, cache, filter, map and retry before
        // CampaignSubscriber receives it together with this fragment. Because cache sits above
        // retry, a retried subscription replays the cached upstream instead of sending the request
        // again.
        CampaignObservable subscription = app.getRetrofit().create(AppCampaignApi.class)
                .getAppCampaigns(storeId2, token.getAccessToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(NetworkConfig.TIMEOUT.intValue(), TimeUnit.SECONDS)
                .doOnError(new CampaignLogger(app, this))
                .map(new CampaignMapper())
                .cache()
                .filter(new CampaignFilter())
                .map(new CampaignSuccessHandler())
                .retry(new CampaignRetry())
                .subscribe(new CampaignSubscriber(this));
        // The subscription is stored in the App's shared subscriptions, not on this fragment.
        app.subscriptions.add(subscription);
        // The first later call to showStamp or showCampaigns hides this indicator again.
        showLoading();

        // Brand 25 selects the first brand button and icon and switches the other two off; 26 and
        // 27 do the same for the second and third.
        if (brandId == 25) {
            btn_genkiSushiBrand.setSelected(true);
            btn_oubeiBrand.setSelected(false);
            btn_senryoBrand.setSelected(false);
            tab_genki.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_genki_logo));
            tab_uobei.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_uobei_logo_off));
            tab_senryo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_senryo_logo_off));
        }

        else if(brandId == 26){
            btn_genkiSushiBrand.setSelected(false);
            btn_oubeiBrand.setSelected(true);
            btn_senryoBrand.setSelected(false);
            tab_genki.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_genki_logo_off));
            tab_uobei.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_uobei_logo));
            tab_senryo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_senryo_logo_off));
        }
        else if(brandId == 27){
            btn_genkiSushiBrand.setSelected(false);
            btn_oubeiBrand.setSelected(false);
            btn_senryoBrand.setSelected(true);
            tab_genki.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_genki_logo_off));
            tab_uobei.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_uobei_logo_off));
            tab_senryo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_senryo_logo));
        }
        // Whatever the brand, the QR tab starts unselected, and all four buttons are made
        // clickable, each with its own listener holding this fragment.
        btn_qrcode.setSelected(false);
        tab_qrcode.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_qrcode_off));
        btn_oubeiBrand.setClickable(true);
        btn_oubeiBrand.setOnClickListener(new OubeiBrandClickListener(this));
        btn_genkiSushiBrand.setClickable(true);
        btn_genkiSushiBrand.setOnClickListener(new GenkiSushiBrandClickListener(this));
        btn_senryoBrand.setClickable(true);
        btn_senryoBrand.setOnClickListener(new SenryoBrandClickListener(this));
        btn_qrcode.setClickable(true);
        btn_qrcode.setOnClickListener(new QrCodeClickListener(this));
        // initialize adapters
        new CouponAdapterHelper(getContext());
        // couponAdapter starts empty here; showStamp later appends the ordered rewards to it.
        couponAdapter = new CouponAdapter(getContext());

        // The pager adapter loads stamps for storeId now, and showStamp loads them again when a
        // stamp exists.
        stampPagerAdapter = new ViewPagerStampAdapter(getTopActivity());
        stampPagerAdapter.loadStamps(storeId);
        pagerStamp.setAdapter(stampPagerAdapter);
        // size the stamp pager to the screen width
        DisplayMetrics dm = new DisplayMetrics();
        getTopActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Height is two fifths of the screen width in integer pixels, plus 75 px. A 1080 px screen
        // gives 2160 / 5 = 432, so the pager is 1080 by 507.
        int height = (2 * width / 5);

        pagerStamp.setLayoutParams(new LinearLayout.LayoutParams(width, height + 75));

        // The coupon list scrolls horizontally and shows the adapter built above.
        rmRecycleCoupon.setHasFixedSize(true);
        rmRecycleCoupon.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rmRecycleCoupon.setAdapter(couponAdapter);
    }

    /**
     * Coupon adapter shared by setupToolbar, which creates it, and showStamp, which sets its stamp
     * and appends rewards.
     */
    public CouponAdapter couponAdapter;

    /**
     * Hides loading even when the view is no longer active. It then shows the campaign block with
     * a fresh horizontal adapter only for a non-empty list; a null or empty list leaves
     * llAppCampaign as it was.
     */
    public final void showCampaigns(List<AppCampaign> campaigns) {
        hideLoading();
        if (!isViewActive) return;
        if (campaigns != null && !campaigns.isEmpty()) {
            ViewUtils.show(llAppCampaign);
            CampaignAdapter campaignAdapter = new CampaignAdapter(getTopActivity());
            campaignAdapter.campaigns = campaigns;
            layoutCampaign.setAdapter(campaignAdapter);
            layoutCampaign.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Fills the pager, indicator, count text and coupon list from a stamp. With a null stamp, only
     * the count text is set, to 0, and both adapters are still refreshed.
     */
    @Override
    public final void showStamp(Stamp stamp) {
        hideLoading();
        if (!isViewActive) return;
        int stampNumber = 0;
        if (stamp != null) {
            stampPagerAdapter.loadStamps(storeId);
            // Keeps the circle indicator on whichever page the user selects.
            ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    indicator.setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            pagerStamp.addOnPageChangeListener(pageChangeListener);
            indicator.setViewPager(pagerStamp);
            //Move pager to current showing stamp
            pagerStamp.setCurrentItem((int) (Math.ceil(stamp.getStampCount() / 10.0)) - 1);
            stampNumber = stamp.getStampCount();
            // rewards not yet reached come first, reached ones are appended after them
            CouponAdapter adapter = couponAdapter;
            int rewardStoreId = storeId;
            // Coupon ordering uses the stamp read from storage again, not the stamp passed in, and
            // compares its count with each reward's required count.
            adapter.stamp = Stamp.findByStoreId(rewardStoreId);
            List<Reward> rewards = Reward.findByStoreId(rewardStoreId);
            ArrayList<Reward> reachedRewards = new ArrayList<>();
            if (rewards != null) {
                for (Reward reward : rewards) {
                    // A reward counts as reached when count >= required. With 12 stamps, rewards
                    // needing 5, 15 and 10 end up as 15, 5, 10: reached rewards keep their order
                    // and go after the unreached ones.
                    if (adapter.stamp.getStampCount().intValue() >= reward.getRequiredStampCount().intValue()) {
                        reachedRewards.add(reward);
                        continue;
                    }
                    adapter.rewards.add(reward);
                }
                if (!reachedRewards.isEmpty()) {
                    for (Reward reward : reachedRewards) {
                        adapter.rewards.add(reward);
                    }
                }
            }
        }
        // The count text is set even for a null stamp, and then both adapters are told to redraw.
        tvStampCount.setText(getString(R.string.stamp_number, stampNumber));
        stampPagerAdapter.notifyDataSetChanged();
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }
}
