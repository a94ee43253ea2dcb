/*
 * Shows a searchable, paged list of stores, first ranked by the device's GPS position and
 * otherwise fetched by plain text search. After loadData attaches a SearchPresenter, location
 * permission and GPS/network checks lead to searchStores. searchStores reads the GPSTracker, sets
 * the page and passes the search text, with or without a location, to the presenter. Results come
 * back through onStoresLoaded, which filters them and merges them into the adapter. searchPhase,
 * nearbyFetched, pageIndex and lastLocation are shared across these calls and decide whether the
 * next request is a nearby (phase 1) or text-only (phase 2) search.
 */
package app.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.StoreNoticeAdapter;
import com.squareup.otto.Subscribe;
import callbacks.ResultListener;
import listeners.StoreResultListener;
import app.layout.ShopSearchBinding;
import app.dialogs.MessageDialog;
import app.events.ActionEvent;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import jp.alvorix.shoppass.genkisushi.utils.GPSTracker;
import app.notification.ConfirmDialogListener;
import app.presenters.SearchPresenter;
import helpers.LocationUpdateListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShopSearchFragment2 extends BaseFragment<SearchPresenter> implements StoreResultListener, LocationListener {

    public static final int NO_VALUE = 0;
    /**
     * 1-based page of the current search. It is reset to 1 on a fresh search, incremented on each
     * load-more and kept across recreation under key_pager.
     */
    public int pageIndex = 1;
    /**
     * Most recent usable fix; a phase 1 nearby search is only sent while this is non-null.
     */
    public Location lastLocation;
    public StoreNoticeAdapter adapter;

    /**
     * Filtered batch from the latest response, rebuilt on every onStoresLoaded call before it is
     * set on or appended to the adapter.
     */
    public ArrayList<Store> storeList;
    /**
     * Only one of these two is registered: the back-invoked callback on API 34 and above, the
     * OnBackPressedCallback below it.
     */
    public android.window.OnBackInvokedCallback backInvokedCallback;
    public androidx.activity.OnBackPressedCallback backPressedCallback;

    public ShopSearchBinding binding;
    public boolean fromShopCard;
    public boolean fromStamp;

    public int searchPhase = 1; // 1=gps検索, 2=テキスト検索
    /**
     * False until the first response arrives; while it is false, every search is forced back to
     * phase 1.
     */
    public boolean nearbyFetched = false;

    public boolean permissionGranted = false;
    /**
     * Set while a permission request is in flight, so onResume does not fire a second one. It
     * stays true after a denial, so the request is not repeated on later resumes.
     */
    public boolean permissionRequested = false;
    public LocationManager locationManager;

    /**
     * True when the fragment is created from saved state; a denied-permission start in loadData
     * then skips the automatic search.
     */
    public boolean restored = false;
    public String searchType = "main";
    public GPSTracker gpsTracker;

    /**
     * Its previousTotal is reset to 0 on every fresh search, so paging restarts with the new
     * results.
     */
    public final StoreScrollListener scrollListener = new StoreScrollListener(this, 1);

    /**
     * Returns true only when the GPS provider is enabled and an active network is connected or
     * connecting. If either system-service query throws, it also returns true, so a failed check
     * never blocks the search.
     */
    public static boolean isGpsAndNetworkAvailable() {
        try {
            LocationManager locationManager = (LocationManager) App.instance.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            ConnectivityManager connectivityManager = (ConnectivityManager) App.instance.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            return isGpsProviderEnabled && isConnected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void readArguments(Bundle arguments) {
        // Both flags default to false when the key is absent; in bindViews they choose the title
        // bar and searchType.
        fromShopCard = arguments.getBoolean("key_from_shopcard");
        fromStamp = arguments.getBoolean("key_from_stamp");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any non-null saved state marks a recreation, which loadData uses to avoid starting a
        // search on its own.
        if (savedInstanceState != null) {
            restored = true;
        }

        // Built before the view exists so bindViews can attach it and onStoresLoaded can fill it.
        adapter = new StoreNoticeAdapter(getContext(), pageTracker);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // This local binding only supplies the root view; the binding field is assigned separately
        // in bindViews.
        ShopSearchBinding binding = ShopSearchBinding.bind(
            inflater.inflate(R.layout.repeater_fragment_shop_search, container, false)
        );
        rootView = (LinearLayout) binding.root;
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // Removed before the view goes away so a destroyed view no longer intercepts back presses.
        if (backPressedCallback != null) {
            backPressedCallback.remove();
            backPressedCallback = null;
        }
        super.onDestroyView();
        hideKeyboard();
    }

    @Subscribe
    public void onItemClick(ActionEvent event) {
        hideKeyboard();
        switch (event.kind) {
            // Kind 15 is a store tap. It opens the store's details with its coordinates joined as
            // "lat,lng", so 35.68 and 139.76 give "35.68,139.76". Every other kind is ignored.
            case 15: {
                Store store = (Store) event.payload;
                String gpsStr = store.getLatitude() + "," + store.getLongitude();
                BaseFragment fragment = ShopDetailsFragment.newInstance(
                    1,
                    store.getId(),
                    gpsStr
                );
                replaceFragment(fragment, null);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Null fixes are dropped so a missing update never clears lastLocation.
        if (location != null) {
            updateLocation(location);
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // Provider and status changes replace the tracker with a fresh instance; only
        // onProviderEnabled also pushes a location from it.
        gpsTracker = new GPSTracker(getContext(), this);
    }

    @Override
    public final void onProviderEnabled(String provider) {
        gpsTracker = new GPSTracker(getContext(), this);
        if (gpsTracker.canGetLocation) {
            updateLocation(gpsTracker.getLocation());
        }
    }

    @Override
    public final void onRequestPermissionsResult(
        int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults
    ) {
        switch (requestCode) {
            // Code 10 matches the requests made in onResume and loadData. A grant runs the
            // GPS/network check, which leads to a search. A denial searches without waiting for
            // location, and permissionRequested is left true.
            case 10: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkLocationSettings();
                    permissionGranted = true;
                    permissionRequested = false;
                } else {
                    searchStores(false);
                    permissionGranted = false;
                }
                return;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs only when no request is pending. If the permission is granted, it just records the
        // flag and starts no search. If the system would show a rationale, nothing is requested
        // here.
        if (!permissionRequested) {
            if (Build.VERSION.SDK_INT >= 23) {
                int permission = ContextCompat.checkSelfPermission(
                    getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                );
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                    return;
                }
                permissionGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    permissionRequested = true;
                    ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        10
                    );
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only the page index is saved; onViewStateRestored reads it back.
        outState.putInt("key_pager", pageIndex);
    }

    @Override
    public final void onStart() {
        super.onStart();
        int sdkVersion = Build.VERSION.SDK_INT;
        // API 34 and above use the platform back-invoked dispatcher, and registration errors are
        // ignored. Older versions use the AndroidX dispatcher bound to the view lifecycle, which
        // needs the view to exist when onStart runs.
        if (sdkVersion >= 34) {
            backInvokedCallback = this::handleBackPress;
            try {
                requireActivity().getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    backInvokedCallback
                );
            } catch (Exception ignored) {
            }
        } else {
            backPressedCallback = new androidx.activity.OnBackPressedCallback(true) { @Override public void handleOnBackPressed() { handleBackPress(); } };
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        gpsTracker = new GPSTracker(getContext(), this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only the API 34 callback is unregistered on stop; the AndroidX callback stays until
        // onDestroyView or until the view lifecycle ends.
        if (Build.VERSION.SDK_INT >= 34) {
            if (backInvokedCallback != null) {
                try {
                    requireActivity().getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backInvokedCallback);
                } catch (Exception ignored) {
                }
                backInvokedCallback = null;
            }
        }
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to page 1 if the bundle holds no saved page.
            pageIndex = savedInstanceState.getInt("key_pager", 1);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.repeater_fragment_shop_search;
    }

    @Override
    public final void loadData() {
        // The presenter is created once, and later calls only reattach this fragment as its view.
        // Only that first call starts the permission, settings and search sequence.
        if (presenter == null) {
            presenter = new SearchPresenter();
            presenter.view = this;
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int permission = ContextCompat.checkSelfPermission(
                        getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    );
                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = true;
                        checkLocationSettings();
                    } else {
                        permissionGranted = false;
                        // When no rationale is needed, the permission is requested and the search
                        // waits for onRequestPermissionsResult. Otherwise a fresh start searches
                        // at once without waiting for permission, while a restored one does
                        // nothing.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            permissionRequested = true;
                            ActivityCompat.requestPermissions(
                                getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                10
                            );
                            return;
                        }
                        if (restored) {
                            return;
                        }
                        searchStores(false);
                    }
                } else {
                    locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                    locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        3000L,
                        10.0f,
                        new LocationUpdateListener(this, 4)
                    );
                }
            } else {
                // Below API 23 the permission is granted at install, so the flow goes straight to
                // the settings check.
                checkLocationSettings();
            }
        } else {
            presenter.view = this;
        }
    }

    @Override
    public final void bindViews(View rootView) {
        binding = ShopSearchBinding.bind(rootView);
        searchType = "main";
        // Arriving from the shop card or the stamp screen shows the title bar with a skip option;
        // only the shop card origin changes searchType.
        if (fromShopCard) {
            searchType = "shopCard";
            setupTitleBarWithSkip(
                getContext().getResources().getString(R.string.title_fragment_shop_search),
                true,
                false
            );
        } else if (fromStamp) {
            setupTitleBarWithSkip(
                getContext().getResources().getString(R.string.title_fragment_shop_search),
                true,
                false
            );
        } else {
            setupTitleBar(
                getContext().getResources().getString(R.string.title_fragment_shop_search),
                false
            );
        }

        ((TopActivity) getActivity()).hideFooter();
        hideKeyboard();

        Context context = getContext();
        // searchStores reads this tracker; while it is null, each search clears lastLocation.
        gpsTracker = new GPSTracker(context, this);

        RecyclerView recyclerView = (RecyclerView) binding.storeList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(
            getContext(),
            LinearLayoutManager.VERTICAL,
            false
        );
        recyclerView.setLayoutManager(layoutManager);
        ((RecyclerView) binding.storeList).setAdapter(adapter);
        ((RecyclerView) binding.storeList).addOnScrollListener(scrollListener);

        ((EditText) binding.searchEdit).setOnEditorActionListener(
            new SearchEditorListener(this, 0)
        );

        ImageView searchClear = (ImageView) binding.searchClearButton;
        searchClear.setOnClickListener(new SearchClearListener(this, 0));

        ImageView storeList = (ImageView) binding.storeListButton;
        storeList.setOnClickListener(new SearchClearListener(this, 1));
    }

    public final void checkLocationSettings() {
        getContext();
        // If GPS or network is off, a dialog that cannot be dismissed by touching outside it is
        // shown, and no search is started here. Otherwise the search starts at once.
        if (!isGpsAndNetworkAvailable()) {
            MessageDialog messageDialog = new MessageDialog(getContext());
            messageDialog.setMessage(
                getContext().getResources().getString(R.string.gps_enabled)
            );
            messageDialog.setTitle(
                getContext().getResources().getString(R.string.gps_setting)
            );
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.listener = new ConfirmDialogListener(this, 17);
            messageDialog.show();
            return;
        }
        searchStores(false);
    }

    public final void searchStores(boolean isLoadMore) {
        // The cover is hidden by showError or at the end of onStoresLoaded's main path.
        showCover();

        if (gpsTracker != null) {
            gpsTracker.getLocation();
            // A fix is taken only when the tracker reports it can get one. lastLocation is set
            // before updateLocation runs, so it holds the fix even if updateLocation returns
            // early.
            if (gpsTracker.canGetLocation) {
                Location location = gpsTracker.getLocation();
                lastLocation = location;
                updateLocation(location);
            }
        } else {
            lastLocation = null;
        }

        // A load-more advances to the next page; a fresh search returns to page 1 and resets the
        // scroll listener's count.
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
            scrollListener.previousTotal = 0;
        }

        if (!nearbyFetched) {
            searchPhase = 1;
        }

        // A nearby search needs both a fix and phase 1. With no fix, or once an empty nearby
        // result has set phase 2, the same text is sent with a null location instead.
        if (lastLocation != null && searchPhase == 1) {
            // フェーズ1: 近隣店舗取得（GPS必要）
            ((RelativeLayout) binding.nearbyLayout).setVisibility(View.VISIBLE);
            String result = ((SearchPresenter) presenter).fetchStores(
                ((EditText) binding.searchEdit).getText().toString(),
                lastLocation,
                pageIndex
            );
            // Only the result "locationInfoIsEmpty" is handled here, by showing the
            // location-failure alert; any other value returns and leaves handling to the listener
            // callbacks.
            if (!result.equals("locationInfoIsEmpty")) {
                return;
            }
            showAlert("位置情報の取得に失敗しました。店舗一覧画面を表示します。");
        } else {
            // フェーズ2: テキスト検索（位置情報なし）
            searchPhase = 2;
            String result = ((SearchPresenter) presenter).fetchStores(
                ((EditText) binding.searchEdit).getText().toString(),
                null,
                pageIndex
            );
            if (!result.equals("locationInfoIsEmpty")) {
                return;
            }
            showAlert("位置情報の取得に失敗しました。店舗一覧画面を表示します。");
        }
    }

    public final void showAlert(String message) {
        try {
            // Shows an OK-only dialog with an empty title; any exception while building or showing
            // it is swallowed.
            MessageDialog messageDialog = new MessageDialog(getContext());
            messageDialog.showOkOnly();
            messageDialog.setMessage(message);
            messageDialog.setTitle("");
            messageDialog.listener = new ResultListener(this, 22);
            messageDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void updateLocation(Location location) {
        // On API 23 and above without the permission, a fix is ignored unless GPS and network are
        // both available.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!permissionGranted) {
                getContext();
                if (!isGpsAndNetworkAvailable()) {
                    return;
                }
            }
        }
        lastLocation = location;
        // Distances in the list are recomputed only for a non-null location, but a null location
        // still replaces lastLocation.
        if (location != null) {
            adapter.updateDistances(location);
        }
    }

    @Override
    public final void onStoresLoaded(List storeList) {
        // An empty first nearby result switches to phase 2 once. With no search text an alert is
        // shown; otherwise the same text is searched again without location. For example, if phase
        // 1 for "sushi" returns 0 stores, nearbyFetched becomes true, searchPhase becomes 2, and
        // searchStores sends "sushi" with a null location.
        if (storeList.size() == 0 && searchPhase == 1 && !nearbyFetched) {
            nearbyFetched = true;
            searchPhase = 2;
            if (TextUtils.isEmpty(((EditText) binding.searchEdit).getText().toString())) {
                showAlert("近隣店舗情報がありません。店舗一覧画面を表示します。");
            } else {
                searchStores(false);
            }
            ((RelativeLayout) binding.nearbyLayout).setVisibility(View.GONE);
            return;
        }

        nearbyFetched = true;

        // nearbyFetched is set first, so a response that arrives before the view is ready is
        // dropped but still ends the forcing of phase 1.
        if (!isViewReady) {
            return;
        }

        // Stores 4091-4095 are never listed, and stores already shown are skipped when loading more pages
        this.storeList = new ArrayList();
        Iterator<Store> it = storeList.iterator();
        while (it.hasNext()) {
            Store store = it.next();
            if (store.getId().intValue() != 4092 && store.getId().intValue() != 4091
                && store.getId().intValue() != 4093 && store.getId().intValue() != 4094
                && store.getId().intValue() != 4095) {
                Iterator<Store> adapterIt = adapter.items.iterator();
                boolean exists = false;
                // The duplicate scan is skipped on page 1, since that page replaces the list. On
                // later pages each store is compared by id against every adapter item.
                while (pageIndex != 1 && adapterIt.hasNext()) {
                    Store adapterStore = adapterIt.next();
                    if (adapterStore.getId().intValue() == store.getId().intValue()) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    this.storeList.add(store);
                }
            }
        }

        // Page 1 replaces the adapter list; later pages append their batch only when it is
        // non-empty.
        if (pageIndex == 1) {
            adapter.items = this.storeList;
        } else if (this.storeList.size() > 0) {
            adapter.items.addAll(this.storeList);
        }

        // Phase 2 results were fetched without a location, so distances are filled in from the
        // last fix when one exists.
        if (lastLocation != null && searchPhase == 2) {
            updateLocation(lastLocation);
        }

        adapter.notifyDataSetChanged();
        hideCover();
    }

    @Override
    public final void showError(int requestCode, int resultCode) {
        // A resultCode of -1 restarts the search from page 1 before the cover is hidden and the
        // API error is shown; other codes only hide the cover and show the error.
        if (resultCode == -1) {
            searchStores(false);
        }
        hideCover();
        kotlin.text.f_2.showApiError(getContext(), resultCode);
    }
}
