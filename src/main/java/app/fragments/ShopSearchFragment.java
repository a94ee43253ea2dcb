/*
 * Lists stores for one of three tabs, each searching with its own fixed word, and updates each
 * store's distance from the device's location. loadData creates the presenter on first use and
 * checks location permission. If permission is granted it calls updateTabSelection, which requires
 * GPS and network before marking the tab and calling searchStores. Otherwise it either searches at
 * once or requests permission, and the answer arrives in onRequestPermissionsResult. searchStores
 * refreshes the location, sets the page number and asks the presenter for stores; onStoresLoaded
 * filters the result and replaces or appends the adapter items. The fields pager, selectedTab and
 * location are shared state read and written by these methods and by the location callbacks.
 */
package app.fragments;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.contracts.StoreSearchView;
import callbacks.ResultListener;
import com.squareup.otto.Subscribe;
import helpers.LocationUpdateListener;
import app.dialogs.MessageDialog;
import app.events.ActionEvent;
import app.layout.ShopSearchBinding;
import app.notification.ConfirmDialogListener;
import app.presenters.SearchPresenter;
import app.ui.list.StoreNoticeAdapter;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import jp.alvorix.shoppass.genkisushi.utils.GPSTracker;

public class ShopSearchFragment extends BaseFragment<SearchPresenter> implements StoreSearchView, LocationListener {

    public static final int NO_STATE = 0;
    /**
     * Passed to requestPermissions in loadData and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 10;

    /**
     * A 1-based page number. A fresh search resets it to 1 and a "more" search increments it, and
     * onStoresLoaded replaces the list on page 1 but appends on any later page.
     */
    public int pager = 1;

    /**
     * Values 1, 2 and 3 select the first, second and third tab; any other value leaves the tab
     * views untouched and starts no search in bindViews or updateTabSelection.
     */
    public int selectedTab = 1;


    public ShopSearchBinding binding;

    public StoreNoticeAdapter adapter;

    /**
     * Becomes true only once the fine-location permission is known to be granted, and
     * updateLocation reads it to decide whether to check GPS and network.
     */
    public boolean hasLocationPermission = false;

    public LocationManager locationManager;
    /**
     * Holds only the filtered stores from the most recently loaded page.
     */
    public ArrayList stores;

    /**
     * The last location, written by searchStores and updateLocation and reused by onStoresLoaded
     * to compute distances for newly loaded stores.
     */
    public Location location;
    public GPSTracker gpsTracker;

    /**
     * searchStores sets its previousTotal back to 0 on every fresh search, so its count starts
     * over with the new list.
     */
    public final StoreScrollListener scrollListener = new StoreScrollListener(this, 0);

    @Override
    public void readArguments(Bundle arguments) {
        arguments.getBoolean("FromTop");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than bindViews, so the same adapter and its items stay in
        // place when the view is destroyed and rebuilt.
        adapter = new StoreNoticeAdapter(getContext(), pageTracker);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_search_brand, container, false);
        // The binding root is cast to LinearLayout for rootView; bindViews binds the same view
        // again to fill the binding field.
        rootView = (LinearLayout) ShopSearchBinding.bind(view).root;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_search_brand;
    }

    @Override
    public void loadData() {
        // The presenter is created only once. Later calls, such as after the view is recreated,
        // only reattach this view and skip the permission checks and the search.
        if (presenter == null) {
            presenter = new SearchPresenter();
            presenter.view = this;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If permission is already granted, updateTabSelection runs and the method
                    // returns; the two other branches either search without location or wait for
                    // the permission result.
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        hasLocationPermission = true;
                        updateTabSelection();
                        return;
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                        // When the system suggests showing a rationale, the first tab's word is
                        // searched at once and no permission request is made.
                        searchStores("\u5143\u6c17\u5bff\u53f8", false);

                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_LOCATION_PERMISSION);
                    }
                } else {
                    locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000L, 10.0F,
                            new LocationUpdateListener(this, 3));

                }
            } else {
                // Below API 23, permissions are granted at install time, so the tab search starts
                // without a runtime check.
                updateTabSelection();
            }
        } else {
            presenter.view = this;
        }
    }

    @Override
    public void bindViews(View view) {
        binding = ShopSearchBinding.bind(view);

        setupTitleBarWithSkip(getContext().getResources().getString(R.string.title_fragment_shop_search), true, false);
        ((TopActivity) getActivity()).hideFooter();
        hideKeyboard();
        Context context = getContext();

        // A new tracker is created each time the view is bound, with this fragment as its location
        // listener.
        gpsTracker = new GPSTracker(context, this);
        ((RecyclerView) binding.storeList).setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) binding.storeList).setAdapter(adapter);

        ((RecyclerView) binding.storeList).addOnScrollListener(scrollListener);


        // Reapplies the tab's selected state and logos when the view is rebuilt; unlike
        // updateTabSelection it neither clears the adapter nor starts a search.
        if (selectedTab == 1) {
            ((RelativeLayout) binding.firstTab).setSelected(true);
            ((RelativeLayout) binding.secondTab).setSelected(false);
            ((RelativeLayout) binding.thirdTab).setSelected(false);
            ((ImageView) binding.firstTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_genki_logo));

        } else if (selectedTab == 2) {
            ((RelativeLayout) binding.firstTab).setSelected(false);
            ((RelativeLayout) binding.secondTab).setSelected(true);
            ((RelativeLayout) binding.thirdTab).setSelected(false);
            ((ImageView) binding.firstTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_genki_logo_off));
            ((ImageView) binding.secondTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_uobei_logo));
            ((ImageView) binding.thirdTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_senryo_logo_off));

        } else if (selectedTab == 3) {
            ((RelativeLayout) binding.firstTab).setSelected(false);
            ((RelativeLayout) binding.secondTab).setSelected(false);
            ((RelativeLayout) binding.thirdTab).setSelected(true);
            ((ImageView) binding.firstTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_genki_logo_off));
            ((ImageView) binding.secondTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_uobei_logo_off));
            ((ImageView) binding.thirdTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_senryo_logo));

        }

        ((RelativeLayout) binding.firstTab).setOnClickListener(new TabClickListener(this, 0));
        ((RelativeLayout) binding.secondTab).setOnClickListener(new TabClickListener(this, 1));
        ((RelativeLayout) binding.thirdTab).setOnClickListener(new TabClickListener(this, 2));
    }

    /**
     * If GPS or the network is unavailable, it shows a non-cancellable dialog and returns without
     * searching. Otherwise it sets the chosen tab's visuals, resets pager to 1, empties the
     * adapter and searches page 1 with that tab's fixed word.
     */
    public void updateTabSelection() {
        Context context = getContext();
        if (!isGpsAndNetworkAvailable()) {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setMessage(context.getResources().getString(R.string.gps_enabled));
            dialog.setTitle(context.getResources().getString(R.string.gps_setting));
            dialog.setCanceledOnTouchOutside(false);

            dialog.listener = new ConfirmDialogListener(this, 16);
            dialog.show();
            return;
        }

        if (selectedTab == 1) {
            hideKeyboard();

            ((RelativeLayout) binding.firstTab).setSelected(true);
            ((ImageView) binding.firstTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_genki_logo));
            ((ImageView) binding.secondTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_uobei_logo_off));
            ((ImageView) binding.thirdTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_senryo_logo_off));
            ((RelativeLayout) binding.secondTab).setSelected(false);
            ((RelativeLayout) binding.thirdTab).setSelected(false);
            selectedTab = 1;
            pager = 1;
            // Clearing first keeps the previous tab's stores from showing while the new page
            // loads; onStoresLoaded then assigns the new items because pager is 1.
            adapter.clearItems();
            searchStores("\u5143\u6c17\u5bff\u53f8", false);
        } else if (selectedTab == 2) {
            hideKeyboard();

            ((RelativeLayout) binding.firstTab).setSelected(false);
            ((RelativeLayout) binding.secondTab).setSelected(true);
            ((ImageView) binding.firstTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_genki_logo_off));
            ((ImageView) binding.secondTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_uobei_logo));
            ((ImageView) binding.thirdTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_senryo_logo_off));
            ((RelativeLayout) binding.thirdTab).setSelected(false);
            selectedTab = 2;
            pager = 1;
            adapter.clearItems();
            searchStores("\u9b5a\u3079\u3044", false);
        } else if (selectedTab == 3) {
            hideKeyboard();

            ((RelativeLayout) binding.firstTab).setSelected(false);
            ((RelativeLayout) binding.secondTab).setSelected(false);
            ((RelativeLayout) binding.thirdTab).setSelected(true);
            ((ImageView) binding.firstTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_genki_logo_off));
            ((ImageView) binding.secondTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_uobei_logo_off));
            ((ImageView) binding.thirdTabLogo).setImageDrawable(this.getResources().getDrawable(R.drawable.tab_senryo_logo));
            selectedTab = 3;
            pager = 1;
            adapter.clearItems();
            searchStores("\u5343\u4e21", false);
        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // A new location is applied only while fine or coarse location permission is held.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            updateLocation(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Each status or provider change replaces the tracker with a newly created one.
        gpsTracker = new GPSTracker(getContext(), this);
    }

    @Override
    public void onProviderEnabled(String provider) {
        gpsTracker = new GPSTracker(getContext(), this);

        // When a provider becomes enabled, a location is passed on at once if the new tracker can
        // supply one.
        if(gpsTracker.canGetLocation) {
            updateLocation(gpsTracker.getLocation());
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        gpsTracker = new GPSTracker(getContext(), this);
    }


    /**
     * With more set to true it requests the next page of the same word; with false it restarts
     * from page 1.
     */
    public void searchStores(String word, boolean more) {
        showCover();

        // The location is refreshed before every request. If no tracker exists yet, location is
        // set to null, and updateLocation then leaves the adapter's distances unchanged.
        if (gpsTracker != null) {
            gpsTracker.getLocation();
            if (gpsTracker.canGetLocation) {
                location = gpsTracker.getLocation();
                updateLocation(location);
            }
        } else {
            location = null;
            updateLocation(location);
        }
        if (more) {
            pager++;
        } else {
            pager = 1;
            scrollListener.previousTotal = 0;
        }

        // The result is compared with equals, so fetchStores must return a non-null string here;
        // only the locationInfoIsEmpty value leads to the dialog.
        String errorMessage = ((SearchPresenter) presenter).fetchStores(word, null, pager);
        if (errorMessage.equals("locationInfoIsEmpty")) {
            // An OK-only dialog with a fixed message and an empty title; any exception while
            // building or showing it is caught and discarded.
            try {
                MessageDialog dialog = new MessageDialog(getContext());
                dialog.showOkOnly();
                dialog.setMessage("\u4f4d\u7f6e\u60c5\u5831\u306e\u53d6\u5f97\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\u5e97\u8217\u4e00\u89a7\u753b\u9762\u3092\u8868\u793a\u3057\u307e\u3059\u3002");
                dialog.setTitle("");
                dialog.listener = new ResultListener(this, 21);
                dialog.show();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * On API 23 and later with permission held, the location is dropped while GPS or network is
     * off. Otherwise it is stored, and a non-null location makes the adapter recompute its
     * distances and redraw.
     */
    public void updateLocation(Location location) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasLocationPermission) {
            getContext();
            if (!isGpsAndNetworkAvailable()) {
                return;
            }
        }

        this.location = location;
        if(location != null) {
            adapter.updateDistances(location);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs both an enabled GPS provider and a network that is connected or connecting. Any
     * exception while checking returns true, so a failed check does not block the search.
     */
    public static boolean isGpsAndNetworkAvailable() {
        try {
            // It uses the application context from App.instance, so this static method needs no
            // fragment context.
            LocationManager manager = (LocationManager) App.instance.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            ConnectivityManager connectivityManager = (ConnectivityManager) App.instance.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isNetworkEnabled = (networkInfo != null && networkInfo.isConnectedOrConnecting());

            return isGpsEnabled && isNetworkEnabled;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void showError(final int requestCode, final int resultCode) {
        // A code of -1 (a new login token) triggers a fresh search with a null word.
        if (resultCode == -1) {
            searchStores(null, false);
        }
        hideCover();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial and leads to a first-tab search without location permission.
                if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    // updateTabSelection runs before the flag is set, so the updateLocation calls
                    // made during that search still see the flag as false.
                    updateTabSelection();
                    hasLocationPermission = true;
                } else {
                    searchStores("\u5143\u6c17\u5bff\u53f8", false);
                    hasLocationPermission = false;
                }
                break;
        }
    }

    /**
     * Only events of kind 15 are handled, and their payload is cast to Store.
     */
    @Subscribe
    public void onItemClick(ActionEvent event) {
        hideKeyboard();

        if (event.kind == 15) {
            Store store = (Store) event.payload;
            // A store at latitude 35.1 and longitude 139.2 gives "35.1,139.2".
            String latLng = store.getLatitude() + "," + store.getLongitude();
            replaceFragment(ShopDetailsFragment.newInstance(1, store.getId(), latLng), null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the page number is saved; onViewStateRestored reads it back with a default of 1.
        outState.putInt("key_pager", pager);
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            pager = savedInstanceState.getInt("key_pager", 1);
        }
    }

    @Override
    public void onStoresLoaded(final List stores) {
        hideCover();

        // The cover is hidden for every result, but the list is updated only when the view is
        // ready; a null list leaves the adapter unchanged.
        if (isViewReady) {

            this.stores = new ArrayList<Store>();

            if (stores != null) {
                for (Store store : (List<Store>) stores) {

                    // Stores with these ids are left out of the list
                    if (store.getId() != 4092 &&
                            store.getId() != 4091 &&
                            store.getId() != 4093 &&
                            store.getId() != 4094 &&
                            store.getId() != 4095)
                    {
                        this.stores.add(store);
                    }
                }

                // On later pages the adapter's items are cast to ArrayList and appended, so they
                // must already be an ArrayList, as the page-1 assignment ensures.
                if (pager == 1) {
                    adapter.items = this.stores;
                } else {
                    ((ArrayList) adapter.items).addAll(this.stores);
                }


                // Recomputes distances for the newly added stores from the last known location
                // before the adapter redraws.
                if (location != null) {
                    updateLocation(location);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }
}
