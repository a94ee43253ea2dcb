/*
 * Shows the member's registered stores as a swipeable card pager with a dot indicator and a linked
 * coupon pager, and drives the reservation, booking and now-booking buttons for the selected
 * store. showStores fills both adapters from Store.getAll() and restores the selected index from
 * preferences; each page change asks the presenter for that store's status, which returns through
 * onShopStatusChanged and feeds refreshBookingButtons. The selected index lives in currentItem, is
 * persisted in onDestroyView and in the saved state, and is clamped back to DEFAULT_ITEM whenever
 * it is past the end of the store list. App.siteType picks between two button setups and two sets
 * of target screens.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import events.ItemClickEvent;
import pages.CouponPageItem;
import indicators.CircleIndicator;
import eventbus.Subscribe;
import base.BaseFragment;
import listeners.ShopListListener;
import presenters.ShopPresenter;
import utils.LoginUtils;
import utils.PreferenceUtils;
import utils.ViewUtils;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.Update;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.adapters.ViewPageShopAdapter;
import jp.alvorix.shoppass.genkisushi.ui.adapters.ViewPagerCouponAdapter;
import jp.alvorix.shoppass.genkisushi.ui.customview.PagerNonSwipe;

public class MainFragment extends BaseFragment<ShopPresenter> implements ViewPageShopAdapter.ShopSelectListener, ShopListListener {
    @BindView(R.id.pager)
    ViewPager mViewPagerShop;
    @BindView(R.id.vp_list_coupon)
    PagerNonSwipe mViewPagerCoupon;
    @BindView(R.id.btn_reservation)
    RelativeLayout btn_reservation;
    @BindView(R.id.ll_indicator_shopcard)
    LinearLayout ll_indicator_shopcard;

    @BindView(R.id.tv_reservation)
    TextView tv_reservation;
    @BindView(R.id.waitingTimeView)
    LinearLayout waitingTimeView;
    @BindView(R.id.tv_waiting_time)
    TextView tv_waiting_time;
    @BindView(R.id.btn_booking)
    RelativeLayout btn_booking;
    @BindView(R.id.tv_booking)
    TextView tv_booking;

    @BindView(R.id.btn_now_booking)
    RelativeLayout btn_now_booking;
    @BindView(R.id.tv_now_booking)
    TextView tv_now_booking;

    public ViewPageShopAdapter shopAdapter;
    public ViewPagerCouponAdapter couponAdapter;
    /**
     * Fallback index used when the stored or restored position does not exist in the current store
     * list.
     */
    public static final int DEFAULT_ITEM = 0;
    /**
     * Position of the selected store in Store.getAll(); onClick and the button refreshes index the
     * store list with it, so it must stay below the list's size.
     */
    public int currentItem;
    public CircleIndicator pageIndicator;
    /**
     * Back handler created in onCreate; it routes the system back press to goBack and is removed
     * in onDestroyView.
     */
    public OnBackPressedCallback backCallback;

    @BindView(R.id.tv_receipt_message)
    TextView tvReceiptMessage;

    @BindView(R.id.bt_back_nav)
    ImageView bt_back_nav;

    /**
     * Attaches an empty argument bundle, so getArguments() is non-null for this fragment.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.repeater_fragment_main;
    }

    @Override
    public void createPresenter() {
        presenter = new ShopPresenter();
        presenter.view = this;
    }

    @Override
    public void setupViews() {
        getParentActivity().resetToolbar();
        // Adds the callback from onCreate once more, tied to this fragment's lifecycle; both
        // registrations share one object, so the single remove() in onDestroyView detaches it from
        // every dispatcher it was added to.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        bt_back_nav.setImageResource(R.drawable.icon_home_3x);
        setHeaderTitle("店舗一覧", true);
        Random random = new Random();
        // Each call paints the root view a new random opaque color: alpha is fixed at 255 and each
        // channel is drawn from 0 to 255.
        rootView.setBackgroundColor(Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        Activity mActivity = getParentActivity();
        View view = mViewPagerShop;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // shop pager height is 7/11 of the screen width
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels * 7 / 11);
        // For a 1080-pixel-wide display this gives 1080 x 687, since 1080 * 7 / 11 rounds down in
        // integer division.
        view.setLayoutParams(params);
        // The booking button starts disabled; refreshBookingButtons below, or a later status
        // result, decides whether to enable it.
        btn_booking.setEnabled(false);

        refreshBookingButtons();

        if(App.siteType == 1) {   //site type == reservation
            ViewUtils.fitTextSize(tvReceiptMessage);
        }


    }

    /**
     * Applies a booking status to the buttons, only when App.siteType is 2 and the views are still
     * bound. A store without a usable shop id (null or 0) gets a disabled, greyed reservation
     * button; otherwise a status of 2 disables reservation, any other positive status enables
     * reservation and booking, and zero or a negative status, such as the -1 set in onResume,
     * changes nothing.
     */
    private void updateReservationButtons(int bookingStatus){
        if (App.siteType == 2) {
            if(isDetached()){
                return;
            }
            if (btn_reservation == null || tv_booking == null){
                return;
            }
            // Booking is enabled before any store checks, so it stays enabled even when
            // reservation is turned off below.
            btn_booking.setEnabled(true);

             List<Store> stores = Store.getAll();
            // A saved index past the end of a shorter store list skips the store checks.
            if (currentItem < stores.size()) {
                //если не можно бронировать
                if (stores.get(currentItem).getGenkiShopId() == null || stores.get(currentItem).getGenkiShopId() == 0) {
                    btn_reservation.setEnabled(false);
                    tv_reservation.setTextColor(Color.parseColor("#f1f4f5"));
                    return;
                }else {
                    if (bookingStatus > 0) {
                        if(bookingStatus == 2){
                            btn_reservation.setEnabled(false);
                            tv_reservation.setTextColor(Color.parseColor("#f1f4f5"));
                        }else {
                            btn_reservation.setEnabled(true);
                            tv_reservation.setTextColor(Color.parseColor("#ffffff"));
                            btn_booking.setEnabled(true);
                        }
                    }
                }
            }

        }
    }



    /**
     * Resets the now-booking button to hidden and the reservation text to 18sp, then for site type
     * 1 sets all three buttons from the stored nowBookingVisible and nowBookingEnabled flags; any
     * other site type goes through updateReservationButtons with the stored bookingStatus. For
     * example, with both flags 1 the now-booking button shows, the reservation text drops to 16sp
     * and all three buttons are enabled; with nowBookingEnabled 0 all three are disabled but the
     * text is still white.
     */
    private void refreshBookingButtons(){
        btn_now_booking.setVisibility(View.GONE);
        tv_reservation.setTextSize(18);

        //reservation site
        if (App.siteType == 1) {
            // If currentItem is past the end of the list, the buttons keep their previous enabled
            // states.
            if (currentItem < Store.getAll().size()) {
                //если не можно бронировать
                if (Store.getAll().get(currentItem).getGenkiShopId() == null || Store.getAll().get(currentItem).getGenkiShopId() == 0) {
                    btn_reservation.setEnabled(false);
                    tv_reservation.setTextColor(Color.parseColor("#f1f4f5"));
                    btn_booking.setEnabled(false);
                    // Returning here leaves the now-booking button hidden, as set at the top.
                    return;
                }

                if (nowBookingVisible == 1){
                    btn_now_booking.setVisibility(View.VISIBLE);
                    tv_reservation.setTextSize(16);
                }

                if (nowBookingEnabled == 1) {
                    //если бронировать
                    btn_now_booking.setEnabled(true);
                    btn_reservation.setEnabled(true);
                    btn_booking.setEnabled(true);
                } else {
                    btn_now_booking.setEnabled(false);
                    btn_reservation.setEnabled(false);
                    btn_booking.setEnabled(false);
                }
                tv_reservation.setTextColor(Color.parseColor("#ffffff"));

            }
        }else{
            updateReservationButtons(bookingStatus);
        }

    }


    /**
     * Rebuilds both adapters and the dot indicator on every call, then, while the fragment is
     * active, fills them from stores and jumps to the remembered position. If the fragment is not
     * active it stops after wiring the empty adapters. An empty list instead opens the store
     * search screen, flagged as not coming from the shop card.
     */
    @Override
    public void showStores(List<Store> stores) {
        couponAdapter = new ViewPagerCouponAdapter(getParentActivity(), listener);
        mViewPagerCoupon.setAdapter(couponAdapter);

        shopAdapter = new ViewPageShopAdapter(getParentActivity());
        shopAdapter.listener = this;
        mViewPagerShop.setAdapter(shopAdapter);

        pageIndicator = new CircleIndicator();
        pageIndicator.selectedDotSize = 9;
        pageIndicator.dotSize = 8;
        pageIndicator.dotMargin = 8;
        pageIndicator.animated = false;
        pageIndicator.viewPager = mViewPagerShop;
        pageIndicator.container = ll_indicator_shopcard;
        ll_indicator_shopcard.setGravity(17);
        pageIndicator.currentPosition = 0;
        pageIndicator.updateDots(false);
        pageIndicator.viewPager.setOnPageChangeListener(pageIndicator);
        // On each page change the coupon pager follows the shop pager, currentItem takes the new
        // position and the presenter loads that store's status.
        pageIndicator.pageListener = item -> {
            refreshCouponPage();
            currentItem = mViewPagerShop.getCurrentItem();
            presenter.loadShopStatus(currentItem);
        };
        // Runs before currentItem is read from preferences below, so it uses whatever index the
        // field already holds.
        refreshBookingButtons();
        hideLoading();

        if (!isActive)
            return;

        currentItem = PreferenceUtils.getInt("key_current_item");
        // E.g. a saved index of 3 with two stores falls back to 0.
        if (currentItem >= stores.size()) currentItem = DEFAULT_ITEM;
        if (stores.size() > 0) {
            shopAdapter.stores = stores;
            shopAdapter.refreshPages();

            couponAdapter.stores = stores;
            ArrayList<CouponPageItem> couponAdapters = couponAdapter.couponAdapters;
            // One coupon page is built per store, in list order, so coupon page i matches shop
            // page i.
            couponAdapters.clear();
            Iterator<Store> it = couponAdapter.stores.iterator();
            while (it.hasNext()) {
                Store store = it.next();
                CouponPageItem couponPageItem = new CouponPageItem(couponAdapter.context, couponAdapter.listener);
                couponPageItem.bind(store);
                couponAdapters.add(couponPageItem);
            }
            couponAdapter.refreshCoupons();


            // Pager, indicator dots and the bound shop page are all moved to the same index.
            mViewPagerShop.setCurrentItem(currentItem);
            pageIndicator.currentPosition = currentItem;
            pageIndicator.updateDots(pageIndicator.animated);
            shopAdapter.bindPage(currentItem);
        } else {
            ShopSearchFragment shopSearchFragment = new ShopSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_from_shopcard", false);
            bundle.putBoolean("key_from_stamp", false);
            shopSearchFragment.setArguments(bundle);
            pushFragment(shopSearchFragment, null);
        }
    }

    @Override
    public void refreshCouponPage() {
        // Builds the coupon adapter for whatever page the shop pager shows now, so it must be
        // called after the pager's position has changed.
        int pageInMapping = mViewPagerShop.getCurrentItem();
        couponAdapter.createCouponAdapter(pageInMapping);
    }

    @Override
    public void onShopStatusChanged(int bookingStatus, int nowBookingEnabled, int nowBookingVisible,  String label, String waitingTime, boolean onActiveLabel) {
        // Stores the status from the presenter and redraws the buttons; bookingStatus is applied
        // before the two now-booking flags are saved, while refreshBookingButtons at the end uses
        // all three.
        this.bookingStatus = bookingStatus;
        updateReservationButtons(bookingStatus);
        this.nowBookingEnabled = nowBookingEnabled;
        this.nowBookingVisible = nowBookingVisible;
        //only reservation site
        if(App.siteType == 1 && nowBookingEnabled == 1) {
            // Wraps each run of digits, each hyphen and each apostrophe or long-vowel mark in a
            // red font tag; e.g. "15 min" becomes "<font color=\"Red\">15</font> min" before
            // Html.fromHtml renders it.
            Pattern pattern = Pattern.compile("([\\d]+|[-]|['ー'])");
            Matcher matcher = pattern.matcher(waitingTime);
            String temp = matcher.replaceAll("<font color=\"Red\">$0</font>");
            tv_waiting_time.setText(Html.fromHtml(temp));
            waitingTimeView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE hides the waiting-time row but keeps its space in the layout.
            waitingTimeView.setVisibility(View.INVISIBLE);
        }
        refreshBookingButtons();

        // Once detached, the label is not passed to the shop adapter.
        if(isDetached()){
            return;
        }

        // Site type 1 always shows the label as inactive; other site types use onActiveLabel from
        // the presenter.
        if(App.siteType == 1){
            shopAdapter.setCouponLabel(label, false);
        }else {
            shopAdapter.setCouponLabel(label, onActiveLabel);
        }
    }

    @OnClick({R.id.rl_register_shop, R.id.btn_reservation,  R.id.btn_booking,  R.id.btn_now_booking})
    public void onClick(View view) {
        // The selected store is looked up before dispatching, so Store.getAll() must hold an entry
        // at currentItem for any of the four clicks, including the register button.
        Store store = Store.getAll().get(currentItem);
        switch (view.getId()) {
            case R.id.rl_register_shop:
                ShopSearchFragment shopSearchFragment = new ShopSearchFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_from_shopcard", true);
                bundle.putBoolean("key_from_stamp", false);
                shopSearchFragment.setArguments(bundle);
                pushFragment(shopSearchFragment, null);
                break;
            case R.id.btn_reservation:
                if (App.siteType == 1) {
                    ReservationFragment reservationFragment = ReservationFragment.newInstance(store.getGenkiShopId(), store.getStoreCode());
                    pushFragment(reservationFragment, null);
                }else{
                    Bundle args = new Bundle();
                    // The shop id and store name come from the presenter rather than from the
                    // store read above.
                    args.putLong("key_genki_shop_id", ((ShopPresenter)presenter).genkiShopId);
                    args.putString("key_store_name", ((ShopPresenter)presenter).storeName);
                    AuthenticClubFragment authClubFragment = AuthenticClubFragment.newInstance(store.getStoreCode(), args);
                    pushFragment(authClubFragment, null);
                }
                break;
            case R.id.btn_booking:
                if (App.siteType == 1) {
                    ConfirmFragment confirmFragment = ConfirmFragment.newInstance(store.getStoreCode());
                    pushFragment(confirmFragment, null);
                }else{
                    // Booking opens the same club screen as reservation but with no extra
                    // arguments.
                    AuthenticClubFragment authClubFragment = AuthenticClubFragment.newInstance(store.getStoreCode(), null);
                    pushFragment(authClubFragment, null);
                }
                break;

            case R.id.btn_now_booking:

                String nowBookingURL = null;

                Long shopID = store.getGenkiShopId();

                try {
                    Token token = App.storage.getToken();
                    String memberCode = Member.getInstance().getUserCode();
                    if(memberCode == null)
                        memberCode = "";
                    PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                    long appVersion = packageInfo.versionCode;
                    String bLoginFlg = String.valueOf(LoginUtils.getLoginFlag());

                    Uri.Builder endpointBuilder = Uri.parse("https://takeout.restaurant.example/api/booknow/register").buildUpon();

                    Uri uriURL = Uri.parse(endpointBuilder.toString());

                    // Copies only scheme, authority and path from the endpoint, then appends app
                    // token, user code (empty when none), version code, login flag and shop id as
                    // query parameters; a null shop id is appended as the text "null" by string
                    // concatenation.
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(uriURL.getScheme());
                    builder.authority(uriURL.getAuthority());
                    builder.path(uriURL.getPath());
                    builder.appendQueryParameter("appToken", token.getValue());
                    builder.appendQueryParameter("userCode", memberCode);
                    builder.appendQueryParameter("version", "" + appVersion);
                    builder.appendQueryParameter("loginFlg", bLoginFlg);
                    builder.appendQueryParameter("shopId", "" + shopID);

                    nowBookingURL = builder.build().toString();
                } catch (Exception e) {
                    // A failure anywhere above leaves nowBookingURL null; the web view below is
                    // still pushed with that value.
                    e.printStackTrace();
                }


                // The web view opens untitled, with its title bar and tab bar hidden.
                WebViewFragment webViewFragment = WebViewFragment.newInstance();
                webViewFragment.title = "";
                webViewFragment.url = nowBookingURL;
                webViewFragment.showTitle = false;
                webViewFragment.showTabBar = false;
                pushFragment(webViewFragment, null);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled from creation, so every back press handled by this callback goes to goBack.
        this.backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MainFragment.this.goBack();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backCallback);
    }

    @Override
    public void onDestroyView() {
        // The callback is detached before the view goes away; the selected index is then written
        // to preferences for the next showStores or onResume to read.
        this.backCallback.remove();
        super.onDestroyView();
        PreferenceUtils.saveInt(currentItem, "key_current_item");
    }

    @Override
    public void onEmptyState() {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Subscribe
    public void onItemClick(ItemClickEvent event) {
        // Only item events of type 22 are handled, and their data must be a Coupon; an in-use
        // coupon opens its use screen, any other opens its detail screen.
        if (event.type == 22) {
            Coupon coupon = (Coupon) event.data;
            if (coupon.isInUse()) {
                pushFragment(CouponUseScreenFragment.newInstance(coupon.getId(), false), null);
            } else {
                pushFragment(CouponDetailFragment.newInstance(coupon.getId()), null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the previous store's waiting time and sets bookingStatus to -1, so
        // updateReservationButtons leaves the buttons alone until fresh status arrives.
        tv_waiting_time.setText(" ");
        bookingStatus = -1;



        // Site type 1 uses reservation and confirm texts with green backgrounds; every other site
        // type uses the booking texts and the plain background.
        if (App.siteType == 1){
            tv_reservation.setText(R.string.reservation_indetail_text);
            tv_booking.setText(R.string.confirm_indetail_text);
            btn_reservation.setBackgroundResource(R.drawable.bg_bt_reservation_green);
            btn_booking.setBackgroundResource(R.drawable.bg_bt_reservation_green);
        }else{
            tv_reservation.setText(R.string.text_booking);
            tv_booking.setText(R.string.confirm_booking);
            btn_reservation.setBackgroundResource(R.drawable.bg_bt_reservation);
            btn_booking.setBackgroundResource(R.drawable.bg_bt_reservation);
        }

        showStores(Store.getAll());
        // Re-read here as well, since showStores skips this step when the fragment is not active.
        currentItem = PreferenceUtils.getInt("key_current_item");
        if (currentItem >= Store.getAll().size()) currentItem = DEFAULT_ITEM;
        Update.check(this);

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after onResume on the thread that created the Handler, so it reads
                // currentItem as it is then, including any page change in between.
                ShopPresenter shopPresenter = presenter;
                Context context = getContext();
                shopPresenter.loadShopStatus(currentItem);
            }
        }, 200);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Uses the same key as the preference entry; onViewStateRestored reads it back.
        bundle.putInt("key_current_item", currentItem);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("onViewStateRestored", "back");
        // Without a saved bundle the index set by showStores or onResume stays in place.
        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getInt("key_current_item", DEFAULT_ITEM);
            refreshBookingButtons();
        }
    }

}
