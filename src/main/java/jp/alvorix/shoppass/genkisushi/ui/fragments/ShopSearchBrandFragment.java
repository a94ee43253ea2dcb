/*
 * Shows a paged list of shops for one of three brands, picked by tabs, and keeps each shop's
 * distance in step with the device location. Startup goes through startLocationLookup, which
 * creates the presenter and either searches at once or asks for fine location permission; the
 * answer comes back in onRequestPermissionsResult under request code 10. A brand switch marks one
 * tab selected, resets pageNumber to 1, empties the adapter and calls searchShops with that
 * brand's keyword, while scrolling calls searchShops again with hasNextPage true. searchShops
 * refreshes the location and asks the presenter for a page. onShopsLoaded then replaces or extends
 * the adapter's list, with brandType, pageNumber and lastLocation as the state these paths share.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.adapters.ShopAdapter;
import jp.alvorix.shoppass.genkisushi.ui.dialog.CommonDialog;
import jp.alvorix.shoppass.genkisushi.utils.GPSTracker;

import analytics.AnalyticsHelper;
import base.BaseFragment;
import base.GpsLocationListener;
import base.GpsSettingDialogListener;
import base.LocationFailedDialogListener;
import contract.ShopSearchView;
import event.ItemClickEvent;
import presenter.ShopSearchPresenter;
import scroll.ScrollListenerBase;

/**
 * ShopSearchView supplies startLocationLookup and onShopsLoaded for the presenter, whose view is
 * set to this fragment; LocationListener lets provider callbacks rebuild gpsTracker and pass new
 * fixes to updateLocation.
 */
public class ShopSearchBrandFragment extends BaseFragment<ShopSearchPresenter> implements ShopSearchView, LocationListener {
    /**
     * Written to the scroll listener's previousTotal whenever a search starts again from page 1,
     * so its stored total restarts from zero.
     */
    public static final int NONE = 0;

    @BindView(R.id.recycle_shop)
    RecyclerView mRecyclerShop;
    @BindView(R.id.btn_genkiSushiBrand)
    RelativeLayout btn_genkiSushiBrand;
    @BindView(R.id.btn_oubeiBrand)
    RelativeLayout btn_oubeiBrand;
    @BindView(R.id.btn_senryoBrand)
    RelativeLayout btn_senryoBrand;
    @BindView(R.id.tab_genki)
    ImageView tab_genki;
    @BindView(R.id.tab_uobei)
    ImageView tab_uobei;
    @BindView(R.id.tab_senryo)
    ImageView tab_senryo;
    @BindView(R.id.rl_back_nav)
    RelativeLayout btBackNav;

    /**
     * Rebuilt whenever a provider changes state; searchShops reads a fix from it only when
     * canGetLocation is set, and treats a null tracker as having no location.
     */
    public GPSTracker gpsTracker;
    public LocationManager locationManager;
    /**
     * Filtered copy of the last page passed to onShopsLoaded, rebuilt on each delivery.
     */
    public ArrayList<Store> stores;
    public ShopAdapter shopAdapter;
    /**
     * 1-based page sent to the presenter: reset to 1 on each fresh search or brand switch, raised
     * by one on each load-more, and saved under key_pager.
     */
    public int pageNumber = 1;
    public Location lastLocation;
    /**
     * 1, 2 or 3 picks the tab and the search keyword; the same three-way mapping is repeated in
     * nextPageListener, initViews, reloadBrandWithLocation, switchBrandTab and onClick, so a new
     * brand has to be added to each of them.
     */
    public int brandType = 1;
    /**
     * Set from the permission check or request result; updateLocation reads it to decide whether a
     * fix may be dropped.
     */
    public boolean hasLocationPermission = false;

    /**
     * Repeats the current brand's search with hasNextPage true, which raises pageNumber before the
     * request; a brandType outside 1 to 3 loads nothing.
     */
    public final ScrollListenerBase nextPageListener = new ScrollListenerBase() {
        @Override
        public final void onLoadMore() {
            if (brandType == 2) {
                searchShops("魚べい", true);
            } else if (brandType == 3) {
                searchShops("千両", true);
            } else if (brandType == 1) {
                searchShops("元気寿司", true);
            }
        }
    };

    /**
     * Returns false when the GPS provider is off or no active network is connected or connecting,
     * so both must hold for true; it uses the application context and needs no attached fragment.
     */
    public static boolean isGpsAndNetworkAvailable() {
        try {
            LocationManager lm = (LocationManager) App.instance.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network_enabled = false;
            ConnectivityManager connectivity = (ConnectivityManager) App.instance.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            // getActiveNetworkInfo gives null when no network is active, which leaves
            // network_enabled false and makes the method return false.
            if (activeNetwork != null) {
                network_enabled = activeNetwork.isConnectedOrConnecting();
            }
            if (!gps_enabled || !network_enabled) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /*
     * Creates the presenter once and checks the location permission before the first search.
     */
    @Override
    public final void startLocationLookup() {
        // The presenter is built only once; later calls only point its view back at this fragment,
        // so they start no search and no permission prompt.
        if (presenter == null) {
            presenter = new ShopSearchPresenter();
            presenter.view = this;
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // With permission granted, the search goes through reloadBrandWithLocation,
                    // which first checks GPS and network.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        hasLocationPermission = true;
                        reloadBrandWithLocation();
                    } else {
                        // A true rationale result means the user has declined before, so the first
                        // brand is searched without asking again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            searchShops("元気寿司", false);
                        } else {
                            // Request code 10 has to match the case in onRequestPermissionsResult,
                            // which runs the search once the user answers.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
                        }
                    }
                } else {
                    locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 10, new GpsLocationListener(this));
                }
            } else {
                reloadBrandWithLocation();
            }
        } else {
            presenter.view = this;
        }
    }

    @Override
    public final void initViews() {
        String title = getContext().getResources().getString(R.string.title_fragment_shop_search);
        setupHeader(title, true, false);
        getBaseActivity().refreshHeader();
        hideKeyboard();

        Context context = getContext();
        // The tracker receives this fragment as a LocationListener.
        gpsTracker = new GPSTracker(context, this);

        mRecyclerShop.setLayoutManager(new LinearLayoutManager(0));
        // shopAdapter is built in onCreate, which runs before the view exists, so the same adapter
        // and its stores are reused when the view is made again.
        mRecyclerShop.setAdapter(shopAdapter);
        mRecyclerShop.i(nextPageListener);

        // Restores the tab highlight from brandType, which outlives the view.
        if (brandType == 1) {
            btn_genkiSushiBrand.setSelected(true);
            btn_oubeiBrand.setSelected(false);
            btn_senryoBrand.setSelected(false);
            android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo, tab_genki);
        } else if (brandType == 2) {
            btn_genkiSushiBrand.setSelected(false);
            btn_oubeiBrand.setSelected(true);
            btn_senryoBrand.setSelected(false);
            android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo_off, tab_genki);
            android.support.v4.media.a_2.g(this, R.drawable.tab_uobei_logo, tab_uobei);
            android.support.v4.media.a_2.g(this, R.drawable.tab_senryo_logo_off, tab_senryo);
        } else if (brandType == 3) {
            btn_genkiSushiBrand.setSelected(false);
            btn_oubeiBrand.setSelected(false);
            btn_senryoBrand.setSelected(true);
            android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo_off, tab_genki);
            android.support.v4.media.a_2.g(this, R.drawable.tab_uobei_logo_off, tab_uobei);
            android.support.v4.media.a_2.g(this, R.drawable.tab_senryo_logo, tab_senryo);
        }
    }

    /**
     * When GPS or network is off, shows a settings dialog that an outside touch cannot close and
     * searches nothing; otherwise it reruns the current brand from page 1.
     */
    public final void reloadBrandWithLocation() {
        if (!isGpsAndNetworkAvailable()) {
            Context context = getContext();
            CommonDialog cDF = new CommonDialog(context);
            cDF.setTitleText(context.getResources().getString(R.string.gps_enabled));
            cDF.setMessageText(context.getResources().getString(R.string.gps_setting));
            cDF.setCanceledOnTouchOutside(false);
            cDF.listener = new GpsSettingDialogListener(this);
            cDF.show();
        } else {
            // Same per-brand reset as onClick, driven by the current brandType rather than by a
            // clicked tab.
            if (brandType == 1) {
                hideKeyboard();
                btn_genkiSushiBrand.setSelected(true);
                android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo, tab_genki);
                android.support.v4.media.a_2.g(this, R.drawable.tab_uobei_logo_off, tab_uobei);
                android.support.v4.media.a_2.g(this, R.drawable.tab_senryo_logo_off, tab_senryo);
                btn_oubeiBrand.setSelected(false);
                btn_senryoBrand.setSelected(false);
                brandType = 1;
                pageNumber = 1;
                shopAdapter.clearStores();
                searchShops("元気寿司",false);
            } else if (brandType == 2) {
                hideKeyboard();
                btn_genkiSushiBrand.setSelected(false);
                btn_oubeiBrand.setSelected(true);
                android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo_off, tab_genki);
                android.support.v4.media.a_2.g(this, R.drawable.tab_uobei_logo, tab_uobei);
                android.support.v4.media.a_2.g(this, R.drawable.tab_senryo_logo_off, tab_senryo);
                btn_senryoBrand.setSelected(false);
                brandType = 2;
                pageNumber = 1;
                shopAdapter.clearStores();
                searchShops("魚べい",false);
            } else if (brandType == 3) {
                hideKeyboard();
                btn_genkiSushiBrand.setSelected(false);
                btn_oubeiBrand.setSelected(false);
                btn_senryoBrand.setSelected(true);
                android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo_off, tab_genki);
                android.support.v4.media.a_2.g(this, R.drawable.tab_uobei_logo_off, tab_uobei);
                android.support.v4.media.a_2.g(this, R.drawable.tab_senryo_logo, tab_senryo);
                brandType = 3;
                pageNumber = 1;
                shopAdapter.clearStores();
                searchShops("千両",false);
            }
        }
    }

    /**
     * Shows the loader, refreshes lastLocation, sets the page, then asks the presenter. For
     * example, on page 3, hasNextPage true requests page 4 and false requests page 1.
     */
    public final void searchShops(final String keyword, boolean hasNextPage) {
        showLoading();
        // With no tracker the location is cleared, so updateLocation stores null and leaves
        // distances alone.
        if (gpsTracker == null) {
            lastLocation = null;
            updateLocation(lastLocation);
        } else {
            gpsTracker.getLocation();
            // When canGetLocation is false, lastLocation keeps whatever it held before.
            if (gpsTracker.canGetLocation) {
                lastLocation = gpsTracker.getLocation();
                updateLocation(lastLocation);
            }
        }
        if (hasNextPage) {
            pageNumber += 1;
        } else {
            pageNumber = 1;
            // Resetting previousTotal together with the page keeps the scroll listener in step
            // with the emptied list.
            nextPageListener.previousTotal = NONE;
        }

        // The presenter returns a status string; only locationInfoIsEmpty is acted on here, and
        // the shops themselves arrive through onShopsLoaded.
        String location_data = presenter.loadShops(keyword, null, pageNumber);

        //位置情報がnullの場合
        if (location_data.equals("locationInfoIsEmpty")) {
            // The dialog shows only its confirm button and LocationFailedDialogListener handles
            // its close; any exception from building or showing it is caught, so searchShops
            // itself does not throw.
            try {
                CommonDialog cdv = new CommonDialog(getContext());
                cdv.hideCancelButton();
                cdv.setTitleText("位置情報の取得に失敗しました。店舗一覧画面を表示します。");
                cdv.setMessageText("");
                cdv.listener = new LocationFailedDialogListener(this);
                cdv.show();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Reruns the current brand from page 1 without the GPS and network check that
     * reloadBrandWithLocation makes.
     */
    public final void switchBrandTab() {
        if (brandType == 1) {
            hideKeyboard();
            btn_genkiSushiBrand.setSelected(true);
            android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo, tab_genki);
            android.support.v4.media.a_2.g(this, R.drawable.tab_uobei_logo_off, tab_uobei);
            android.support.v4.media.a_2.g(this, R.drawable.tab_senryo_logo_off, tab_senryo);
            btn_oubeiBrand.setSelected(false);
            btn_senryoBrand.setSelected(false);
            brandType = 1;
            pageNumber = 1;
            shopAdapter.clearStores();
            searchShops("元気寿司",false);
        } else if (brandType == 2) {
            hideKeyboard();
            btn_genkiSushiBrand.setSelected(false);
            btn_oubeiBrand.setSelected(true);
            android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo_off, tab_genki);
            android.support.v4.media.a_2.g(this, R.drawable.tab_uobei_logo, tab_uobei);
            android.support.v4.media.a_2.g(this, R.drawable.tab_senryo_logo_off, tab_senryo);
            btn_senryoBrand.setSelected(false);
            brandType = 2;
            pageNumber = 1;
            shopAdapter.clearStores();
            searchShops("魚べい",false);
        } else if (brandType == 3) {
            hideKeyboard();
            btn_genkiSushiBrand.setSelected(false);
            btn_oubeiBrand.setSelected(false);
            btn_senryoBrand.setSelected(true);
            android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo_off, tab_genki);
            android.support.v4.media.a_2.g(this, R.drawable.tab_uobei_logo_off, tab_uobei);
            android.support.v4.media.a_2.g(this, R.drawable.tab_senryo_logo, tab_senryo);
            brandType = 3;
            pageNumber = 1;
            shopAdapter.clearStores();
            searchShops("千両",false);
        }
    }

    /**
     * On API 23 and up, a fix is ignored entirely, lastLocation included, when permission is held
     * but GPS or network is down. Otherwise the fix is stored, and a non-null one goes to the
     * adapter's updateDistances before the list is redrawn. For example, with permission held and
     * the network off, nothing changes.
     */
    public final void updateLocation(Location location) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (hasLocationPermission && !isGpsAndNetworkAvailable()) return;
        }
        lastLocation = location;
        if (location == null) return;
        shopAdapter.updateDistances(location);
        shopAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onShopsLoaded(List<Store> shops) {
        // hideLoading runs before the viewAvailable check, so the loader is cleared even when the
        // view is gone.
        hideLoading();
        if (!viewAvailable) return;

        stores = new ArrayList<Store>();

        // A null list leaves the adapter's rows and the stores field as they were, apart from the
        // fresh empty stores list.
        if (shops != null) {
            for (Store shop: shops) {
                // Shops with ids 4091 to 4095 are left out of every page.
                if (shop.getShopId() != 4092 && shop.getShopId() != 4091 && shop.getShopId() != 4093 && shop.getShopId() != 4094 && shop.getShopId() != 4095) {
                    stores.add(shop);
                }
            }
            // Page 1 replaces the adapter's list and later pages are appended to it; pages that
            // keep 20 and then 18 shops give 38 rows after page 2.
            if (pageNumber == 1) {
                shopAdapter.stores = stores;
            } else {
                shopAdapter.stores.addAll(stores);
            }

            // The new rows get distances from the last known fix.
            if (lastLocation != null) {
                updateLocation(lastLocation);
            }
            shopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each tab sets its own selected state and images and sets brandType, then clears the adapter
     * before searching with false, so page 1 of the new brand is not merged with the old brand's
     * rows.
     */
    @OnClick({R.id.btn_genkiSushiBrand, R.id.btn_oubeiBrand, R.id.btn_senryoBrand})
    public void onClick(RelativeLayout btn) {
        switch (btn.getId()) {
            case R.id.btn_genkiSushiBrand:
                hideKeyboard();
                btn_genkiSushiBrand.setSelected(true);
                android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo, tab_genki);
                android.support.v4.media.a_2.g(this, R.drawable.tab_uobei_logo_off, tab_uobei);
                android.support.v4.media.a_2.g(this, R.drawable.tab_senryo_logo_off, tab_senryo);
                btn_oubeiBrand.setSelected(false);
                btn_senryoBrand.setSelected(false);
                brandType = 1;
                pageNumber = 1;
                shopAdapter.clearStores();
                searchShops("元気寿司",false);
                break;
            case R.id.btn_oubeiBrand:
                hideKeyboard();
                btn_genkiSushiBrand.setSelected(false);
                btn_oubeiBrand.setSelected(true);
                android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo_off, tab_genki);
                android.support.v4.media.a_2.g(this, R.drawable.tab_uobei_logo, tab_uobei);
                android.support.v4.media.a_2.g(this, R.drawable.tab_senryo_logo_off, tab_senryo);
                btn_senryoBrand.setSelected(false);
                brandType = 2;
                pageNumber = 1;
                shopAdapter.clearStores();
                searchShops("魚べい",false);
                break;
            case R.id.btn_senryoBrand:
                hideKeyboard();
                btn_genkiSushiBrand.setSelected(false);
                btn_oubeiBrand.setSelected(false);
                btn_senryoBrand.setSelected(true);
                android.support.v4.media.a_2.g(this, R.drawable.tab_genki_logo_off, tab_genki);
                android.support.v4.media.a_2.g(this, R.drawable.tab_uobei_logo_off, tab_uobei);
                android.support.v4.media.a_2.g(this, R.drawable.tab_senryo_logo, tab_senryo);
                brandType = 3;
                pageNumber = 1;
                shopAdapter.clearStores();
                searchShops("千両",false);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here and not in initViews, so one adapter and its stores last for the fragment's
        // whole life.
        shopAdapter = new ShopAdapter(getContext(), bus);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_shop_search_brand;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        hideKeyboard();
    }

    @Override
    public final void handleArguments(Bundle extras) {
        extras.getBoolean("FromTop");
    }

    @p5.h_2
    public void onItemClick(ItemClickEvent event) {
        hideKeyboard();
        // Acts only on events of type 15, whose data has to be a Store.
        if (event.type == 15) {
            Store store = (Store) event.data;
            // Latitude and longitude joined by a comma; a shop at 35.6, 139.7 gives "35.6,139.7".
            String loc_params = store.getLocation().getLatitude() + "," +
                    store.getLocation().getLongitude();
            String storeId = String.valueOf(store.getShopId());
            String blandId = String.valueOf(store.getBrandId());

            //FA
            Bundle bundle = new Bundle();
            bundle.putString("member_status", "0");
            bundle.putString("app_shop_id", storeId);
            bundle.putString("bland_id", blandId);
            // Logs the shop and brand ids before the details screen opens.
            AnalyticsHelper.firebaseAnalytics.a(bundle, "search_shop_bland");

            addFragment(ShopDetailsFragment.newInstance(1, store.getShopId(), loc_params), null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode) {
        // On RESULT_OK the search starts again from page 1; hideLoading runs for any result.
        if (resultCode == Activity.RESULT_OK) {
            searchShops(null, false);
        }
        hideLoading();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 10: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    reloadBrandWithLocation();
                    hasLocationPermission = true;
                } else {
                    searchShops("元気寿司", false);
                    hasLocationPermission = false;
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onViewStateRestored, which falls back to 1 when key_pager is absent.
        outState.putInt("key_pager", pageNumber);
    }

    @Override
    public final void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            pageNumber = savedInstanceState.getInt("key_pager", 1);
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Each new fix passes through the permission and provider checks in updateLocation.
        updateLocation(location);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        // A provider status change replaces gpsTracker, so the next searchShops reads from a fresh
        // tracker.
        gpsTracker = new GPSTracker(getContext(), this);
    }

    @Override
    public final void onProviderEnabled(String provider) {
        // When a provider comes back, a fresh tracker is built and its fix, if it can give one,
        // updates distances at once.
        gpsTracker = new GPSTracker(getContext(), this);
        if (gpsTracker.canGetLocation) {
            updateLocation(gpsTracker.getLocation());
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        gpsTracker = new GPSTracker(getContext(), this);
    }

}
