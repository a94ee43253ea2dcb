/*
 * Shows one store's page: its banner and logo, its valid coupons, reservation and booking buttons,
 * and two register buttons. loadData starts a coupon fetch and creates a StorePresenter that loads
 * the store. When showShopStatus is called, it copies the status into App-wide static fields, and
 * refreshButtons reads them back together with App.appType to enable, dim or hide buttons.
 * onFinished reloads the store after the coupon fetch, onItemClick, an event-bus subscriber, opens
 * a coupon page, and button clicks are dispatched by view id in handleButtonClick.
 */
package app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.List;

import app.binding.ShopInfoBinding;
import com.squareup.otto.Subscribe;
import listeners.CartSession;
import errors.ErrorReporter;
import app.events.ActionEvent;
import app.presenters.StorePresenter;
import helpers.MessageUtils;
import app.ui.list.CouponAdapter;
import app.callbacks.RefreshRunnable;
import app.util.ViewHelper;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import app.util.AppHelpers;

public class StoreDetailFragment extends BaseFragment<StorePresenter> implements CartSession, ErrorReporter {
    public static final int DEFAULT_ID = 0;
    /**
     * Store id from the STORE_ID argument, 0 when absent; every store lookup, toolbar setup and
     * presenter load uses it.
     */
    public int storeId12 = DEFAULT_ID;
    public ShopInfoBinding binding;
    public CouponAdapter adapter;
    public Store store;

    @Override
    public final void readArguments(Bundle arguments) {
        this.storeId12 = arguments.getInt("STORE_ID");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.repeater_fragment_coupon, container, false);
        this.rootView = ShopInfoBinding.bind(v).rootView;
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reset on every resume so refreshButtons leaves the reservation button unchanged until
        // showShopStatus stores a fresh status; only values above 0 change it.
        App.bookingStatus = -1;
        // appType 1 uses the indetail labels and green backgrounds; every other type uses the
        // booking labels and the default reservation background.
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
    }

    @Override
    public final int getLayoutId() {
        return R.layout.repeater_fragment_coupon;
    }

    @Override
    public final void loadData() {
        // The presenter's view is assigned before loadStore is called; onFinished later calls
        // loadStore again on this same presenter.
        Coupon.fetchCoupons(this);
        this.presenter = new StorePresenter();
        ((StorePresenter) this.presenter).view = this;
        ((StorePresenter) this.presenter).loadStore(this.storeId12);
        // A RefreshRunnable with code 9 runs once, 200 ms later, on the looper of the thread that
        // calls loadData.
        new Handler().postDelayed(new RefreshRunnable(this, 9), 200);
    }

    @Override
    public final void bindViews(View view) {
        binding = ShopInfoBinding.bind(view);
        store = Store.findById(this.storeId12);
        // Without a locally stored store, nothing else is bound and no button listener is set;
        // openSecondFragment is called instead.
        if (store == null) {
            openSecondFragment();
            return;
        }

        Information.getStoreInformations(this.storeId12).size();
        String displayName = store.getDisplayName();
        this.setupCouponToolbar(this.storeId12, displayName);
        ViewHelper.show(((TopActivity) getActivity()).contentLayout);
        ((TopActivity) getActivity()).updateFooterTabs(R.id.rl_coupon);

        if (this.store != null) {
            MessageUtils.setText(this.store.getDisplayName(), this.binding.tvStoreName, false);
            AppHelpers.fitStoreBanner((TopActivity) getActivity(), this.binding.ivBannerShop);
            kotlin.text.f_2.loadImageWithProgress(getContext(), this.store.getStoreLogoUrl(), this.binding.ivBannerShop, this.binding.progressBanner);
            // An empty brand logo URL hides the branch name row; otherwise the brand logo is
            // loaded into the logo view.
            if (this.store.getBrandLogoUrl().isEmpty()) {
                this.binding.llBranchName.setVisibility(View.GONE);
            } else {
                kotlin.text.f_2.loadImage(getContext(), this.store.getBrandLogoUrl(), this.binding.ivLogoShop);
            }
            MessageUtils.setText(this.store.getDisplayName(), this.binding.tvStoreName, false);
        }

        adapter = new CouponAdapter(getContext(), pageTracker);
        binding.recycleCoupon.setHasFixedSize(true);
        binding.recycleCoupon.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.recycleCoupon.setNestedScrollingEnabled(false);
        binding.recycleCoupon.setAdapter(this.adapter);
        // The adapter's list is replaced with the store's valid coupons and redrawn in full.
        adapter.coupons = Coupon.getValidCouponsByStore(this.store);
        adapter.notifyDataSetChanged();
        // refreshButtons reads the App status fields as they stand now; showShopStatus calls it
        // again when new values arrive.
        refreshButtons();
        // appType 2 always hides btnYoyakuLineRegister and keeps btnLineRegister only when the
        // store has a genki line URL; other types do the reverse.
        if (App.appType == 2) {
            binding.btnYoyakuLineRegister.setVisibility(View.GONE);
            if (TextUtils.isEmpty(this.store.getGenkiLineUrl())) {
                binding.btnLineRegister.setVisibility(View.GONE);
            }
        } else {
            binding.btnLineRegister.setVisibility(View.GONE);
            if (TextUtils.isEmpty(this.store.getGenkiLineUrl())) {
                binding.btnYoyakuLineRegister.setVisibility(View.GONE);
            }
        }
        // Each button gets its own ViewIdClickListener index from 0 to 4, in the order
        // reservation, line register, yoyaku line register, booking, now booking.
        binding.btnReservation.setOnClickListener(new ViewIdClickListener(this, 0));
        binding.btnLineRegister.setOnClickListener(new ViewIdClickListener(this, 1));
        binding.btnYoyakuLineRegister.setOnClickListener(new ViewIdClickListener(this, 2));
        binding.btnBooking.setOnClickListener(new ViewIdClickListener(this, 3));
        binding.btnNowBooking.setOnClickListener(new ViewIdClickListener(this, 4));

    }

    /**
     * Dispatches on the clicked view id; an id that matches none of the five buttons does nothing.
     */
    public final void handleButtonClick(int id) {
        Long genkiShopId;
        if (id != R.id.btn_lineRegister && id != R.id.btn_yoyakuLineRegister) {
            if (id == R.id.btn_reservation) {
                // For appType 1, an Adjust event with member status 0, the shop id and the brand
                // id is tracked before ReservationFragment2 opens with the store's genki shop id
                // and local id. Other types track a different event and pass the presenter's genki
                // shop id, store name and reservation API id.
                if (App.appType == 1) {
                    String storeIdText = String.valueOf(this.storeId12);
                    String brandIdText = String.valueOf(Store.findById(this.storeId12).getBrandId());
                    AdjustEvent adjustEvent = new AdjustEvent("bvz44v");
                    adjustEvent.addPartnerParameter("member_status", "0");
                    adjustEvent.addPartnerParameter("app_shop_id", storeIdText);
                    adjustEvent.addPartnerParameter("bland_id", brandIdText);
                    Adjust.trackEvent(adjustEvent);
                    replaceFragment(ReservationFragment2.newInstance(store.getGenkiShopId(), store.getId()), null);
                } else {
                    String storeIdText = String.valueOf(this.storeId12);
                    String brandIdText = String.valueOf(Store.findById(this.storeId12).getBrandId());
                    AdjustEvent adjustEvent = new AdjustEvent("phffoj");
                    adjustEvent.addPartnerParameter("member_status", "0");
                    adjustEvent.addPartnerParameter("app_shop_id", storeIdText);
                    adjustEvent.addPartnerParameter("bland_id", brandIdText);
                    Adjust.trackEvent(adjustEvent);
                    Bundle bundle = new Bundle();
                    bundle.putLong("key_genki_shop_id", ((StorePresenter) this.presenter).genkiShopId);
                    bundle.putString("key_store_name", ((StorePresenter) this.presenter).storeName);
                    // The presenter's reservationApiId is narrowed to int here and in both booking
                    // branches.
                    int reservationApiId = (int) ((StorePresenter) this.presenter).reservationApiId;
                    replaceFragment(ReservationFragment.newInstance(bundle, reservationApiId), null);
                }
            } else if (id == R.id.btn_booking) {
                // Booking opens the reservation status page for appType 1; other types open
                // ReservationFragment with no bundle and only the API id.
                if (App.appType == 1) {
                    replaceFragment(ReservationStatusFragment.newInstance((int) ((StorePresenter) this.presenter).reservationApiId), null);
                } else {
                    replaceFragment(ReservationFragment.newInstance(null, ((int) ((StorePresenter) this.presenter).reservationApiId)), null);
                }
            } else if (id == R.id.btn_now_booking) {

                genkiShopId = store.getGenkiShopId();
                String url;
                Token token = null;
                try {
                    token = App.instance.getToken();
                    // A missing member code is sent as an empty userCode parameter rather than
                    // being left out.
                    String userCode = Member.findMember().getCodeOfCoupon();
                    if (userCode == null) {
                        userCode = "";
                    }
                    int versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;

                    // Scheme, authority and path are copied from the fixed endpoint into a fresh
                    // builder, whose appendQueryParameter encodes each value; with version 120 and
                    // shop id 57, the query ends version=120&shopId=57.
                    Uri endpoint = Uri.parse("https://takeout.restaurant.example/api/booknow/register");

                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(endpoint.getScheme());
                    builder.authority(endpoint.getAuthority());
                    builder.path(endpoint.getPath());

                    builder.appendQueryParameter("appToken", token.getToken());
                    builder.appendQueryParameter("userCode", userCode);
                    builder.appendQueryParameter("version", "" + versionCode);
                    builder.appendQueryParameter("shopId", "" + genkiShopId);

                    url = builder.build().toString();
                } catch (Exception e) {
                    // Any exception while building, such as a null token or a failed package
                    // lookup, leaves url null, and the web page fragment is still opened with an
                    // empty title.
                    e.printStackTrace();
                    url = null;
                }
                WebViewFragment webViewFragment = WebViewFragment.newInstance();
                webViewFragment.title = "";
                webViewFragment.url = url;
                webViewFragment.hasUnsavedChanges = false;
                this.replaceFragment(webViewFragment, null);
            }

        } else {
            String lineUrl = store.getGenkiLineUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lineUrl));
            this.startActivity(intent);
        }

    }

    public final void refreshButtons() {
        int flag;
        int kind;

        // Now booking starts hidden on every refresh and can be shown again only in the appType 1
        // branch.
        this.binding.btnNowBooking.setVisibility(View.GONE);

        // For appType 1 with a nonzero genki shop id, now booking is shown when
        // nowBookingAvailable is 1. reservationAvailable equal to 1 enables all three buttons and
        // keeps the spacer's space; any other value disables them and shows the no-reservation
        // notice. Without a genki shop id, reservation and booking are disabled and the
        // reservation text is dimmed.
        if (App.appType == 1) {
            if (this.store.getGenkiShopId() != null && this.store.getGenkiShopId() != 0) {
                if (App.nowBookingAvailable == 1) {
                    this.binding.btnNowBooking.setVisibility(View.VISIBLE);
                }
                if (App.reservationAvailable == 1) {
                    this.binding.btnNowBooking.setEnabled(true);
                    this.binding.btnReservation.setEnabled(true);
                    this.binding.btnBooking.setEnabled(true);
                    this.binding.noReservation.setVisibility(View.GONE);

                    this.binding.spacer.setVisibility(View.INVISIBLE);
                } else {
                    this.binding.btnNowBooking.setEnabled(false);
                    this.binding.btnReservation.setEnabled(false);
                    this.binding.btnBooking.setEnabled(false);
                    this.binding.noReservation.setVisibility(View.VISIBLE);

                    this.binding.spacer.setVisibility(View.GONE);
                }

                this.binding.tvReservation.setTextColor(Color.parseColor("#ffffff"));
            } else {
                this.binding.btnReservation.setEnabled(false);
                this.binding.tvReservation.setTextColor(Color.parseColor("#f1f4f5"));
                this.binding.noReservation.setVisibility(View.VISIBLE);
                this.binding.spacer.setVisibility(View.GONE);
                this.binding.btnBooking.setEnabled(false);
            }
            // The receipt message is hidden and the method returns, so the bookingStatus logic
            // below never runs for appType 1.
            this.binding.tvReceiptMessage.setVisibility(View.GONE);
            return;
        }

        kind = App.bookingStatus;
        // Only appType 2 reaches the status logic; other types change nothing beyond hiding now
        // booking. Status 2 disables and dims reservation, any other positive status enables it,
        // and with no genki shop id it is disabled whatever the status; e.g. status 3 gives an
        // enabled reservation with white text.
        if (App.appType == 2) {
            this.binding.noReservation.setVisibility(View.GONE);
            this.binding.spacer.setVisibility(View.INVISIBLE);
            if (!isDetached()) {
                RelativeLayout btnReservation = this.binding.btnReservation;
                this.binding.btnBooking.setEnabled(true);
                if (this.store.getGenkiShopId() != null && this.store.getGenkiShopId() != 0) {
                    flag = kind;
                    if (flag > 0) {
                        if (flag != 2) {
                            this.binding.btnReservation.setEnabled(true);
                            this.binding.tvReservation.setTextColor(Color.parseColor("#ffffff"));
                            this.binding.btnBooking.setEnabled(true);
                        } else {
                            this.binding.btnReservation.setEnabled(false);
                            this.binding.tvReservation.setTextColor(Color.parseColor("#f1f4f5"));
                        }
                    }
                } else {
                    this.binding.btnReservation.setEnabled(false);
                    this.binding.tvReservation.setTextColor(Color.parseColor("#f1f4f5"));
                }
            }
        }
    }

    @Override
    public final void showShopStatus(int bookingStatus, int reservationFlag, int nowBookingFlag, String message, String detail, boolean showMessage) {
        // Values are written to App static fields first because refreshButtons reads them from
        // there; they persist until overwritten, except bookingStatus, which onResume resets.
        App.bookingStatus = bookingStatus;
        App.messageVisible = showMessage;
        App.message = message;
        App.reservationAvailable = reservationFlag;
        App.nowBookingAvailable = nowBookingFlag;
        refreshButtons();
        // For appType 1 the info label is always hidden and cleared; other types show the message
        // only when showMessage is true.
        if (App.appType == 1) {
            showInfoText(message, false);
        } else {
            showInfoText(message, showMessage);
        }

    }

    @Override
    public final void onFinished() {
        // The coupon fetch may end after the page was left (its presenter detached in onDestroy).
        if (!isAdded()) return;
        ((StorePresenter) this.presenter).loadStore(this.storeId12);
    }

    /**
     * Does nothing once the fragment is detached. Hiding uses INVISIBLE, so the label keeps its
     * space, and its text is cleared.
     */
    public final void showInfoText(String text, boolean visible) {
        if (this.isDetached()) {
            return;
        }

        if (visible) {
            this.binding.tvCouponLabel.setText(text);
            this.binding.tvCouponLabel.setVisibility(View.VISIBLE);
        } else {
            this.binding.tvCouponLabel.setVisibility(View.INVISIBLE);
            this.binding.tvCouponLabel.setText("");
        }
    }

    @Override
    public final void showStores(List list) {
    }

    /**
     * Handles only events of kind 22, whose payload must be a Coupon. An unused coupon opens its
     * detail page; a used one opens BrowserFragment with the use flag false.
     */
    @Subscribe
    public void onItemClick(ActionEvent event) {
        if (event.kind == 22) {
            Coupon coupon = (Coupon) event.payload;
            if (!coupon.isUsed()) {
                this.replaceFragment(CouponDetailFragment.newInstance(coupon.getId()), null);
            } else {
                int couponId = coupon.getId();
                boolean isUseCoupon = false;
                this.replaceFragment(BrowserFragment.newInstance(couponId, isUseCoupon), null);
            }
        }

    }
}
