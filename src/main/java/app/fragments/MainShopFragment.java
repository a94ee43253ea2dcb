/*
 * Drives the shop home screen: a paged carousel of store notices, the two newest notices with
 * unread markers, three banners looked up by fixed information ids, and a wait-time list, while
 * tracking the device location for a store query. bindViews wires click listeners, the carousel,
 * an "information_update" receiver and, once GPS is on and fine-location permission is granted,
 * location updates. onResume re-renders notices, schedules refreshRunnable, and either reuses the
 * static waitTimeItems or starts a StoreFetchTask. The static fetch helpers make blocking OkHttp
 * GETs that return the body, or an empty string on failure. onPause and onDestroyView undo the
 * scheduling, location updates and receiver registration.
 */
package app.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.notification.ConfirmDialogListener;
import app.binding.MainScreenBinding;
import com.squareup.otto.Subscribe;
import app.callbacks.RefreshRunnable;
import app.ui.listeners.CompositeCallback;
import app.ui.listeners.ItemClickDispatcher;
import listeners.CartSession;
import app.contracts.ScreenHost;
import app.dialogs.MessageDialog;
import app.events.ActionEvent;
import app.util.ViewHelper;
import app.imaging.ImageLoadListener;
import pager.CarouselController;
import tasks.TaskListener;
import app.presenters.FragmentPresenter;
import app.core.HandsetEventReceiver;
import helpers.LocationUpdateListener;
import helpers.MessageUtils;
import app.ui.list.ActionClickListener;
import app.ui.list.TopPagerAdapter;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import jp.alvorix.shoppass.genkisushi.utils.GPSTracker;
import app.ui.listeners.ViewClickDispatcher;

public class MainShopFragment extends BaseFragment<FragmentPresenter> implements ScreenHost, CartSession, LocationListener {
    /**
     * Rebuilt from the root view in bindViews; every view access in this class goes through it, so
     * methods touching views assume bindViews has already run.
     */
    public MainScreenBinding binding;
    /**
     * Limited notice list backing the carousel; null until setupCarousel runs, and
     * refreshInformation treats null or empty as a signal to rebuild the whole carousel.
     */
    public List informations;
    public TopPagerAdapter bannerAdapter;
    /**
     * Posts refreshRunnable; onDestroy sets it to null and bindViews creates a new one when it
     * finds null.
     */
    public Handler handler = new Handler();
    /**
     * Page index handed to setCurrentItem each time setupCarousel finishes building the carousel.
     */
    public int currentPage = 0;
    public int pageCount = 0;
    /**
     * True only after setupCarousel has attached indicators and page listeners; onPause and
     * onDestroyView reset it.
     */
    public Boolean carouselReady = false;
    public HandsetEventReceiver updateReceiver;
    public IntentFilter updateFilter;
    public GPSTracker gpsTracker = null;
    public boolean gpsReady;
    /**
     * Static so it outlives this fragment instance; onResume stamps it before starting
     * StoreFetchTask, so a fetch still in flight also counts as fresh for the next three minutes.
     */
    public static Date lastWaitTimeFetch = null;
    /**
     * Static list handed directly to each WaitTimeAdapter in setupWaitTimeList, so every instance
     * of this fragment renders the same list object.
     */
    public static ArrayList waitTimeItems = new ArrayList<>();
    /**
     * Latest fix, from GPSTracker or onLocationChanged; fetchStores sends it as
     * "latitude,longitude", or an empty string while it is null.
     */
    public Location lastLocation = null;
    /**
     * The single registered update listener; requestLocation removes the previous one before
     * registering a new one, and onDestroyView unregisters it.
     */
    private LocationUpdateListener locationUpdateListener = null;

    /**
     * Selected store; the two reservation branches of showShopStatus dereference it, so it has to
     * be set before those branches run.
     */
    public Store store = null;

    /**
     * Passed to the reservation fragment's pendingRefresh field in showShopStatus.
     */
    public boolean reserveMode = false;
    public final Object lock = new Object();

    @Override
    public final void readArguments(Bundle bundle) {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_new_main;
    }

    @Override
    public final void loadData() {
        // onResume casts the presenter and reads its view, so the presenter has to exist and point
        // back here before then.
        this.presenter = new FragmentPresenter();
        ((FragmentPresenter) this.presenter).view = this;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // findMember may return null, so the coupon code is only read for an existing member; the
        // returned value is not kept here.
        Member member = Member.findMember();
        if (member != null) {
            member.getCodeOfCoupon();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Inflated without attaching (attachToRoot false); the result is stored in the base class
        // rootView, and bindViews binds the same view again.
        return this.rootView = MainScreenBinding.bind(inflater.inflate(R.layout.fragment_new_main, group, false)).rootView;
    }

    @Override
    public final void bindViews(View view) {
        this.binding = MainScreenBinding.bind(view);
        ((TopActivity) this.getActivity()).hideFooter();

        // onDestroy leaves the handler null; recreating it here keeps the postDelayed call in
        // onResume from hitting null.
        if (this.handler == null) {
            this.handler = new Handler();
        }

        // emptyTextView appears whenever the wait-time adapter has no rows; the settings button
        // that follows belongs to the hosting activity, so it is found through getActivity rather
        // than the binding.
        this.binding.waitTimeListView.setEmptyView(this.binding.emptyTextView);
        ((RelativeLayout) this.getActivity().findViewById(R.id.btn_setting))
                .setOnClickListener(new ViewClickDispatcher(this, 10));
        // Builds bannerAdapter before the later setAdapter call on viewPagerTop, which installs
        // the same adapter object again.
        this.setupCarousel();
        // The receiver is registered against the activity and removed in onDestroyView; its filter
        // matches only the "information_update" action.
        this.updateReceiver = new HandsetEventReceiver(this, 5);
        this.updateFilter = new IntentFilter();
        this.updateFilter.addAction("information_update");
        this.getActivity().registerReceiver(this.updateReceiver, this.updateFilter, 4);
        this.gpsTracker = new GPSTracker(this.getContext(), this);
        // getLocation is called once unconditionally, and its result is stored only when the
        // tracker then reports canGetLocation.
        this.gpsTracker.getLocation();
        if (this.gpsTracker.canGetLocation) {
            this.lastLocation = this.gpsTracker.getLocation();
        }

        this.getContext();
        // This local shadows the gpsReady field; only onResume assigns the field.
        boolean gpsReady = isGpsEnabled();
        if (gpsReady) {
            // Runtime permission exists only from API 23; below that, updates start directly.
            if (Build.VERSION.SDK_INT >= 23) {
                int fineLocationPermission = ContextCompat.checkSelfPermission(this.getContext(), "android.permission.ACCESS_FINE_LOCATION");
                // 0 is PackageManager.PERMISSION_GRANTED.
                if (fineLocationPermission == 0) {
                    this.requestLocation();
                } else {
                    boolean shouldShowRationale = androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), "android.permission.ACCESS_FINE_LOCATION");
                    // A request is made only when no rationale is due; request code 10 matches the
                    // check in onRequestPermissionsResult, which then starts updates.
                    if (!shouldShowRationale) {
                        this.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 10);
                    }
                }
            } else {
                this.requestLocation();
            }
        }

        this.binding.viewPagerTop.setAdapter(this.bannerAdapter);
        // Each control gets its own ActionClickListener index from 0 to 8; the index is all that
        // tells the listener which control was tapped.
        this.binding.notificationListButton.setOnClickListener(new app.fragments.ActionClickListener(this, 0));
        this.binding.gpsImageView.setOnClickListener(new app.fragments.ActionClickListener(this, 1));
        this.binding.yoyakuButton.setOnClickListener(new app.fragments.ActionClickListener(this, 2));
        this.binding.takeoutButton.setOnClickListener(new app.fragments.ActionClickListener(this, 3));
        this.binding.ecButton.setOnClickListener(new app.fragments.ActionClickListener(this, 4));
        this.binding.informationLayout1.setOnClickListener(new app.fragments.ActionClickListener(this, 5));
        this.binding.informationLayout2.setOnClickListener(new app.fragments.ActionClickListener(this, 6));
        this.binding.prefSearchButton.setOnClickListener(new app.fragments.ActionClickListener(this, 7));
        this.binding.menuButton.setOnClickListener(new app.fragments.ActionClickListener(this, 8));
    }

    @Override
    public final void onResume() {
        try {
            // SimpleDateFormat uses the device's default time zone, so both bounds are local time;
            // a parse failure skips the layout switch entirely.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date now = Calendar.getInstance().getTime();
            Date from = sdf.parse("2024/09/02 00:00:00");
            Date to = sdf.parse("2025/01/05 23:59:59");
            // The EC button is only shown inside this period
            if (now.after(from) && now.before(to)) {
                this.binding.yoyakuImageView.setImageResource(R.drawable.icn_seat_reserve_small);
                this.binding.takeoutImageView.setImageResource(R.drawable.icn_takeout_small);
                // The weight sum matches the number of visible buttons in blueLayout: three with
                // the EC button, two without it.
                this.binding.blueLayout.setWeightSum(3.0f);
                this.binding.ecButton.setVisibility(View.VISIBLE);
            } else {
                this.binding.yoyakuImageView.setImageResource(R.drawable.icn_seat_reserve);
                this.binding.takeoutImageView.setImageResource(R.drawable.icn_takeout_new);
                this.binding.blueLayout.setWeightSum(2.0f);
                this.binding.ecButton.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        super.onResume();
        // Token retrieval is asynchronous; the result is handled by TaskListener, not here.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TaskListener(21));
        // Passes the presenter's view, which loadData set to this fragment.
        Information.fetchGenkiInformations((ScreenHost) ((FragmentPresenter) this.presenter).view);
        // One delayed post per resume; onPause removes it, so pausing and resuming doesn't stack
        // repeated posts.
        this.handler.postDelayed(this.refreshRunnable, this.refreshIntervalMs);
        // Renders whatever Information.getStoreNoticeList returns at this moment, independent of
        // the fetch started just above.
        this.updateInformationViews(Information.getStoreNoticeList());

        final Context context = this.getContext();
        // Three outcomes: GPS off shows the GPS prompt views and clears gpsReady; GPS on without
        // permission shows the prompt but still sets gpsReady; GPS on with permission hides the
        // prompt and refreshes wait times.
        if (isGpsEnabled()) {
            int fineLocationPermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
            if (fineLocationPermission != 0) {
                this.binding.gpsView.setVisibility(View.VISIBLE);
                this.binding.gpsTextView.setVisibility(View.VISIBLE);
                this.binding.gpsImageView.setVisibility(View.VISIBLE);
            } else {
                // With no tracker, lastLocation is cleared, so fetchStores sends an empty
                // location.
                if (this.gpsTracker != null) {
                    this.gpsTracker.getLocation();
                    if (this.gpsTracker.canGetLocation) {
                        this.lastLocation = this.gpsTracker.getLocation();
                    }
                } else {
                    this.lastLocation = null;
                }

                this.binding.gpsView.setVisibility(View.GONE);
                this.binding.gpsTextView.setVisibility(View.GONE);
                this.binding.gpsImageView.setVisibility(View.GONE);
                // Wait times fetched less than three minutes ago are reused
                if (lastWaitTimeFetch != null) {
                    // Example: last fetch at 12:00:00 gives 12:03:00; at 12:02:59 that is after
                    // now, so the list is reused; at 12:03:00 it is not, and a new fetch starts.
                    final Calendar cal = Calendar.getInstance();
                    cal.setTime(lastWaitTimeFetch);
                    cal.add(Calendar.MINUTE, 3);
                    final Date now = new Date();
                    if (cal.getTime().after(now)) {
                        // The early return skips the field assignment and banner loads at the end
                        // of the method, so both are repeated inside this branch.
                        this.setupWaitTimeList();
                        this.gpsReady = true;
                        this.loadBanner(1735, this.binding.banner1);
                        this.loadBanner(1736, this.binding.banner2);
                        this.loadBanner(1737, this.binding.banner3);
                        return;
                    }
                }
                // Stamped before the task starts, so the stamp is kept even if the task later
                // fails.
                lastWaitTimeFetch = new Date();
                new StoreFetchTask(this, 1).execute(new Void[0]);
            }
            this.gpsReady = true;
        } else {
            this.gpsReady = false;
            this.binding.gpsView.setVisibility(View.VISIBLE);
            this.binding.gpsTextView.setVisibility(View.VISIBLE);
            this.binding.gpsImageView.setVisibility(View.VISIBLE);
        }

        // Reached on every path except the early reuse return, including when GPS is off.
        this.loadBanner(1735, this.binding.banner1);
        this.loadBanner(1736, this.binding.banner2);
        this.loadBanner(1737, this.binding.banner3);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the callback's window-insets handling to the fragment's root view.
        CompositeCallback listener = new CompositeCallback(17);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Animation animation = new AlphaAnimation(1.0f, 0.5f);
        animation.setDuration(50);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both are dropped on destroy; bindViews recreates only the handler, while refreshRunnable
        // is assigned only by its field initializer.
        this.handler = null;
        this.refreshRunnable = null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        if (this.locationUpdateListener != null) {
            // Stops the GPS updates started in requestLocation.
            LocationManager locationManager = (LocationManager) this.getContext().getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(this.locationUpdateListener);
            this.locationUpdateListener = null;
        }

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that isn't
            // registered; swallowing it lets teardown continue and the carousel flag still be
            // cleared.
            this.getActivity().unregisterReceiver(this.updateReceiver);
        } catch (Exception ignored) {
        }

        this.carouselReady = false;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Null fixes are ignored so the last good location is kept for fetchStores.
        if (location != null) {
            this.lastLocation = location;
        }

    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public final void onProviderEnabled(String s) {
    }

    @Override
    public final void onProviderDisabled(String s) {
    }

    /**
     * Delivered through an Otto bus; only kind 22 is handled, and its payload must be a Coupon. A
     * used coupon opens BrowserFragment with its id, and an unused one opens CouponDetailFragment.
     */
    @Subscribe
    public void onItemClick(ActionEvent event) {
        if (event.kind == 22) {
            final Coupon coupon = (Coupon) event.payload;
            if (coupon.isUsed()) {
                final BrowserFragment fragment = BrowserFragment.newInstance(coupon.getId(), false);
                this.replaceFragment(fragment, null);
                return;
            }
            CouponDetailFragment fragment = CouponDetailFragment.newInstance(coupon.getId());
            this.replaceFragment(fragment, null);
        }

    }

    /**
     * Needs fine-location permission; both callers in this class invoke it only after the grant,
     * or below API 23.
     */
    public final void requestLocation() {
        final Context context = this.getContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (this.locationUpdateListener != null) {
            // Removing the old listener first keeps exactly one listener registered across
            // repeated calls.
            locationManager.removeUpdates(this.locationUpdateListener);
        }
        this.locationUpdateListener = new LocationUpdateListener(this, 1);
        // GPS updates arrive at most every 3000 ms and only after at least 10 m of movement.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000L, 10.0F, this.locationUpdateListener);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is empty when the permission request is cancelled, hence the length check
        // before reading index 0.
        if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == 0) {
            this.requestLocation();
        }

    }

    /**
     * Delay in milliseconds before refreshRunnable first runs after each onResume.
     */
    public final int refreshIntervalMs = 5000;

    /**
     * Posted in onResume, removed in onPause and set to null in onDestroy.
     */
    public RefreshRunnable refreshRunnable = new RefreshRunnable(this, 11);

    public final void setupCarousel() {
        this.informations = Information.getStoreNoticeListLimited();
        Context activity = (TopActivity) this.getActivity();
        // A new adapter is built on each call, so refreshInformation's rebuild path also replaces
        // the adapter on viewPagerTop.
        TopPagerAdapter adapter = new TopPagerAdapter(2);
        adapter.items = new ArrayList<>();
        adapter.inflater = null;
        adapter.context = activity;
        adapter.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        this.bannerAdapter = adapter;
        adapter.listener = this;
        this.binding.viewPagerTop.setAdapter(adapter);
        // When the view isn't ready, the adapter stays empty and no visibilities change.
        if (this.isViewReady) {
            if (this.informations.size() > 0) {
                this.binding.noSlideImageView.setVisibility(View.GONE);
                this.binding.viewPagerTop.setVisibility(View.VISIBLE);
                this.getActivity().findViewById(R.id.llIndicator).setVisibility(View.VISIBLE);
                TopPagerAdapter bannerAdapter = this.bannerAdapter;
                List items = this.informations;
                ArrayList data = (ArrayList) bannerAdapter.items;
                // Always true here, since the enclosing branch already requires a non-empty list.
                if (items.size() > 0) {
                    data.clear();
                    data.addAll(items);
                }

                this.bannerAdapter.notifyDataSetChanged();
                // pageCount equals the number of notices just copied, for example 3 when the
                // limited list holds three notices.
                this.pageCount = ((ArrayList) this.bannerAdapter.items).size();
                LinearLayout indicatorLayout = (LinearLayout) this.getActivity().findViewById(R.id.llIndicator);
                // The controller draws the dots in the activity's llIndicator with a 9-unit
                // margin, starting on page 0.
                CarouselController controller = new CarouselController();
                controller.dotMargin = 9;
                controller.viewPager = this.binding.viewPagerTop;
                controller.indicatorContainer = indicatorLayout;
                controller.indicatorContainer.setGravity(17);
                controller.selectedPosition = 0;
                controller.updateIndicators();
                // setOnPageChangeListener fills ViewPager's single legacy slot, separate from the
                // list used by addOnPageChangeListener, so both the controller and the
                // IndexedListener below get page events.
                controller.viewPager.setOnPageChangeListener(controller);
                this.binding.viewPagerTop.setCurrentItem(this.currentPage, true);
                this.carouselReady = true;

                this.binding.viewPagerTop.addOnPageChangeListener(new IndexedListener(this, 1));
                this.binding.viewPagerTop.setOnTouchListener(new TouchListener(this, 0));
            } else {
                this.binding.noSlideImageView.setVisibility(View.VISIBLE);
                this.binding.viewPagerTop.setVisibility(View.GONE);
                this.getActivity().findViewById(R.id.llIndicator).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the two-notice summary, then either rebuilds the carousel when it holds nothing or
     * copies the new limited list into the existing adapter.
     */
    public final void refreshInformation() {
        updateInformationViews(Information.getStoreNoticeList());

        if (this.informations == null || this.informations.size() == 0) {
            this.informations = Information.getStoreNoticeListLimited();
            this.setupCarousel();
        } else {
            final List items = Information.getStoreNoticeListLimited();
            this.informations = items;
            ArrayList data = (ArrayList)this.bannerAdapter.items;
            // An empty new list leaves the adapter's old items in place: after 3 items and then an
            // empty fetch, 3 pages still show, informations is empty, and the next call takes the
            // rebuild path.
            if (items.size() > 0) {
                data.clear();
                data.addAll(items);
            }
            this.bannerAdapter.notifyDataSetChanged();
        }
    }

    public final void updateInformationViews(List informations) {
        // Every view is first reset to visible so each size case only hides what it lacks.
        this.binding.noInfoTextView.setVisibility(View.GONE);
        this.binding.informationLayout.setVisibility(View.VISIBLE);
        this.binding.secondInformationDate.setVisibility(View.VISIBLE);
        this.binding.secondInformationTitle.setVisibility(View.VISIBLE);
        this.binding.secondInformationUnRead.setVisibility(View.VISIBLE);
        switch(informations.size()) {
            // No notices: the placeholder text replaces the whole layout.
            case 0:
                this.binding.noInfoTextView.setVisibility(View.VISIBLE);
                this.binding.informationLayout.setVisibility(View.GONE);
                break;
            // One notice: the first row is filled and the second row is hidden.
            case 1:
                MessageUtils.setTextOrHide(ViewHelper.formatIsoDateShort(((Information)informations.get(0)).getDistributionDate()), this.binding.firstInformationDate, false);
                MessageUtils.setTextOrHide(((Information)informations.get(0)).getTitle(), this.binding.firstInformationTitle, false);
                if (kotlin.text.f_2.isRead((Information)informations.get(0))) {
                    this.binding.firstInformationUnRead.setVisibility(View.GONE);
                } else {
                    this.binding.firstInformationUnRead.setVisibility(View.VISIBLE);
                }

                this.binding.secondInformationDate.setVisibility(View.GONE);
                this.binding.secondInformationTitle.setVisibility(View.GONE);
                this.binding.secondInformationUnRead.setVisibility(View.GONE);
                break;
            case 2:
                MessageUtils.setTextOrHide(ViewHelper.formatIsoDateShort(((Information)informations.get(0)).getDistributionDate()), this.binding.firstInformationDate, false);
                MessageUtils.setTextOrHide(((Information)informations.get(0)).getTitle(), this.binding.firstInformationTitle, false);
                if (kotlin.text.f_2.isRead((Information)informations.get(0))) {
                    this.binding.firstInformationUnRead.setVisibility(View.GONE);
                } else {
                    this.binding.firstInformationUnRead.setVisibility(View.VISIBLE);
                }

                MessageUtils.setTextOrHide(ViewHelper.formatIsoDateShort(((Information)informations.get(1)).getDistributionDate()), this.binding.secondInformationDate, false);
                MessageUtils.setTextOrHide(((Information)informations.get(1)).getTitle(), this.binding.secondInformationTitle, false);
                if (kotlin.text.f_2.isRead((Information)informations.get(1))) {
                    this.binding.secondInformationUnRead.setVisibility(View.GONE);
                } else {
                    this.binding.secondInformationUnRead.setVisibility(View.VISIBLE);
                }
                break;
            // Three or more notices: only the first two are shown, the same as the two-notice
            // case.
            default:
                MessageUtils.setTextOrHide(ViewHelper.formatIsoDateShort(((Information)informations.get(0)).getDistributionDate()), this.binding.firstInformationDate, false);
                MessageUtils.setTextOrHide(((Information)informations.get(0)).getTitle(), this.binding.firstInformationTitle, false);
                if (kotlin.text.f_2.isRead((Information)informations.get(0))) {
                    this.binding.firstInformationUnRead.setVisibility(View.GONE);
                } else {
                    this.binding.firstInformationUnRead.setVisibility(View.VISIBLE);
                }

                MessageUtils.setTextOrHide(ViewHelper.formatIsoDateShort(((Information)informations.get(1)).getDistributionDate()), this.binding.secondInformationDate, false);
                MessageUtils.setTextOrHide(((Information)informations.get(1)).getTitle(), this.binding.secondInformationTitle, false);
                if (kotlin.text.f_2.isRead((Information)informations.get(1))) {
                    this.binding.secondInformationUnRead.setVisibility(View.GONE);
                } else {
                    this.binding.secondInformationUnRead.setVisibility(View.VISIBLE);
                }
        }

        // The button is highlighted while any notice is unread; otherwise it uses the title
        // resource color and a zero background.
        if (Information.countUnread() > 0) {
            this.binding.notificationListButton.setTextColor(-1);
            this.binding.notificationListButton.setBackgroundColor(-65536);
        } else {
            this.binding.notificationListButton.setTextColor(this.getResources().getColor(R.color.color_title_shop_coupon_name));
            this.binding.notificationListButton.setBackgroundColor(0);
        }

    }

    public final void loadBanner(Integer id, final ImageView imageView) {
        // executeSingle returns the matching row or null; the banner view is hidden first so a
        // missing row leaves it hidden.
        Information noticeMoreInformation = (Information) new com.activeandroid.query.Select().from(Information.class)
                .where("information_id = ?", id).executeSingle();
        imageView.setVisibility(View.GONE);
        if (noticeMoreInformation != null) {
            Context activity = getContext();
            String url = noticeMoreInformation.getEyeCatchingImgUrl();
            if (url != null && !url.isEmpty()) {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
                // Cancels any earlier load into this view before a new one starts, so a slower old
                // request can't overwrite the new image.
                requestManager.clear(imageView);
                com.bumptech.glide.load.model.LazyHeaders.Builder headerBuilder = new com.bumptech.glide.load.model.LazyHeaders.Builder();
                // Glide loads through a GlideUrl carrying these headers, so the image request
                // sends the app's User-Agent.
                headerBuilder.addHeader("User-Agent", kotlin.text.f_2.appUserAgent(activity));
                com.bumptech.glide.load.model.LazyHeaders headers = headerBuilder.build();
                com.bumptech.glide.load.model.GlideUrl urlModel = new com.bumptech.glide.load.model.GlideUrl(url, headers);
                // The same drawable serves as placeholder and error image, so a failed load looks
                // the same as a pending one.
                com.bumptech.glide.Glide.with(activity).load(urlModel).listener(new ImageLoadListener(null, 0)).apply(new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.drawable.no_image_appmain)
                        .error(R.drawable.no_image_appmain).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)).into(imageView);
            } else {
                // An empty or null URL shows the placeholder without a network request, and the
                // banner still becomes clickable.
                imageView.setImageResource(R.drawable.no_image_appmain);
            }
            // The click listener receives the Information row found above.
            imageView.setOnClickListener(new ActionClickListener(this, noticeMoreInformation, 1));
            imageView.setVisibility(View.VISIBLE);
        }

    }

    public final void setupWaitTimeList() {
        Context context = this.getContext();
        ArrayList items = waitTimeItems;
        // A new adapter wraps the shared static list each call; the fields are also set directly
        // after the constructor.
        WaitTimeAdapter adapter = new WaitTimeAdapter(context, R.layout.item_waittime, items);
        adapter.layoutId = R.layout.item_waittime;
        adapter.items = items;
        adapter.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.binding.waitTimeListView.setAdapter(adapter);
        this.binding.waitTimeListView.setOnItemClickListener(new ItemClickDispatcher(this, 1));
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.carouselReady = false;
        // Pairs with the postDelayed call in onResume so no refresh runs while paused.
        this.handler.removeCallbacks(this.refreshRunnable);
    }

    /**
     * Blocking GET that returns the response body, whatever the HTTP status; any exception,
     * including a null member or token, yields an empty string.
     */
    public static String fetchWaitTime(MainShopFragment fragment) {
        String result = "";

        try {
            Token token = App.instance.getToken();
            Member member = Member.findMember();
            String code = member.getCodeOfCoupon();
            // A member with no coupon code sends an empty userCode.
            String userCode = code != null ? code : "";
            PackageManager pm = fragment.getActivity().getPackageManager();
            String packageName = fragment.getActivity().getPackageName();
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
            long versionCode = (long)pInfo.versionCode;
            Uri dummyUri = Uri.parse("https://takeout.example/api/waitingTimeInfo");
            // Only scheme, authority and path are copied from the parsed URL, so the query is
            // built entirely from the parameters added below.
            Uri.Builder builder = (new Uri.Builder()).scheme(dummyUri.getScheme()).authority(dummyUri.getAuthority()).path(dummyUri.getPath());
            builder.appendQueryParameter("appToken", token.getToken());
            builder.appendQueryParameter("userCode", userCode);
            builder.appendQueryParameter("version", String.valueOf(versionCode));
            String url = builder.build().toString();
            String userAgent = "Android/" + pInfo.versionName;
            Request request = (new Request.Builder()).url(url).get().header("User-Agent", userAgent).build();
            OkHttpClient httpClient = new OkHttpClient();
            Call cl = httpClient.newCall(request);
            Response rs = cl.execute();
            result = rs.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Blocking GET for the first page of ten stores near lastLocation; on any exception it returns
     * an empty string.
     */
    public static String fetchStores(MainShopFragment fragment) {
        String result = "";

        try {
            String api = "/1/app/stores";
            String baseUrl = fragment.getResources().getString(R.string.endpoint);
            String url = baseUrl + api;
            Token token = App.instance.getToken();
            Member member = Member.findMember();
            PackageManager pm = fragment.getActivity().getPackageManager();
            String packageName = fragment.getActivity().getPackageName();
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
            int versionCode = pInfo.versionCode;
            // Example: latitude 35.0 and longitude 139.0 give "35.0,139.0"; with no fix the
            // parameter is sent empty.
            String pos = fragment.lastLocation == null ? "" : fragment.lastLocation.getLatitude() + "," + fragment.lastLocation.getLongitude();
            Uri dummyUri = Uri.parse(url);
            // encodedAuthority keeps the endpoint's authority, including any port, exactly as
            // written in the resource.
            Uri.Builder builder = (new Uri.Builder()).scheme(dummyUri.getScheme()).encodedAuthority(dummyUri.getEncodedAuthority()).path(dummyUri.getPath());
            builder.appendQueryParameter("token", token.getToken());
            builder.appendQueryParameter("keyword", "");
            builder.appendQueryParameter("location", pos);
            builder.appendQueryParameter("page_number", "1");
            builder.appendQueryParameter("number_item_page", "10");
            builder.appendQueryParameter("app_unique_option", "2");
            url = builder.build().toString();
            String userAgent = "Android/" + pInfo.versionName;
            Request request = (new Request.Builder()).url(url).get().header("User-Agent", userAgent).build();
            OkHttpClient httpClient = new OkHttpClient();
            Call cl = httpClient.newCall(request);
            Response rs = cl.execute();
            result = rs.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses the application context, so it works even when no fragment is attached; any exception
     * reports GPS as off.
     */
    public static boolean isGpsEnabled() {
        boolean enabled = false;

        try {
            Context ctx = App.instance.getApplicationContext();
            LocationManager lm = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
            enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }

    /**
     * Routing depends on App.appType: type 1 with waitingState 1 opens ReservationFragment2, and
     * type 2 with takeoutState other than 2 opens ReservationFragment. Everything else shows a
     * one-button dialog; its message is the queue-reservation one only for type 1, so any type
     * other than 1 gets the takeout message.
     */
    @Override
    public final void showShopStatus(int takeoutState, int waitingState, int state, String label, String detail, boolean enabled) {
        int appType = App.appType;
        Context context;
        String message;
        if (appType == 1 && waitingState == 1) {
            ReservationFragment2 fragment = ReservationFragment2.newInstance(this.store.getGenkiShopId(), this.store.getId());
            this.replaceFragment(fragment, null);
        } else if (appType == 2 && takeoutState != 2) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_genki_shop_id", this.store.getGenkiShopId());
            bundle.putString("key_store_name", this.store.getStoreName());
            BaseFragment fragment = ReservationFragment.newInstance(bundle, this.store.getId());
            // The brand id goes into selectedIndex, and reserveMode into pendingRefresh, on the
            // new fragment.
            fragment.pendingRefresh = this.reserveMode;
            fragment.selectedIndex = this.store.getBrandId();
            this.replaceFragment(fragment, null);
        } else {
            message = appType == 1 ? "この店舗は順番待ち予約できません" : "この店舗は持ち帰り予約できません";

            // Failures while building or showing the dialog are swallowed, so no message appears
            // in that case.
            try {
                context = this.getContext();
                MessageDialog dialog = new MessageDialog(context);
                dialog.showOkOnly();
                dialog.setMessage(message);
                dialog.setTitle("");
                dialog.listener = new ConfirmDialogListener(20);
                dialog.show();
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    @Override
    public final void showStores(List informations) {
    }

    @Override
    public final void onFinished() {
    }

    /**
     * Replaces this fragment with a WebViewFragment titled with message that loads url with zoom
     * enabled; no dialog is involved.
     */
    public final void showMessageDialog(String message, String url) {
        WebViewFragment dialog = WebViewFragment.newInstance();
        dialog.title = message;
        dialog.url = url;
        dialog.zoomEnabled = true;
        this.replaceFragment(dialog, null);
    }
}
