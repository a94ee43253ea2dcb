/*
 * Shows one store's detail screen in a mode chosen by checkFragment. In the default mode 0 the
 * store is read from local data, the footer stays visible, and reservation, booking and
 * register-link buttons are set up. Any other mode hides the footer and those buttons and shows a
 * register button. loadData creates a StampPresenter: mode 0 passes the local Store straight to
 * showStore, while other modes request the shop details from StoreApi and deliver the result on
 * the main thread. showStore and showShopStatus fill the views and refresh the buttons from the
 * global App flags (appType, reservationAvailable, nowBookingAvailable, bookingStatus, message).
 * These methods rely on bindViews having already set binding and currentStore.
 */
package app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.binding.ShopInfoBinding2;
import app.dialogs.MessageDialog;
import listeners.CartSession;
import callbacks.CouponView;
import errors.ErrorReporter;
import app.util.ViewHelper;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.EntityCheckFunc;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.MemberSyncSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.ResponseHandler;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;
import jp.alvorix.shoppass.genkisushi.networks.api.StoreApi;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import app.notification.ConfirmDialogListener;
import b5.FooterBinding;
import presenters.StampPresenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import helpers.MessageUtils;
import app.util.AppHelpers;
import app.binding.LayoutBinding;

public class ShopDetailsFragment extends BaseFragment<StampPresenter> implements CouponView, CartSession, ErrorReporter {

    /**
     * The checkFragment value for the default mode; any other value makes bindViews take the
     * registration branch.
     */
    public static final int DEFAULT_CHECK_FRAGMENT = 0;
    public ShopInfoBinding2 binding;
    public FooterBinding storeBinding;
    public LayoutBinding detailBinding;

    /**
     * loadData derives its mode as 1 - checkFragment. Value 0 gives mode 1 and a local lookup; 1
     * gives mode 0 and a network request; any other value, such as 2, gives mode -1 and also goes
     * to the network.
     */
    public int checkFragment = DEFAULT_CHECK_FRAGMENT;
    public int storeId = 0;
    public String location;
    /**
     * store holds the last Store passed to showStore. currentStore holds the local record for
     * storeId found in bindViews, or, when there is none, the first store that showStore receives.
     */
    public Store store;
    public Store currentStore;
    public Questionnaire questionnaire;
    /**
     * Set by showStore in mode 1 when a local record exists for storeId. If it is already true
     * when showStore runs again, that call first shows the cover and calls
     * Store.registerStoreWithId with the previously shown store's id.
     */
    public boolean registered;

    public ShopDetailsFragment() {}

    public static ShopDetailsFragment newInstance(int checkFragment, int storeId, String location) {
        ShopDetailsFragment fragment = new ShopDetailsFragment();
        Bundle args = new Bundle();
        // The keys written here must match the ones readArguments reads back.
        args.putInt("key_check_fragment", checkFragment);
        args.putInt("key_store_id", storeId);
        args.putString("key_store_location", location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle args) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without these keys gives default
        // mode 0 and store id 0.
        this.checkFragment = args.getInt("key_check_fragment");
        this.storeId = args.getInt("key_store_id");
        this.location = args.getString("key_store_location");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ShopInfoBinding2.bind(inflater.inflate(R.layout.repeater_fragment_shop_details, container, false)).rootView;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button texts and backgrounds follow App.appType even if it
        // changed while the screen was hidden; mode 1 uses the green reservation style, any other
        // mode the booking style.
        if (App.appType == 1){
            binding.reservationText.setText(R.string.reservation_indetail_text);
            binding.bookingText.setText(R.string.confirm_indetail_text);
            binding.reservationButton.setBackgroundResource(R.drawable.bg_bt_reservation_green);
            binding.bookingButton.setBackgroundResource(R.drawable.bg_bt_reservation_green);
        }
        else{
            binding.reservationText.setText(R.string.text_booking);
            binding.bookingText.setText(R.string.confirm_booking);
            binding.reservationButton.setBackgroundResource(R.drawable.bg_bt_reservation);
            binding.bookingButton.setBackgroundResource(R.drawable.bg_bt_reservation);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.repeater_fragment_shop_details;
    }

    @Override
    public void bindViews(View view) {
        binding = ShopInfoBinding2.bind(view);
        storeBinding = binding.navigationBar;
        detailBinding = binding.couponNavigationBar;

        // The default branch below reads this record's display name and shop id without a null
        // check, so it needs a local Store for storeId.
        currentStore = Store.findById(storeId);

        AppHelpers.fitStoreBanner((TopActivity) getActivity(), binding.storeLogo);

        // Default mode shows the content layout, highlights the shop-details footer tab and builds
        // the coupon toolbar and buttons from the local record. Otherwise the footer is hidden,
        // every booking, reservation and register-link button is removed so only the register
        // button remains, and the plain navigation bar is shown with an empty title.
        if (checkFragment == DEFAULT_CHECK_FRAGMENT) {
            ViewHelper.show(((TopActivity) getActivity()).contentLayout);
            ((TopActivity) getActivity()).updateFooterTabs(R.id.rl_shop_details);

            binding.registerButton.setVisibility(View.GONE);
            binding.couponName.setVisibility(View.GONE);
            Information.getStoreInformations(storeId).size();
            String shopName = currentStore.getDisplayName();
            setupCouponToolbar(storeId, shopName);

            ((RelativeLayout)detailBinding.b).setVisibility(View.VISIBLE);
            updateReservationButtons();
            updateCallButtons();

        } else {
            ((TopActivity) getActivity()).hideFooter();
            binding.registerButton.setVisibility(View.VISIBLE);
            binding.lineRegisterButton.setVisibility(View.GONE);
            binding.yoyakuLineRegisterButton.setVisibility(View.GONE);
            binding.reservationButton.setVisibility(View.GONE);
            binding.receiptMessageText.setVisibility(View.GONE);
            binding.noReservationText.setVisibility(View.GONE);
            binding.bookingButton.setVisibility(View.GONE);
            binding.nowBookingButton.setVisibility(View.GONE);
            binding.couponName.setVisibility(View.GONE);

            View navigationBar = rootView.findViewById(R.id.layout_navigation_bar);
            ViewHelper.show(navigationBar);
            setupTitleBarWithSkip("", true, false);
        }

        // Each ShopDetailClickListener gets an action index from 0 to 6 that selects what it does;
        // the two register-link buttons share one listener with index 3.
        binding.viewMapButton.setOnClickListener(new ShopDetailClickListener(this, 0));
        binding.phoneText.setOnClickListener(new ShopDetailClickListener(this, 1));
        binding.registerButton.setOnClickListener(new ShopDetailClickListener(this, 2));

        ShopDetailClickListener openListener = new ShopDetailClickListener(this, 3);
        binding.lineRegisterButton.setOnClickListener(openListener);
        binding.yoyakuLineRegisterButton.setOnClickListener(openListener);

        binding.reservationButton.setOnClickListener(new ShopDetailClickListener(this, 4));

        binding.bookingButton.setOnClickListener(new ShopDetailClickListener(this, 5));

        binding.nowBookingButton.setOnClickListener(new ShopDetailClickListener(this, 6));
    }


    @Override
    public void loadData() {
        StampPresenter stampPresenter = new StampPresenter();
        // The presenter is stored in the base field and given this fragment as its view before
        // checkViewAttached is called.
        presenter = stampPresenter;
        stampPresenter.view = this;
        int mode = 1 - checkFragment;
        int id = storeId;
        stampPresenter.checkViewAttached();
        // Mode 1 (checkFragment 0) needs no network call, so showStore runs synchronously with the
        // local record, which may be null.
        if (mode == 1) {
            ((ShopDetailsFragment) stampPresenter.view).showStore(Store.findById(id));
            return;
        }
        ShopDetailsFragment view = (ShopDetailsFragment) stampPresenter.view;
        App app = App.instance;
        Token token = Token.getCurrent();
        // The request runs on a new thread and is delivered on the main thread. It fails if no
        // item arrives within 20 seconds. Each response passes ResponseHandler and then the
        // EntityCheckFunc filter before the subscriber sees it. The subscription is registered
        // with App.
        app.addSubscription(app.getApiAdapter().create(StoreApi.class).getShopDetail(id, token.getToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).timeout(20, TimeUnit.SECONDS)
                .doOnNext(new ResponseHandler(app, 9))
                .filter(new EntityCheckFunc(7))
                .subscribe(new MemberSyncSubscriber(view, 1)));
    }

    /**
     * For appType 2 the yoyaku button is always hidden, and the other link button is hidden only
     * when the store has no link URL. Every other app type mirrors this. Neither branch sets a
     * button to VISIBLE, so a button hidden once stays hidden until the layout is inflated again.
     */
    public void updateCallButtons(){
        if (App.appType == 2) {
            binding.yoyakuLineRegisterButton.setVisibility(View.GONE);
            if (TextUtils.isEmpty(currentStore.getGenkiLineUrl())) binding.lineRegisterButton.setVisibility(View.GONE);
        }
        else {
            binding.lineRegisterButton.setVisibility(View.GONE);
            if (TextUtils.isEmpty(currentStore.getGenkiLineUrl())) binding.yoyakuLineRegisterButton.setVisibility(View.GONE);
        }
    }

    /**
     * The now-booking button starts hidden each time and is shown again only in mode 1 for a store
     * with a shop id, when checkFragment is not 1 and App.nowBookingAvailable is 1.
     */
    public void updateReservationButtons(){
        binding.nowBookingButton.setVisibility(View.GONE);
        // With no shop id (null or 0), reservation and booking are disabled, the text is dimmed
        // and the no-reservation note is shown. With a shop id and checkFragment not 1,
        // reservationAvailable 1 enables all three buttons; any other value keeps now-booking
        // enabled but disables the other two and shows the note. When checkFragment is 1, the
        // enabled states are left unchanged.
        if (App.appType == 1){ // reservation menu
            if (currentStore.getGenkiShopId() == null || currentStore.getGenkiShopId() == 0) {
                binding.reservationButton.setEnabled(false);
                binding.reservationText.setTextColor(Color.parseColor("#f1f4f5"));
                binding.noReservationText.setVisibility(View.VISIBLE);
                binding.spacer.setVisibility(View.GONE);
                binding.bookingButton.setEnabled(false);
            }
            else {
                if (checkFragment != 1) {
                    if(App.nowBookingAvailable == 1) binding.nowBookingButton.setVisibility(View.VISIBLE);
                    if (App.reservationAvailable == 1) {
                        binding.nowBookingButton.setEnabled(true);
                        binding.reservationButton.setEnabled(true);
                        binding.bookingButton.setEnabled(true);
                        binding.noReservationText.setVisibility(View.GONE);
                        binding.spacer.setVisibility(View.INVISIBLE);
                    } else {
                        binding.nowBookingButton.setEnabled(true);
                        binding.reservationButton.setEnabled(false);
                        binding.bookingButton.setEnabled(false);
                        binding.noReservationText.setVisibility(View.VISIBLE);
                        binding.spacer.setVisibility(View.GONE);
                    }
                }
                binding.reservationText.setTextColor(Color.parseColor("#ffffff"));
            }
            binding.receiptMessageText.setVisibility(View.GONE);
        }
        else { // booking menu
            // Only appType 2 changes anything here; any other value besides 1 leaves the buttons
            // as they were. For a store with a shop id, bookingStatus 2 disables reservation,
            // another positive value such as 1 enables it with white text, and 0 or a negative
            // value leaves its enabled state untouched.
            int waitState = App.bookingStatus;
            if (App.appType == 2) {
                binding.noReservationText.setVisibility(View.GONE);
                binding.spacer.setVisibility(View.INVISIBLE);
                if (!isDetached()) {
                    RelativeLayout reservationButton = binding.reservationButton;
                    binding.bookingButton.setEnabled(true);

                    if (currentStore.getGenkiShopId() == null || currentStore.getGenkiShopId() == 0) {
                        binding.reservationButton.setEnabled(false);
                        binding.reservationText.setTextColor(Color.parseColor("#f1f4f5"));
                    }
                    else if (waitState > 0) {
                        if (waitState == 2) {
                            binding.reservationButton.setEnabled(false);
                            binding.reservationText.setTextColor(Color.parseColor("#f1f4f5"));
                        } else {
                            binding.reservationButton.setEnabled(true);
                            binding.reservationText.setTextColor(Color.parseColor("#ffffff"));
                            binding.bookingButton.setEnabled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. Hiding uses INVISIBLE, so the message keeps its
     * space in the layout, and the old text is cleared.
     */
    public void showStoreMessage(String message, boolean now){
        if (isDetached()) return;
        if(now){
            binding.receiptMessageText.setText(message);
            binding.receiptMessageText.setVisibility(View.VISIBLE);
        }
        else{
            binding.receiptMessageText.setVisibility(View.INVISIBLE);
            binding.receiptMessageText.setText("");
        }
    }

    /**
     * The questionnaire fetch starts before the readiness check, so it runs even when the view is
     * not ready.
     */
    public void showRegisterDialog(int type) {
        Questionnaire.fetchQuestionnaires(this, storeId);

        hideCover();

        if (!isViewReady) return;

        MessageDialog dialog = new MessageDialog(getContext());

        // Types 0 and 1 show an OK-only dialog whose listener runs action 15. Type 1 adds a title
        // when the shown store has a real coupon name, meaning it is not empty and not the
        // "dummy_coupon" placeholder, so it needs store to be set. Type -1 only relabels the
        // register button and hides the coupon label. Any other type shows nothing.
        switch (type) {
            case 0:
                dialog.setMessage(getString(R.string.title_dialog_register_shop));
                dialog.listener = new ConfirmDialogListener(this, 15);
                dialog.showOkOnly();
                dialog.show();
                break;
            case 1:
                if (!MessageUtils.isEmpty(store.getCouponName()) && !store.getCouponName().equals("dummy_coupon")) {
                    dialog.setTitle(getString(R.string.message_dialog_already_coupon));
                }
                dialog.setMessage(getString(R.string.title_dialog_register_shop));
                dialog.listener = new ConfirmDialogListener(this, 15);
                dialog.showOkOnly();
                dialog.show();
                break;
            case -1:
                MessageUtils.setTextRes(R.string.already_register,binding.registerButton);
                binding.couponLabel.setVisibility(View.GONE);
                break;
        }
    }

    public void showStore(Store store) {
        // The cover is hidden on entry, on a null store and again at the end, so no exit from this
        // method leaves it showing.
        hideCover();
        if (!isViewReady) return;

        if (registered) {
            showCover();
            Store.registerStoreWithId(this, this.store.getId());
        }
        if (store == null) {
            hideCover();
            return;
        }

        this.store = store;
        // Falling back to the given store gives the button updates below a record in network mode
        // when storeId has no local entry.
        if (currentStore == null) currentStore = store;

        // Mode 1 shows the coupon name only when it is real, sets the register button from whether
        // storeId is already stored locally, and puts the name in the navigation bar title. Other
        // modes put the name in the detail toolbar instead.
        if (checkFragment == 1) {
            if (!MessageUtils.isEmpty(store.getCouponName()) && !store.getCouponName().equals("dummy_coupon")) {
                MessageUtils.setTextOrHide(store.getCouponName(), binding.couponName, false);
                binding.couponName.setVisibility(View.VISIBLE);
            } else {
                binding.couponName.setVisibility(View.GONE);
            }

            // Registration state comes from the local table, not from the fetched store: a local
            // record for storeId counts as already registered.
            Store nStore = Store.findById(storeId);
            if (nStore != null) {
                binding.registerButton.setBackgroundResource(R.drawable.bg_button_shop_detail_already_registered);
                MessageUtils.setTextRes(R.string.already_register,binding.registerButton);
                binding.couponLabel.setVisibility(View.GONE);
                registered = true;
            } else {
                binding.registerButton.setBackgroundResource(R.drawable.bg_button_shop_detail);
                MessageUtils.setTextRes(R.string.register_shop,binding.registerButton);
                registered = false;
            }

            binding.registerButton.setVisibility(View.VISIBLE);

            MessageUtils.setTextOrHide(store.getDisplayName(), (TextView)storeBinding.titleView, false);
        } else {
            MessageUtils.setTextOrHide(store.getDisplayName(), (TextView)detailBinding.c,false);
        }

        kotlin.text.f_2.loadImageWithProgress(getContext(), store.getStoreLogoUrl(), binding.storeLogo, binding.bannerProgressBar);

        // The brand logo URL is expected to be non-null here; an empty URL hides the whole
        // branch-name row instead of loading an image.
        if (store.getBrandLogoUrl().isEmpty()) {
            binding.branchNameLayout.setVisibility(View.GONE);
        } else {
            kotlin.text.f_2.loadImage(getContext(), store.getBrandLogoUrl(), binding.brandLogo);
        }

        MessageUtils.setTextOrHide(store.getDisplayName(), binding.shopNameText, true);

        MessageUtils.setTextOrHide(store.getFullAddress(), binding.addressText, true);

        MessageUtils.setTextOrHide(store.getStoreAccess(), binding.storeAccessText, true);

        MessageUtils.setTextOrHide(store.getStorePhoneNo(), binding.phoneText, true);

        MessageUtils.setTextOrHide(store.getStoreBusinessHours(), binding.businessHoursText, true);

        MessageUtils.setTextOrHide(store.getStoreRegularHoliday(), binding.regularHolidayText, true);

        MessageUtils.setTextOrHide(store.getStoreParkingLot(), binding.parkingLotText, true);

        MessageUtils.setTextOrHide(store.getStoreSeat(), binding.seatText, true);

        MessageUtils.setTextOrHide(store.getStoreKidsRoom(), binding.kidsRoomText, true);

        // In mode 1 the store message is always hidden; otherwise App.messageVisible decides.
        if (App.appType == 1){
            // Passing false hides the message no matter what App.message holds.
            showStoreMessage(App.message, false);
        }
        else {
            boolean update = App.messageVisible;
            showStoreMessage(App.message, update);
        }
        // The buttons are refreshed here, after currentStore may have been filled from the shown
        // store.
        updateCallButtons();
        updateReservationButtons();

        hideCover();
    }

    @Override
    public void showStores(List items) {
    }

    @Override
    public void showShopStatus(int mode, int mFrom, int storeId, String storeMessage, String open, boolean now) {
        updateReservationButtons();
        if (App.appType == 1)
        {
            showStoreMessage(storeMessage, false);
        }
        else {
            showStoreMessage(storeMessage, now);
        }
        updateCallButtons();
        updateReservationButtons();
    }

    @Override
    public void onCouponChecked(int currentPage) {
        // empty implementation
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void showApiError(int type, int error) {
        // The type argument is ignored; the cover is hidden and the error code shown.
        hideCover();
        kotlin.text.f_2.showApiError(getContext(), error);
    }

    @Override
    public void onQuestionnaireLoaded(Questionnaire questionnaire) {
        this.questionnaire = questionnaire;
    }

}
