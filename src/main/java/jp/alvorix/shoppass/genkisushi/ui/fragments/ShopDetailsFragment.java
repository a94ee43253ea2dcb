/*
 * Shows one store's details and lets the user register the store, open a map, reserve or book,
 * dial the store and open its line URL. checkFragment picks the mode: 0 reads the store from local
 * data with Store.getById and shows the tab bar with reservation buttons, while other values fetch
 * it through StoreApi and show a register button instead. Both sources report to onStoreLoaded,
 * which fills the text views for a non-null store and then calls updateLineRegisterButton and
 * updateReservationButtons. Those two read cachedStore, which updateLayout loads from local data,
 * plus the global App flags appType, reservationEnabled, bookNowEnabled and reservationStatus.
 * Store.register reports back through onRegisterDialogResult or onRegisterError.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import callbacks.DialogCallback;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import config.ApiConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.ShopDetailErrorAction;
import jp.alvorix.shoppass.genkisushi.models.object.ShopDetailResponseFunc;
import jp.alvorix.shoppass.genkisushi.models.object.ShopDetailSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;
import jp.alvorix.shoppass.genkisushi.networks.api.StoreApi;
import jp.alvorix.shoppass.genkisushi.ui.customview.FixedHeightImageView;
import jp.alvorix.shoppass.genkisushi.ui.dialog.CommonDialog;

import messages.MessageDisplay;

import presenters.ShopDetailsPresenter;

import rx.schedulers.Schedulers;

import utils.AnalyticsHelper;
import utils.CommonUtils;
import utils.ImageLoaderUtils;
import utils.ImageSizeUtils;
import utils.KeyboardUtils;
import utils.PreferenceUtils;
import utils.ViewUtils;

import views.DialogListener;
import views.ShopListListener;
import views.StoreDetailView;

/**
 * Acts as the view for ShopDetailsPresenter, so the StoreDetailView callbacks below are where
 * loaded data and registration results arrive.
 */
public class ShopDetailsFragment extends BaseFragment<ShopDetailsPresenter> implements StoreDetailView, DialogListener, ShopListListener {
    @BindView(R.id.ll_branch_name)
    LinearLayout llBranchName;
    @BindView(R.id.tv_title_nav_coupon)
    TextView tvTitleNAVCoupon;
    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.btn_booking)
    RelativeLayout btn_booking;
    @BindView(R.id.btn_lineRegister)
    RelativeLayout btn_lineRegister;
    @BindView(R.id.btn_now_booking)
    RelativeLayout btn_now_booking;
    @BindView(R.id.btn_reservation)
    RelativeLayout btn_reservation;
    @BindView(R.id.btn_yoyakuLineRegister)
    RelativeLayout btn_yoyakuLineRegister;
    @BindView(R.id.iv_brand_logo)
    FixedHeightImageView ivBrandLogo;
    @BindView(R.id.bt_view_map)
    ImageButton ivMapView;
    @BindView(R.id.iv_store_logo)
    ImageView ivStoreLogo;
    @BindView(R.id.no_reservation)
    TextView no_reservation;
    @BindView(R.id.initialProgressBar_banner)
    ProgressBar progressBarBanner;
    @BindView(R.id.spacer)
    View spacer;
    @BindView(R.id.tv_address_shop)
    TextView tvAddress;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_push_notice)
    TextView tvPushNotice;
    @BindView(R.id.tv_receipt_message)
    TextView tvReceiptMessage;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_store_access)
    TextView tvStoreAccess;
    @BindView(R.id.tv_store_business_hours)
    TextView tvStoreBusinessHours;
    @BindView(R.id.tv_store_kids_room)
    TextView tvStoreKidsRoom;
    @BindView(R.id.tv_store_parking_lot)
    TextView tvStoreParkingLot;
    @BindView(R.id.tv_store_phone)
    TextView tvStorePhone;
    @BindView(R.id.tv_store_regular_holiday)
    TextView tvStoreRegularHoliday;
    @BindView(R.id.tv_store_seat)
    TextView tvStoreSeat;
    @BindView(R.id.tv_title_nav)
    TextView tvTitleNAV;
    @BindView(R.id.tv_booking)
    TextView tv_booking;
    @BindView(R.id.tv_now_booking)
    TextView tv_now_booking;
    @BindView(R.id.tv_reservation)
    TextView tv_reservation;

    /**
     * Last store passed to onStoreLoaded; it stays null until a load succeeds, and most click
     * handlers read it.
     */
    public Store store;
    /**
     * Local copy for storeId, refreshed in updateLayout; it is null when the store is not saved
     * locally, and the button helpers then hide or skip the buttons that depend on it.
     */
    public Store cachedStore;
    /**
     * Becomes true on a register tap, or in register mode when a local copy exists; while it is
     * true, onStoreLoaded sends Store.register again.
     */
    public boolean registered;
    /**
     * Set by onQuestionnaireLoaded; the positive action of the register dialog uses it to choose
     * between MainFragment and the questionnaire screen.
     */
    public Questionnaire questionnaire;

    /**
     * 0 is the tab-bar mode. updateLayout and fetchStore treat every nonzero value alike, but
     * updateReservationButtons and onStoreLoaded test for exactly 1, so a value such as 2 mixes
     * the two behaviours.
     */
    public int checkFragment = 0;
    public int storeId = 0;
    public String storeLocation;

    /**
     * The bundle keys must match the ones readArguments reads, or the fragment falls back to
     * default values.
     */
    public static ShopDetailsFragment newInstance(int checkFragment, int storeId, String storeLocation) {
        ShopDetailsFragment fragment = new ShopDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_check_fragment", checkFragment);
        bundle.putInt("key_store_id", storeId);
        bundle.putString("key_store_location", storeLocation);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.repeater_fragment_shop_details;
    }

    /**
     * Creates a fresh presenter on each call and attaches this fragment before choosing a source.
     * fromLocal is 1 - checkFragment: checkFragment 0 gives 1 (local), 1 gives 0 and 2 gives -1,
     * both of which take the network path.
     */
    @Override
    public final void fetchStore() {
        ShopDetailsPresenter shopDetailsPresenter = new ShopDetailsPresenter();
        presenter = shopDetailsPresenter;
        shopDetailsPresenter.view = this;
        int fromLocal = 1 - checkFragment;
        int id = storeId;
        shopDetailsPresenter.onViewAttached();
        // The local result is delivered at once and may be null; onStoreLoaded then only hides the
        // progress indicator.
        if (fromLocal == 1) {
            ((StoreDetailView) shopDetailsPresenter.view).onStoreLoaded(Store.getById(id));
        } else {
            // Load the store details from the API
            StoreDetailView storeView = (StoreDetailView) shopDetailsPresenter.view;
            App app = App.instance;
            Token token = Token.getInstance();
            // Builds the shop-detail request with the id and the current access token, runs it on
            // a new-thread scheduler with a timeout of ApiConfig.TIMEOUT seconds, and hands
            // ShopDetailErrorAction, ShopDetailResponseFunc and a ShopDetailSubscriber bound to
            // this view to the chain.
            u8.g_2 subscription = app.getRetrofit().create(StoreApi.class).getShopDetail(id, token.getAccessToken()).j(Schedulers.newThread())
                    .h(w8.a_2.a()).k(ApiConfig.TIMEOUT.intValue(), TimeUnit.SECONDS).b(new ShopDetailErrorAction(app)).c(new ShopDetailResponseFunc())
                    .i(new ShopDetailSubscriber(storeView));
            // The subscription is kept in the app-wide collection, not in a field of this
            // fragment.
            app.subscriptions.add(subscription);
        }
    }

    @Override
    public final void updateLayout() {
        // Refreshed before either branch so that the button helpers called here and from later
        // callbacks see the current local record.
        cachedStore = Store.getById(storeId);
        ImageSizeUtils.adjust(getMainActivity(), ivStoreLogo);
        if (checkFragment == 0) {
            getMainActivity().showTabBar();
            getMainActivity().selectTab(R.id.rl_shop_details);
            ViewUtils.hide(btRegister);
            ViewUtils.hide(tvCouponName);
            Information.findByStoreId(storeId).size();
            loadInformation(storeId, "");
            // チェックが必要なボタンはこの辺で呼び出す
            updateReservationButtons();
            updateLineRegisterButton();
        } else {
            getMainActivity().hideTabBar();
            ViewUtils.show(btRegister);
            ViewUtils.hide(btn_lineRegister);
            ViewUtils.hide(btn_yoyakuLineRegister);
            ViewUtils.hide(btn_reservation);
            ViewUtils.hide(tvReceiptMessage);
            ViewUtils.hide(no_reservation);
            ViewUtils.hide(btn_booking);
            ViewUtils.hide(btn_now_booking);
            ViewUtils.hide(tvCouponName);
            ViewUtils.show(rootView.findViewById(R.id.layout_navigation_bar));
            setupNavigationBar("", true, false);
        }
    }

    /**
     * Only one of the two line buttons is used per app type (btn_lineRegister when appType is 2,
     * btn_yoyakuLineRegister otherwise), and the other is always hidden. The chosen one is hidden
     * when there is no local store or no line URL, but nothing here makes it visible, so otherwise
     * it keeps its current visibility.
     */
    public final void updateLineRegisterButton() {
        if (App.appType == 2) {
            btn_yoyakuLineRegister.setVisibility(View.GONE);
            if (cachedStore == null || TextUtils.isEmpty(cachedStore.getLineUrl())) {
                btn_lineRegister.setVisibility(View.GONE);
            }
        } else {
            btn_lineRegister.setVisibility(View.GONE);
            if (cachedStore == null || TextUtils.isEmpty(cachedStore.getLineUrl())) {
                btn_yoyakuLineRegister.setVisibility(View.GONE);
            }
        }
    }

    public final void updateReservationButtons() {
        // Book-now starts hidden, and only the appType 1 branch with a shop id and bookNowEnabled
        // outside checkFragment 1 shows it again.
        btn_now_booking.setVisibility(View.GONE);
        if (cachedStore == null) {
            // With no local record, every button except book-now keeps whatever state it already
            // had.
            return;
        }
        if (App.appType == 1) {
            // A null or zero getGenkiShopId means there is no reservation target: reservation and
            // booking are disabled, the label is greyed and the no-reservation note replaces the
            // spacer.
            if (cachedStore.getGenkiShopId() == null || cachedStore.getGenkiShopId() == 0) {
                btn_reservation.setEnabled(false);
                tv_reservation.setTextColor(Color.parseColor("#f1f4f5"));
                no_reservation.setVisibility(View.VISIBLE);
                spacer.setVisibility(View.GONE);
                btn_booking.setEnabled(false);
            } else {
                // In checkFragment 1 the enabled states are left as they are, but the reservation
                // text still turns white below.
                if (checkFragment != 1) {
                    if (App.bookNowEnabled == 1) {
                        btn_now_booking.setVisibility(View.VISIBLE);
                    }
                    // Example: shop id 5, bookNowEnabled 1 and reservationEnabled 0 leave book-now
                    // visible and enabled, reservation and booking disabled, and the
                    // no-reservation note shown.
                    if (App.reservationEnabled == 1) {
                        btn_now_booking.setEnabled(true);
                        btn_reservation.setEnabled(true);
                        btn_booking.setEnabled(true);
                        no_reservation.setVisibility(View.GONE);
                        spacer.setVisibility(View.INVISIBLE);
                    } else {
                        btn_now_booking.setEnabled(true);
                        btn_reservation.setEnabled(false);
                        btn_booking.setEnabled(false);
                        no_reservation.setVisibility(View.VISIBLE);
                        spacer.setVisibility(View.GONE);
                    }
                }
                tv_reservation.setTextColor(Color.parseColor("#ffffff"));
            }
            ViewUtils.hide(tvReceiptMessage);
        } else if (App.appType == 2) {
            int status = App.reservationStatus;
            no_reservation.setVisibility(View.GONE);
            spacer.setVisibility(View.INVISIBLE);
            // Returns after the note and spacer are set but before any button is touched, so a
            // detached fragment or unbound views only get that part.
            if (isDetached() || btn_reservation == null || tv_reservation == null) {
                return;
            }
            // Booking is enabled here whether or not the store has a shop id.
            btn_booking.setEnabled(true);
            if (cachedStore.getGenkiShopId() == null || cachedStore.getGenkiShopId() == 0) {
                btn_reservation.setEnabled(false);
                tv_reservation.setTextColor(Color.parseColor("#f1f4f5"));
            } else if (status > 0) {
                if (status == 2) {
                    btn_reservation.setEnabled(false);
                    tv_reservation.setTextColor(Color.parseColor("#f1f4f5"));
                } else {
                    btn_reservation.setEnabled(true);
                    tv_reservation.setTextColor(Color.parseColor("#ffffff"));
                    btn_booking.setEnabled(true);
                }
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. Unchecked uses INVISIBLE rather than GONE, so
     * the label keeps its space in the layout while its text is cleared.
     */
    public final void updateCouponLabel(final String couponMessage, final boolean isChecked) {
        if (isDetached()) {
            return;
        }
        if (isChecked) {
            tvCouponLabel.setText(couponMessage);
            tvCouponLabel.setVisibility(View.VISIBLE);
        } else {
            tvCouponLabel.setVisibility(View.INVISIBLE);
            tvCouponLabel.setText("");
        }
    }

    /**
     * One handler serves all eight bound views and branches on the view id.
     */
    @OnClick({R.id.bt_register, R.id.bt_view_map, R.id.btn_now_booking, R.id.btn_reservation, R.id.btn_booking, R.id.tv_store_phone, R.id.btn_lineRegister, R.id.btn_yoyakuLineRegister})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_register:
                // After the first tap, registered turns further taps into no-ops.
                if (!registered && store != null) {
                    // store is used here, so the tap is ignored until store has been loaded.
                    String shopId = String.valueOf(store.getStoreId());
                    String blandId = String.valueOf(store.getBrandId());
                    Bundle bundle = new Bundle();
                    bundle.putString("member_status", "0");
                    bundle.putString("app_shop_id", shopId);
                    bundle.putString("bland_id", blandId);
                    // The same three parameters go to both the Firebase "add_shop_bookmark" event
                    // and the Adjust event, with member_status fixed at "0".
                    AnalyticsHelper.firebaseAnalytics.a(bundle, "add_shop_bookmark");
                    AdjustEvent event = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                    event.addPartnerParameter("member_status", "0");
                    event.addPartnerParameter("app_shop_id", shopId);
                    event.addPartnerParameter("bland_id", blandId);
                    Adjust.trackEvent(event);
                    // Set before the request finishes, so the button shows as registered at once,
                    // and any later onStoreLoaded call sends Store.register again.
                    registered = true;
                    if (btRegister != null) btRegister.setBackgroundResource(R.drawable.bg_button_shop_detail_already_registered);
                    if (store != null) {
                        showProgress();
                        Store.register(this, store.getStoreId());
                    }
                }
                break;
            // Passes the store name and address with the location string taken from the fragment
            // arguments.
            case R.id.bt_view_map: {
                String shopName = store.getName();
                String address = store.getAddress();
                GGMapFragment mapFragment = new GGMapFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key_shop_name", shopName);
                bundle.putString("key_address", address);
                bundle.putString("key_store_location", storeLocation);
                mapFragment.setArguments(bundle);
                addFragment(mapFragment, null);
                break;
            }
            // Builds the book-now page URL from the access token, the member user code (empty when
            // null), the installed version code, the login flag and the store's shop id.
            case R.id.btn_now_booking: {
                String url = null;
                Long shopId = cachedStore.getGenkiShopId();
                try {
                    Token token = App.instance.getToken();
                    String tokenString = token.getAccessToken();
                    String userCode = Member.getInstance().getUserCode();
                    // A null user code becomes an empty query value instead of being left out.
                    userCode = userCode != null ? userCode : "";
                    Activity activity = getActivity();
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);

                    long version = packageInfo.versionCode;
                    String loginFlg = String.valueOf(CommonUtils.getLoginFlag());
                    String baseUrl = "https://takeout.shop.example/api/booknow/register";
                    Uri uri = Uri.parse(baseUrl);
                    Uri.Builder builder = new Uri.Builder();
                    // Only the scheme, authority and path of the base URL are copied, so the query
                    // holds just the parameters appended below.
                    builder.scheme(uri.getScheme());
                    builder.authority(uri.getAuthority());
                    builder.path(uri.getPath());
                    builder.appendQueryParameter("appToken", tokenString);
                    builder.appendQueryParameter("userCode", userCode);
                    builder.appendQueryParameter("version", version + "");
                    builder.appendQueryParameter("loginFlg", loginFlg);
                    builder.appendQueryParameter("shopId", shopId + "");
                    url = builder.build().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WebViewFragment webViewFragment = WebViewFragment.newInstance();
                webViewFragment.title = "";
                webViewFragment.url = url;
                // The web page opens without the header or bottom bar.
                webViewFragment.showHeader = false;
                webViewFragment.showBottomBar = false;
                addFragment(webViewFragment, null);
                break;
            }
            case R.id.btn_reservation:
                // appType 1 opens ReservationFragment with the shop id. Other types log a club
                // reservation and open AuthenticClubFragment with a bundle that carries the shop
                // id and the store name.
                if (App.appType == 1) {
                    AnalyticsHelper.logReservation(String.valueOf(store.getStoreId()), String.valueOf(store.getBrandId()));
                    addFragment(ReservationFragment.newInstance(cachedStore.getGenkiShopId(), store.getStoreId()), null);
                } else {
                    AnalyticsHelper.logClubReservation(String.valueOf(store.getStoreId()), String.valueOf(store.getBrandId()));
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_genki_shop_id", cachedStore.getGenkiShopId());
                    bundle.putString("key_store_name", cachedStore.getName());
                    addFragment(AuthenticClubFragment.newInstance(store.getStoreId(), bundle), null);
                }
                break;
            // Booking opens ConfirmFragment for appType 1, and AuthenticClubFragment with no extra
            // bundle for every other type.
            case R.id.btn_booking:
                if (App.appType == 1) {
                    addFragment(ConfirmFragment.newInstance(store.getStoreId()), null);
                } else {
                    addFragment(AuthenticClubFragment.newInstance(store.getStoreId(), null), null);
                }
                break;
            case R.id.tv_store_phone:
                if (tvStorePhone != null) {
                    // ACTION_DIAL opens the dialer with the trimmed displayed number filled in; it
                    // does not place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tvStorePhone.getText().toString().trim()));
                    startActivity(intent);
                }
                break;
            case R.id.btn_lineRegister:
            // Both line buttons open the local store's line URL in a viewer.
            case R.id.btn_yoyakuLineRegister:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cachedStore.getLineUrl()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (App.appType == 1) {
            tv_reservation.setText(R.string.reservation_indetail_text);
            tv_booking.setText(R.string.confirm_indetail_text);
            btn_reservation.setBackgroundResource(R.drawable.bg_bt_reservation_green);
            btn_booking.setBackgroundResource(R.drawable.bg_bt_reservation_green);
        } else {
            tv_reservation.setText(R.string.text_booking);
            tv_booking.setText(R.string.confirm_booking);
            btn_reservation.setBackgroundResource(R.drawable.bg_bt_reservation);
            btn_booking.setBackgroundResource(R.drawable.bg_bt_reservation);
        }
    }

    @Override
    public final void readArguments(Bundle args) {
        checkFragment = args.getInt("key_check_fragment");
        storeId = args.getInt("key_store_id");
        storeLocation = args.getString("key_store_location");
    }

    @Override
    public final void onQuestionnaireLoaded(Questionnaire quq) {
        questionnaire = quq;
    }

    /**
     * Clears the progress shown by the register tap and shows the error message resource.
     */
    @Override
    public final void onRegisterError(int statusCode, int messageResourceId) {
        hideProgress();
        MessageDisplay.showError(getContext(), messageResourceId);
    }

    @Override
    public final void onRegisterDialogResult(int buttonId) {
        // Starts the questionnaire fetch and hides the progress before the isActive check, so both
        // happen even when the fragment is inactive.
        Questionnaire.fetch(this, storeId);
        hideProgress();
        if (!isActive) {
            return;
        }

        CommonDialog commonDialog = new CommonDialog(getContext());
        switch (buttonId) {
            // -1 marks the store as already registered without opening a dialog. Values other than
            // -1, 0 and 1 show nothing.
            case -1:
                KeyboardUtils.setTextRes(btRegister, R.string.already_register);
                ViewUtils.hide(tvPushNotice);
                break;
            case 1:
                // For 1, the message is added only for a real coupon name (not empty and not
                // "dummy_coupon"), and the title and callback are then shared with case 0.
                if (!KeyboardUtils.isEmpty(store.getCouponName())
                        && !store.getCouponName().equals("dummy_coupon")) {
                    commonDialog.setMessageText(getString(R.string.message_dialog_already_coupon));
                }
                // falls through to show the dialog
            case 0:
                commonDialog.setTitleText(getString(R.string.title_dialog_register_shop));
                commonDialog.callback = new DialogCallback() {
                    @Override
                    public void onNegativeClick() {
                    }


                    @Override
                    public void onPositiveClick(int positiveButtonId) {
                        // The registered store id is saved before navigating. Without a
                        // questionnaire the user goes back to MainFragment by replacement;
                        // otherwise, if still active, ShopRegisterFragment is added on top with
                        // from-fragment 3.
                        PreferenceUtils.putInt(store.getStoreId(), "StoreID_Register");
                        if (questionnaire == null) {
                            MainFragment mainFragment = MainFragment.newInstance();
                            replaceFragment(mainFragment);
                        } else if (isActive) {
                            // Go to registration questionnaire
                            int storeId = store.getStoreId();
                            ShopRegisterFragment shopRegisterFragment = new ShopRegisterFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_from_fragment", 3);
                            bundle.putInt("key_store_id", storeId);
                            shopRegisterFragment.setArguments(bundle);
                            addFragment(shopRegisterFragment, null);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }

                };
                // With the cancel button hidden, the positive action is the only way to continue.
                commonDialog.hideCancelButton();
                commonDialog.show();
                break;
        }
    }

    @Override
    public final void onStoreLoaded(Store store) {
        // Progress is hidden on entry and again at the end, so a null store still clears it.
        hideProgress();
        if (!isActive) {
            return;
        }
        // Sends the pending registration from a register tap; it uses the store held before this
        // update.
        if (registered) {
            showProgress();
            Store.register(this, this.store.getStoreId());
        }
        if (store != null) {
            this.store = store;
            // Register mode: the coupon name is shown only for a real coupon, and whether a local
            // copy exists decides the register button's look and the registered flag.
            if (checkFragment == 1) {
                if (KeyboardUtils.isEmpty(store.getCouponName())
                        || store.getCouponName().equals("dummy_coupon")) {
                    ViewUtils.hide(tvCouponName);
                } else {
                    KeyboardUtils.setText(store.getCouponName(), tvCouponName, false);
                    ViewUtils.show(tvCouponName);
                }
                // A local record for storeId counts as already registered here.
                Store mStore = Store.getById(storeId);
                if (mStore != null) {
                    if (btRegister != null) btRegister.setBackgroundResource(R.drawable.bg_button_shop_detail_already_registered);
                    KeyboardUtils.setTextRes(btRegister, R.string.already_register);
                    ViewUtils.hide(tvPushNotice);
                    registered = true;
                } else {
                    if (btRegister != null) btRegister.setBackgroundResource(R.drawable.bg_button_shop_detail);
                    KeyboardUtils.setTextRes(btRegister, R.string.register_shop);
                    registered = false;
                }
                ViewUtils.show(btRegister);
                KeyboardUtils.setText(store.getName(), tvTitleNAV, false);
            } else {
                KeyboardUtils.setText(store.getName(), tvTitleNAVCoupon, false);
            }

            ImageLoaderUtils.loadWithProgress(getContext(), store.getLogoUrl(), ivStoreLogo, progressBarBanner);
            String branchImage = store.getBrandLogoUrl();
            // An empty brand logo URL hides the whole brand row instead of loading an image.
            if (branchImage.isEmpty()) {
                ViewUtils.hide(llBranchName);
            } else {
                ImageLoaderUtils.load(getContext(), branchImage, ivBrandLogo);
            }
            KeyboardUtils.setText(store.getName(), tvShopName, true);
            KeyboardUtils.setText(store.getAddress(), tvAddress, true);
            KeyboardUtils.setText(store.getAccess(), tvStoreAccess, true);
            KeyboardUtils.setText(store.getPhone(), tvStorePhone, true);
            KeyboardUtils.setText(store.getBusinessHours(), tvStoreBusinessHours, true);
            KeyboardUtils.setText(store.getRegularHoliday(), tvStoreRegularHoliday, true);
            KeyboardUtils.setText(store.getParkingLot(), tvStoreParkingLot, true);
            KeyboardUtils.setText(store.getSeat(), tvStoreSeat, true);
            KeyboardUtils.setText(store.getKidsRoom(), tvStoreKidsRoom, true);
            // appType 1 always hides the coupon label, while other types use the global visibility
            // flag.
            if (App.appType == 1) {
                updateCouponLabel(App.couponLabelText, false);
            } else {
                updateCouponLabel(App.couponLabelText, App.couponLabelVisible);
            }
            // チェックが必要なボタンはこの辺で呼び出す
            updateLineRegisterButton();
            // Runs after the text is filled, with cachedStore as set by updateLayout, not with the
            // store just received.
            updateReservationButtons();
        }
        hideProgress();
    }

    /**
     * Not used by this screen: only a single store is shown.
     */
    @Override
    public final void onStoreListLoaded(List<Store> storeList) {

    }

    @Override
    public final void onCouponInfoLoaded(int couponType, int couponId, int number, String couponImage, String memberCodeBarcodeInfo, boolean needsBarcodeReader) {
        updateReservationButtons();
        if (App.appType == 1) {
            updateCouponLabel(couponImage, false);
        } else {
            updateCouponLabel(couponImage, needsBarcodeReader);
        }
        updateLineRegisterButton();
        updateReservationButtons();
    }

    /**
     * No-op; progress here comes from the showProgress and hideProgress calls around registration
     * and store loading.
     */
    @Override
    public final void onLoadStarted() {

    }

    /**
     * No-op for the same reason as onLoadStarted.
     */
    @Override
    public final void onLoadFinished() {

    }

    /**
     * No-op; network failures for the store fetch are passed to ShopDetailErrorAction in
     * fetchStore.
     */
    @Override
    public final void onLoadError(int statusCode) {

    }
}
