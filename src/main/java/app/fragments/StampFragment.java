/*
 * Shows the stamp card for one store: a paged strip of stamps, that store's rewards and, when the
 * server returns any, a list of app campaigns. The factories put the store and brand ids into the
 * arguments, and readArguments copies them back into storeIdArg and selectedTab. bindViews builds
 * the adapters, brand tabs and pager size, starts the campaign request and shows a cover. loadData
 * then fills the adapters from local Stamp and Reward records and hides the cover.
 */
package app.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.binding.StampCardBinding;
import presenters.StampPresenter;
import app.ui.list.CampaignAdapter;
import app.ui.list.StampAdapter;
import app.ui.list.StampCouponAdapter;
import app.ui.list.StampPagerAdapter;
import errors.ErrorReporter;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.RegisterStoresFunc;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.StoreRemovalSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.SyncDispatcher;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Reward;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;
import jp.alvorix.shoppass.genkisushi.networks.api.AppCampaignApi;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.presenters.BasePresenter;

public class StampFragment extends BaseFragment<StampPresenter> implements ErrorReporter {

    public StampCardBinding binding;

    public int storeIdArg;
    /**
     * Holds a brand id, not a tab index; bindViews switches on it to pick the brand button that
     * starts selected.
     */
    public int selectedTab;
    public StampCouponAdapter rewardAdapter;
    public StampPagerAdapter stampAdapter;

    public StampFragment() {
    }

    /**
     * 新しいインスタンスを生成します。
     *
     * @param store_id 店舗ID
     * @return フラグメント
     */
    public static StampFragment createForStore(int store_id) {
        // A store that is not found, or whose id is 4093, 4094 or 4095, keeps the given id. Any
        // other store is replaced by the id storeIdForBrand returns for its brand, and that store
        // is looked up again.
        Store store = Store.findById(store_id);
        if (store == null || store_id == 4093 || store_id == 4094 || store_id == 4095) {
        } else {
            store_id = kotlin.text.f_2.storeIdForBrand(store.getBrandId());
            store = Store.findById(store_id);
        }

        // If either lookup found no store, the brand id is -1, which matches no case in bindViews,
        // so no brand button is changed there.
        int brand_id = store != null ? store.getBrandId().intValue() : -1;

        return newInstance(store_id, brand_id);
    }

    /**
     * 新しいインスタンスを生成します。
     *
     * @param store_id 店舗ID
     * @param brand_id ブランドID
     * @return フラグメント
     */
    public static StampFragment newInstance(int store_id, int brand_id) {
        // The ids go into the arguments bundle so readArguments can restore them after recreation,
        // and straight into the fields so a new instance has them at once.
        Bundle args = new Bundle();
        args.putInt("store_id", store_id);
        args.putInt("brand_id", brand_id);
        StampFragment fragment = new StampFragment();
        fragment.setArguments(args);
        fragment.storeIdArg = store_id;
        fragment.selectedTab = brand_id;
        return fragment;
    }

    @Override
    public final void readArguments(@NonNull Bundle bundle) {
        storeIdArg = bundle.getInt("store_id");
        selectedTab = bundle.getInt("brand_id");
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(getLayoutId(), container, false);
        rootView = StampCardBinding.bind(fragmentView).rootView;

        return rootView;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.repeater_fragment_stamp;
    }

    @Override
    public final void loadData() {
        // A new presenter is created and attached on every call, and its view is cast back to
        // StampFragment, so the rest of the method works on this same instance.
        BasePresenter presenter = new StampPresenter();
        this.presenter = presenter;
        presenter.view = this;
        int storeId = storeIdArg;
        presenter.checkViewAttached();
        Stamp stamp = Stamp.findActiveByStore(storeId);
        StampFragment view = (StampFragment) presenter.view;
        // The cover is hidden before the readiness check, so it goes away even when the method
        // returns early without filling the lists.
        view.hideCover();
        // binding, stampAdapter and rewardAdapter are set in bindViews, so everything past this
        // check depends on bindViews having run.
        if (!view.isViewReady) {
            return;
        }
        int stampCount;
        if (stamp != null) {
            view.stampAdapter.loadStamps(view.storeIdArg);
            stampCount = stamp.getStampPointCount();
            view.binding.stampPager.addOnPageChangeListener(new IndexedListener(view, 2));
            view.binding.pagerIndicator.setViewPager(view.binding.stampPager);
            // 10個で1ページ
            view.binding.stampPager.setCurrentItem((int) Math.ceil(stamp.getStampPointCount().intValue() / 10.0) - 1);
            StampCouponAdapter adapter = view.rewardAdapter;
            int adapterStoreId = view.storeIdArg;
            ArrayList rewardList = adapter.rewards;
            adapter.stamp = Stamp.findActiveByStore(adapterStoreId);
            // Rewards come back in ascending point order. Those the stamp count already meets go
            // to reachedRewards, and the rest go straight into the adapter's list.
            List list = new com.activeandroid.query.Select().from(Reward.class)
                    .where("store_id = ?", adapterStoreId).orderBy("point asc").execute();
            ArrayList reachedRewards = new ArrayList<>();
            if (list != null) {
                for (Reward reward : (List<Reward>) list) {
                    if (adapter.stamp.getStampPointCount().intValue() >= reward.getPoint().intValue()) {
                        reachedRewards.add(reward);
                        continue;
                    }
                    rewardList.add(reward);
                }
                // 到達済みの特典は未到達の後ろに並べる
                if (!reachedRewards.isEmpty()) {
                    // For a count of 12 and rewards at 5, 10, 15 and 20 points, the list becomes
                    // 15, 20, 5, 10.
                    for (Reward reward : (ArrayList<Reward>) reachedRewards) {
                        rewardList.add(reward);
                    }
                }
            }
        } else {
            // With no active stamp, no rewards are added, the pager position is left alone and the
            // counter is formatted with zero.
            stampCount = 0;
        }
        view.binding.stampCountText.setText(view.getString(R.string.stamp_number, Integer.valueOf(stampCount)));
        view.stampAdapter.notifyDataSetChanged();
        view.rewardAdapter.notifyDataSetChanged();
    }

    @Override
    public final void bindViews(@NonNull View rootView) {
        binding = StampCardBinding.bind(rootView);
        List<Information> informations = Information.getStoreInformations(storeIdArg);
        informations.size();

        String titleName = getContext().getResources().getString(R.string.title_fragment_stamp);
        setupCouponToolbar(storeIdArg, titleName);
        int storeId = storeIdArg;

        App app = App.instance;
        Token token = Token.getCurrent();
        rx.Observable observable = app.getApiAdapter().create(AppCampaignApi.class)
                .getAppCampaigns(storeId, token.getToken());
        // The subscription is registered with the App instance. The request runs on a new thread
        // and delivers on the main thread, and it errors if nothing arrives within 20 seconds.
        // first() keeps only the first item that passes the filter before it, and in RxJava 1 it
        // errors if the source completes with none.
        app.addSubscription(
                observable
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .timeout(20, TimeUnit.SECONDS)
                        .doOnNext(new RegisterStoresFunc.Action(app, this))
                        .filter(new SyncDispatcher(8))
                        .first()
                        .map(new SyncDispatcher(7))
                        .filter(new SyncDispatcher(6))
                        .flatMap(new SyncDispatcher(5))
                        .subscribe(new StoreRemovalSubscriber(this, 2))
        );

        // The cover goes up after the request starts and is hidden again by loadData and by
        // showRewards.
        showCover();

        // For 25, 26 or 27, exactly one brand button and its tab logo are switched on. Any other
        // value leaves all three buttons and logos as laid out.
        switch (selectedTab) {
            case 26:
                binding.genkiSushiBrandButton.setSelected(false);
                binding.oubeiBrandButton.setSelected(true);
                binding.senryoBrandButton.setSelected(false);
                binding.genkiTab.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_genki_logo_off));
                binding.uobeiTab.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_uobei_logo));
                binding.senryoTab.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_senryo_logo_off));
                break;
            case 25:
                binding.genkiSushiBrandButton.setSelected(true);
                binding.oubeiBrandButton.setSelected(false);
                binding.senryoBrandButton.setSelected(false);
                binding.genkiTab.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_genki_logo));
                binding.uobeiTab.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_uobei_logo_off));
                binding.senryoTab.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_senryo_logo_off));
                break;
            case 27:
                binding.genkiSushiBrandButton.setSelected(false);
                binding.oubeiBrandButton.setSelected(false);
                binding.senryoBrandButton.setSelected(true);
                binding.genkiTab.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_genki_logo_off));
                binding.uobeiTab.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_uobei_logo_off));
                binding.senryoTab.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_senryo_logo));
                break;
        }
        binding.qrCodeButton.setSelected(false);
        binding.qrCodeTab.setImageDrawable(getContext().getResources().getDrawable(R.drawable.tab_qrcode_off));

        binding.oubeiBrandButton.setClickable(true);
        binding.oubeiBrandButton.setOnClickListener(new MenuItemClickListener(this, 0));

        binding.genkiSushiBrandButton.setClickable(true);
        binding.genkiSushiBrandButton.setOnClickListener(new MenuItemClickListener(this, 1));

        binding.senryoBrandButton.setClickable(true);
        binding.senryoBrandButton.setOnClickListener(new MenuItemClickListener(this, 2));

        binding.qrCodeButton.setClickable(true);
        binding.qrCodeButton.setOnClickListener(new MenuItemClickListener(this, 3));

        new StampAdapter(getContext());
        // The adapters are created here, before loadData uses them. The pager adapter loads the
        // store's stamps now, and loadData loads them again when an active stamp exists.
        rewardAdapter = new StampCouponAdapter(getContext());
        stampAdapter = new StampPagerAdapter((TopActivity) getActivity());
        stampAdapter.loadStamps(storeIdArg);

        binding.stampPager.setAdapter(stampAdapter);

        View stamp_pager = binding.stampPager;
        DisplayMetrics px = new DisplayMetrics();
        ((TopActivity) getActivity()).getWindowManager().getDefaultDisplay().getMetrics(px);
        int pixelWidth = px.widthPixels;
        // The pager spans the full display width and is two fifths of that plus 75 pixels tall,
        // using integer division. For example, a 1080-pixel display gives 1080 * 2 / 5 + 75 = 507.
        stamp_pager.setLayoutParams(new LinearLayout.LayoutParams(pixelWidth, pixelWidth * 2 / 5 + 75));

        binding.couponList.setHasFixedSize(true);
        binding.couponList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.couponList.setAdapter(rewardAdapter);
    }

    public final void showRewards(List rewards) {
        // The cover is hidden before the readiness check. A null or empty list leaves
        // campaignLayout at whatever visibility it already has.
        hideCover();

        if (isViewReady) {
            if (rewards != null && !rewards.isEmpty()) {
                binding.campaignLayout.setVisibility(View.VISIBLE);

                TopActivity activity = (TopActivity) getActivity();

                // Each call sets a new CampaignAdapter and layout manager, replacing any campaign
                // list shown before.
                CampaignAdapter adapter = new CampaignAdapter(activity, rewards);

                binding.stampCampaignList.setAdapter(adapter);
                binding.stampCampaignList.setLayoutManager(new LinearLayoutManager(getContext()));
            }
        }
    }
}
