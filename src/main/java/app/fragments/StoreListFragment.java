/*
 * Shows the member's registered stores as a swipeable card pager with dot indicators, a second
 * store list adapter, and reservation and booking buttons under the cards. onResume reloads stores
 * from the local model, restores the selected index from AppPreferences and asks for updates.
 * Status arrives through showShopStatus, which stores currentStep, retryCount and extraCount and
 * re-derives the button states. refreshPageState and updateButtonState split that logic by
 * App.appType: type 1 follows retryCount and extraCount, and type 2 follows the reservable status.
 * The selected index is saved in onDestroyView and in the instance state, and back presses go to
 * handleBackPress between onStart and onStop.
 */
package app.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Random;

import app.events.ActionEvent;
import app.binding.ReservationPageBinding;
import com.squareup.otto.Subscribe;
import pager.CarouselController;
import app.contract.PageView;
import b5.FooterBinding;
import prefs.AppPreferences;
import app.presenter.PagePresenter;
import app.callbacks.RefreshRunnable;
import app.ui.list.TopPagerAdapter;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Update;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

public class StoreListFragment extends BaseFragment<PagePresenter> implements PageView {
    /**
     * Fallback index when the restored state has no saved item.
     */
    public static final int INITIAL_PAGE = 0;
    /**
     * Index of the selected store card into Store.findMemberStores(), so each use checks the list
     * size first.
     */
    public int currentItem;
    public ReservationPageBinding binding;
    public TopPagerAdapter couponPagerAdapter;
    public TopPagerAdapter storeListAdapter;
    public CarouselController carouselController;
    public FooterBinding headerBinding;
    /**
     * Used on API 33 and later, and backPressedCallback on older versions; only one of the two is
     * set during a start-stop cycle.
     */
    public android.window.OnBackInvokedCallback backInvokedCallback;
    public androidx.activity.OnBackPressedCallback backPressedCallback;

    public static StoreListFragment newInstance() {
        StoreListFragment fragment = new StoreListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only for App.appType 2. A store with no shop id, null or 0, always gets a disabled
     * reservation button. Otherwise status 2 disables it, any other positive status enables it,
     * and 0 or less, such as the -1 set in onResume, leaves it as it was.
     */
    public void updateButtonState(int reservableStatus) {

        if (App.appType == 2) {
            if (isDetached()) {
                return;
            }

            // Returns while either view is missing, before any button is touched.
            if (binding.btnReservation == null || binding.tvBooking == null) {
                return;
            }
            binding.btnBooking.setEnabled(true);

            // Skips all store-specific changes when currentItem is past the end of the list, for
            // example index 3 with three stores.
            if (Store.findMemberStores().size() > currentItem) {

                if (Store.findMemberStores().get(currentItem).getGenkiShopId() == null || Store.findMemberStores().get(currentItem).getGenkiShopId() == 0) {
                    binding.btnReservation.setEnabled(false);
                    // Grey text marks the disabled state; white text, set below, marks it enabled.
                    binding.tvReservation.setTextColor(Color.parseColor("#f1f4f5"));
                    return;
                }

                if (reservableStatus > 0) {
                    if (reservableStatus == 2) {
                        binding.btnReservation.setEnabled(false);
                        binding.tvReservation.setTextColor(Color.parseColor("#f1f4f5"));
                    } else {
                        binding.btnReservation.setEnabled(true);
                        binding.tvReservation.setTextColor(Color.parseColor("#ffffff"));
                        binding.btnBooking.setEnabled(true);

                    }

                }

            }

        }

    }

    /**
     * Hides the now-booking button and resets the label to 18sp, then applies the rules for the
     * app type. For type 1, a store without a shop id disables reservation and booking. Otherwise
     * extraCount 1 shows the now-booking button with a 16sp label, and retryCount 1 enables the
     * three buttons while any other value disables them. Other types go through updateButtonState
     * with currentStep.
     */
    public void refreshPageState() {
        binding.btnNowBooking.setVisibility(View.GONE);
        binding.tvReservation.setTextSize(18);
        if (App.appType == 1) {
            if (Store.findMemberStores().size() > currentItem) {
                if (Store.findMemberStores().get(currentItem).getGenkiShopId() == null || Store.findMemberStores().get(currentItem).getGenkiShopId() == 0) {
                    binding.btnReservation.setEnabled(false);
                    binding.tvReservation.setTextColor(Color.parseColor("#f1f4f5"));
                    binding.btnBooking.setEnabled(false);

                    return;
                }

                if (extraCount == 1) {
                    binding.btnNowBooking.setVisibility(View.VISIBLE);
                    binding.tvReservation.setTextSize(16);
                }

                binding.btnNowBooking.setEnabled(retryCount == 1);
                binding.btnReservation.setEnabled(retryCount == 1);
                binding.btnBooking.setEnabled(retryCount == 1);
                binding.tvReservation.setTextColor(Color.parseColor("#ffffff"));

            }
        } else {
            updateButtonState(currentStep);
        }

    }

    @Override
    public void showStores(final List stores) {
        // The vpListCoupon adapter is built from the activity and pageTracker; the card pager gets
        // a separate adapter whose fields are filled in by hand below.
        storeListAdapter = new TopPagerAdapter((TopActivity) this.getActivity(), this.pageTracker);

        binding.vpListCoupon.setAdapter(storeListAdapter);
        couponPagerAdapter = new TopPagerAdapter(0);
        couponPagerAdapter.items = new java.util.ArrayList();
        couponPagerAdapter.holders = new java.util.HashMap();
        couponPagerAdapter.context = getActivity();
        couponPagerAdapter.inflater = LayoutInflater.from(getActivity());
        // The fragment itself is the card adapter's listener.
        couponPagerAdapter.listener = this;
        binding.pager.setAdapter(couponPagerAdapter);

        // ページャーを適用する
        carouselController = new CarouselController();
        // The controller follows pager page changes and draws the dots into llIndicatorShopcard
        // with a dot margin of 9.
        carouselController.dotMargin = 9;
        carouselController.viewPager = binding.pager;
        carouselController.indicatorContainer = binding.llIndicatorShopcard;
        binding.pager.addOnPageChangeListener(carouselController);
        carouselController.listener = new IndexedListener(this, 0);
        // Button state is refreshed before the list is filled, using currentItem as it stands at
        // that moment.
        refreshPageState();
        hideCover();
        // While the view is not ready, the adapters stay empty and the selection is not restored.
        if (!isViewReady) {
            return;
        }

        // Written by onDestroyView under the same key.
        this.currentItem = AppPreferences.getInt("key_current_item");
        // リストを表示する
        if (stores.size() > 0) {
            couponPagerAdapter.refresh(stores);

            storeListAdapter.refresh(stores);

            binding.pager.setCurrentItem(currentItem);

            // 表示店舗を切り替える
            carouselController.selectedPosition = currentItem;
            carouselController.updateIndicators();
            couponPagerAdapter.bindStoreCard(currentItem);

        } else {
            // With no registered stores, the screen is replaced by the shop search screen.
            this.replaceFragment(new ShopSearchFragment2(), null);
        }
    }

    @Override
    public void onFinished() {
        // Loads coupons for the card the pager shows now, not for the saved currentItem.
        int currentIndex = binding.pager.getCurrentItem();
        storeListAdapter.loadCoupons(currentIndex);
    }

    @Override
    public void showShopStatus(int currentStep, int retryCount, int extraCount, String storeInfo, String waitingText, boolean showFlag) {
        this.currentStep = currentStep;
        // Called with the new status before retryCount and extraCount are updated; it reads only
        // currentStep.
        updateButtonState(currentStep);
        this.retryCount = retryCount;
        this.extraCount = extraCount;
        if (App.appType == 1 && retryCount == 1) {
            // 数字と区切り記号を赤字にする
            String html = waitingText.replaceAll("([\\d]+|[-]|['\u30fc'])", "<font color=\"Red\">$0</font>");
            binding.tvWaitingTime.setText(Html.fromHtml(html));
            binding.waitingTimeView.setVisibility(View.VISIBLE);
        } else {
            binding.waitingTimeView.setVisibility(View.INVISIBLE);
        }
        refreshPageState();
        // refreshPageState has already run even when detached; only the label update is skipped.
        if (isDetached()) {
            return;
        }
        // App type 1 always passes false as the last flag and ignores showFlag.
        if (App.appType == 1) {
            couponPagerAdapter.setCouponLabel(storeInfo, currentItem, false);
            return;
        }
        couponPagerAdapter.setCouponLabel(storeInfo, currentItem, showFlag);
    }

    @Override
    public void readArguments(Bundle argument) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ReservationPageBinding.bind(inflater.inflate(R.layout.repeater_fragment_main, container, false)).rootView;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Persists the selected card so the next onResume or showStores call restores it.
        AppPreferences.putInt(currentItem, "key_current_item");
    }

    @Subscribe
    public void onItemClick(ActionEvent event) {
        // Only kind 22 is handled, and it carries a Coupon payload; other kinds are ignored.
        switch (event.kind) {
            case 22:
                Coupon coupon = (Coupon) event.payload;
                // Used coupons open BrowserFragment with false as the second argument; unused ones
                // open the coupon detail.
                if (coupon.isUsed()) {
                    this.replaceFragment(BrowserFragment.newInstance(coupon.getId(), false), null);
                } else {
                    this.replaceFragment(CouponDetailFragment.newInstance(coupon.getId()), null);
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        binding.tvWaitingTime.setText(" ");
        // -1 is not positive, so updateButtonState leaves the reservation button alone until
        // showShopStatus brings a real status.
        currentStep = -1;
        if (App.appType == 1) {
            binding.tvReservation.setText(R.string.reservation_indetail_text);
            binding.tvBooking.setText(R.string.confirm_indetail_text);
            binding.btnReservation.setBackgroundResource(R.drawable.bg_bt_reservation_green);
            binding.btnBooking.setBackgroundResource(R.drawable.bg_bt_reservation_green);
        } else {
            binding.tvReservation.setText(R.string.text_booking);
            binding.tvBooking.setText(R.string.confirm_booking);
            binding.btnReservation.setBackgroundResource(R.drawable.bg_bt_reservation);
            binding.btnBooking.setBackgroundResource(R.drawable.bg_bt_reservation);
        }

        List stores = Store.findMemberStores();
        // showStores reads currentItem from preferences itself; the read below sets it again after
        // the list is shown.
        this.showStores(stores);

        currentItem = AppPreferences.getInt("key_current_item");
        // 最新のデータ更新を行う
        Update.fetchUpdates(this);
        Handler handler = new Handler();
        // After 200 ms, a RefreshRunnable built with this fragment and 10 runs through this
        // thread's looper.
        handler.postDelayed(new RefreshRunnable(this, 10), 200);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the preference; onViewStateRestored reads it back.
        outState.putInt("key_current_item", currentItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.repeater_fragment_main;
    }

    @Override
    public void loadData() {
        // The presenter is created here and pointed back at this fragment as its view.
        this.presenter = new PagePresenter();
        ((PagePresenter) this.presenter).view = this;
    }

    @Override
    public void bindViews(View rootView) {
        binding = ReservationPageBinding.bind(rootView);
        headerBinding = binding.itemNavigationBar;
        ((TopActivity) this.getActivity()).hideFooter();
        // When the header is present, its back button icon is swapped for the home icon.
        if (headerBinding != null) {
            ((ImageView) ((View) headerBinding.backButton).findViewById(R.id.bt_back_nav)).setImageResource(R.drawable.icon_home_3x);
        }

        this.setupTitleBar("店舗一覧", true);
        Random random = new Random();
        // The root background gets a random opaque color, each channel 0 to 255, on every bind.
        this.rootView.setBackgroundColor(Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)));

        Activity activity = (TopActivity) getActivity();
        View view = binding.pager;
        // ページャーの高さを画面幅の 7/11 にする
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        // The height is 7/11 of the screen width with integer division: a 1080-pixel width gives
        // 687 pixels.
        view.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, widthPixels * 7 / 11));
        // Booking starts disabled until refreshPageState or a status update enables it.
        binding.btnBooking.setEnabled(false);
        refreshPageState();
        if (App.appType == 1) {
            binding.tvReceiptMessage.setVisibility(View.GONE);
        }

        // Card actions 0 to 3 are handled by ShopCardClickListener.
        binding.rlRegisterShop.setOnClickListener(new ShopCardClickListener(this, 0));

        binding.btnReservation.setOnClickListener(new ShopCardClickListener(this, 1));

        binding.btnBooking.setOnClickListener(new ShopCardClickListener(this, 2));

        binding.btnNowBooking.setOnClickListener(new ShopCardClickListener(this, 3));
    }

    @Override
    public void onStart() {
        super.onStart();
        // API 33 and later use the platform dispatcher; older versions use the AndroidX
        // dispatcher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            backInvokedCallback = this::handleBackPress;
            requireActivity().getOnBackInvokedDispatcher().registerOnBackInvokedCallback(android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT, backInvokedCallback);

        } else {
            backPressedCallback = new androidx.activity.OnBackPressedCallback(true) { @Override public void handleOnBackPressed() { handleBackPress(); } };
            // Tied to the view lifecycle owner, so this callback is also removed when the view is
            // destroyed.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), this.backPressedCallback);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each callback registered in onStart is removed and nulled here, so the next onStart
        // registers exactly one again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backInvokedCallback != null) {
            requireActivity().getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backInvokedCallback);
            backInvokedCallback = null;
        }
        if (backPressedCallback != null) {
            backPressedCallback.remove();
            backPressedCallback = null;
        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("onViewStateRestored", "back");
        if (savedInstanceState != null) {
            // Falls back to INITIAL_PAGE when the bundle lacks the key, then refreshes the buttons
            // for that card.
            currentItem = savedInstanceState.getInt("key_current_item", INITIAL_PAGE);
            this.refreshPageState();
        }
    }
}
