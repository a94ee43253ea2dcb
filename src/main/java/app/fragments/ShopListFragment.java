/*
 * Shows member-selectable shops as an expandable list grouped by prefecture, with a keyword filter
 * and distances from the device location. loadData sets up the SearchPresenter and works out
 * location permission, which leads either to requestLocation, which may first ask the user to turn
 * on location services, or straight to fetchStores. fetchShopList returns the raw server response,
 * and showShopList parses it into StoreGroups. storeGroups and the adapter's groups hold the same
 * list, and the isShown and visible flags set by filterStores decide which groups and children
 * getVisibleGroup and findStoreAt count. Location updates from GPSTracker, the location callbacks
 * and the permission result all lead into updateDistances.
 */
package app.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import com.squareup.otto.Subscribe;
import helpers.LocationUpdateListener;
import listeners.StoreResultListener;
import app.core.ShopSettingBinding;
import app.dialogs.DialogCallback;
import app.dialogs.MessageDialog;
import app.events.ActionEvent;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import jp.alvorix.shoppass.genkisushi.utils.GPSTracker;
import app.presenters.SearchPresenter;

public class ShopListFragment extends BaseFragment<SearchPresenter> implements StoreResultListener, LocationListener {
    public static final int DEFAULT_GROUP = 0;

    public StoreListAdapter adapter;

    // View binding
    public ShopSettingBinding binding;

    /**
     * Groups in server order. filterStores writes isShown and visible on these objects, and
     * showShopList replaces the whole list.
     */
    public ArrayList<StoreGroup> storeGroups = new ArrayList<>();

    // Get last location
    public Location lastLocation;

    // Get location
    public GPSTracker gpsTracker;
    public LocationManager locationManager;

    // Permission
    public boolean hasLocationPermission = false;

    /**
     * When false, requestLocation loads the stores without asking the user to turn on location
     * services.
     */
    public boolean showGpsPrompt = true;

    // To check for not calling again request permission if permission is deny
    public boolean permissionRequested = false;

    public ShopListFragment() {
    }

    /**
     * @return A new instance of fragment ShopListFragment.
     */
    public static ShopListFragment newInstance() {
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle args) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root is the first element of the binding made from the same layout that getLayoutId
        // returns.
        rootView = (LinearLayout) ShopSettingBinding.bindSearchView(
                inflater.inflate(R.layout.repeater_fragment_pref_search, container, false)).first;
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
    }

    @Subscribe
    public void onItemClick(ActionEvent event) {
        hideKeyboard();
        // Only event kind 15 opens a store's details. The location is passed as
        // "latitude,longitude", the form ShopMapFragment.readArguments splits on the comma.
        if (event.kind == 15) {
            Store store = (Store) event.payload;
            String location = store.getLatitude() + "," + store.getLongitude();
            replaceFragment(ShopDetailsFragment.newInstance(1, store.getId(), location), null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.repeater_fragment_pref_search;
    }

    @Override
    public void loadData() {
        // The presenter is kept across calls, and its view is pointed at this fragment either way.
        if (presenter == null) {
            presenter = new SearchPresenter();
            presenter.view = this;
        } else {
            presenter.view = this;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // With permission granted, the location path is followed. Otherwise the stores
                // load without location, and permission is requested only when no rationale is
                // due. Request code 10 is matched in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    hasLocationPermission = true;
                    requestLocation();
                } else {
                    hasLocationPermission = false;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        fetchStores();
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
                        fetchStores();
                    }
                }
            } else {
                locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 10, new LocationUpdateListener(this, 2));
            }
        } else {
            // Below API 23 permissions are granted at install, so the location path is taken
            // directly.
            requestLocation();
        }
    }

    @Override
    public void bindViews(View view) {
        binding = ShopSettingBinding.bindSearchView(view);

        setupTitleBar(getContext().getResources().getString(R.string.title_fragment_pref_search), false);
        ((TopActivity) getActivity()).hideFooter();

        adapter = new StoreListAdapter(this, getContext());
        ((ExpandableListView) binding.third).setAdapter(adapter);
        // GPSTracker gets this fragment as its LocationListener. getLocation is called before
        // canGetLocation is read, and lastLocation is set only when canGetLocation is true.
        gpsTracker = new GPSTracker(getContext(), this);
        gpsTracker.getLocation();
        if (gpsTracker.canGetLocation)
            this.lastLocation = gpsTracker.getLocation();
        ((ExpandableListView) binding.third).setOnChildClickListener(new StoreChildClickListener(this));
        ((ExpandableListView) binding.third).setOnGroupClickListener(new StoreGroupClickListener());
        ((EditText) binding.second).setOnEditorActionListener(new SearchEditorActionListener(this));
        ((ImageView) binding.fifth).setOnClickListener(new SearchClickListener(this, 0));
        ((ImageView) binding.fourth).setOnClickListener(new SearchClickListener(this, 1));
    }

    // Asks the user to turn on location services before loading the stores
    public final void requestLocation() {
        // The dialog appears only when location or network is unavailable and the prompt is
        // enabled; the positive button loads the stores anyway.
        if (isLocationAndNetworkAvailable() || !showGpsPrompt) {
            fetchStores();
        } else {
            Context context = getContext();
            MessageDialog messageDialog = new MessageDialog(context);
            messageDialog.setMessage(context.getResources().getString(R.string.gps_enabled));
            messageDialog.setTitle(context.getResources().getString(R.string.gps_setting));
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.listener = new DialogCallback() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onPositiveClick() {
                    fetchStores();
                }

                @Override
                public void onOptionSelected(int result) {
                    // Opens the system location settings; this path does not fetch the stores.
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            };
            messageDialog.show();
        }
    }

    public final void fetchStores() {
        // Reached from every permission and location outcome, so the list loads whether or not
        // location is available.
        new StoreFetchTask(this, 2).execute(new Void[0]);
    }

    public final void filterStores() {
        // Matching is a case-sensitive substring test on the store name, and an empty keyword
        // shows every store. For example, "Shin" keeps "Shinjuku" but not "shinjuku".
        String keyword = ((EditText) binding.second).getText().toString();

        for (int g = 0; g < this.storeGroups.size(); g++) {
            ArrayList<Store> stores = this.storeGroups.get(g).stores;

            for (int s = 0; s < stores.size(); s++) {
                stores.get(s).isShown = stores.get(s).getStoreName().contains(keyword) || "".equals(keyword);
            }
            // A group is visible when at least one of its stores is shown, so a group whose stores
            // all fail the keyword disappears.
            boolean visible = false;
            for (int s = 0; s < stores.size(); s++) {
                Store store = stores.get(s);
                if (stores.get(s).isShown) {
                    visible = true;
                }
            }
            this.storeGroups.get(g).visible = visible;
            adapter.notifyDataSetChanged();
        }
    }

    public final StoreGroup getVisibleGroup(int position) {
        // rc counts only visible groups, so position is an index among visible groups. With
        // visibility [true, false, true], position 1 returns the third group, and a position past
        // the visible count returns null.
        int rc = 0;

        for (int g = 0; g < this.storeGroups.size(); g++) {
            if (this.storeGroups.get(g).visible) {
                if (rc == position) {
                    return this.storeGroups.get(g);
                }
                rc++;
            }
        }
        return null;
    }

    public static Store findStoreAt(ShopListFragment listFragment, int groupPosition, int childPosition) {
        // The child index likewise counts only shown stores in that group. group must not be null,
        // so groupPosition must be below the number of visible groups.
        StoreGroup group = listFragment.getVisibleGroup(groupPosition);
        int rc = 0;

        for (int s = 0; s < group.stores.size(); s++) {
            if (group.stores.get(s).isShown) {
                if (rc == childPosition) {
                    return group.stores.get(s);
                }
                rc++;
            }
        }
        return null;
    }

    // Loads the shop list; on failure the error message is returned instead of the response body
    public static String fetchShopList(ShopListFragment fragment, String mode) {
        // Any exception is caught and its message returned, so the caller gets a String either
        // way. showShopList's JSON parse then fails on an error text and leaves the list
        // unchanged.
        try {
            Token token = App.instance.getToken();
            String code = Member.findMember().getCodeOfCoupon();
            // A member without a coupon code sends an empty userCode.
            String userCode = code == null ? "" : code;
            PackageInfo packageInfo = fragment.getActivity().getPackageManager()
                    .getPackageInfo(fragment.getActivity().getPackageName(), 0);
            long versionCode = packageInfo.versionCode;
            Uri uri = Uri.parse("https://shop-api.example/api/getShopList");
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(uri.getScheme());
            builder.authority(uri.getAuthority());
            builder.path(uri.getPath());
            builder.appendQueryParameter("appToken", token.getToken());
            builder.appendQueryParameter("userCode", userCode);
            builder.appendQueryParameter("version", String.valueOf(versionCode));
            String url = builder.build().toString();
            // The User-Agent is "Android/" followed by the app's version name.
            String userAgent = "Android/" + packageInfo.versionName;
            MediaType.parse("application/json; charset=utf-8");
            Request request = new Request.Builder().url(url).get().header("User-Agent", userAgent).build();
            OkHttpClient client = new OkHttpClient();
            // Only the "firstTime" mode sets a 5-second read timeout; other modes keep the
            // client's default.
            if (mode.equals("firstTime")) {
                client.setReadTimeout(5L, TimeUnit.SECONDS);
            }
            // A blocking call that runs on the calling thread.
            return client.newCall(request).execute().body().string();
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Shows the shop list answered by fetchShopList: one group per prefecture ("prefectures", each
     * with its "name", a prefecture number, and its "stores"), every store shown, then the
     * distances from the last location.
     */
    public final void showShopList(String response) {
        // Returns when the view is not ready, so a response that arrives after the view is gone is
        // dropped.
        if (!isViewReady) {
            return;
        }
        try {
            String[] prefectures = getResources().getStringArray(R.array.prefectures);
            JSONArray groups = new JSONObject(response).getJSONArray("prefectures");
            ArrayList<StoreGroup> list = new ArrayList<>();
            for (int g = 0; g < groups.length(); g++) {
                JSONObject group = groups.getJSONObject(g);
                String name = group.getString("name");
                try {
                    // A numeric name is used as an index into the prefectures array, so "13" shows
                    // item 13 of that array. A non-number or an out-of-range index leaves the name
                    // as sent.
                    name = prefectures[Integer.parseInt(name)];
                } catch (Exception e) {
                    // A name that is not a prefecture number is shown as it is.
                }
                StoreGroup storeGroup = new StoreGroup(name);
                JSONArray stores = group.getJSONArray("stores");
                for (int i = 0; i < stores.length(); i++) {
                    // Each store is parsed into a Store with the app's Gson and starts shown,
                    // which clears any earlier keyword filter.
                    Store store = App.instance.getGson().fromJson(stores.getJSONObject(i).toString(), Store.class);
                    store.isShown = true;
                    storeGroup.stores.add(store);
                }
                // Groups with no stores are kept but not visible.
                storeGroup.visible = storeGroup.stores.size() > 0;
                list.add(storeGroup);
            }
            // storeGroups and adapter.groups share one list, so filtering and distances act on
            // exactly what the adapter shows.
            this.storeGroups = list;
            adapter.groups = list;
            adapter.notifyDataSetChanged();
            if (this.lastLocation != null) {
                updateDistances(this.lastLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStoresLoaded(List storeGroups) {
    }

    @Override
    public void showError(int type, int messageId) {
        kotlin.text.f_2.showApiError(getContext(), messageId);
    }

    public final void updateDistances(Location location) {

        // On API 23 and above, distances are skipped only when permission is missing and location
        // or network is also unavailable; either one alone lets it go on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasLocationPermission && !isLocationAndNetworkAvailable()){
                return;
            }
        }
        // The location is stored before the null check, so a null clears lastLocation.
        this.lastLocation = location;
        if (location == null) {
            return;
        }

        for (StoreGroup group : (ArrayList<StoreGroup>) adapter.groups) {
            for (Store store : (ArrayList<Store>) group.stores) {
                // A store whose latitude is exactly -1.0 gets distance 0 in place of a computed
                // one.
                if (store.getLatitude() == -1.0) {
                    store.setDistance(0.0);
                } else {
                    Location store_location = new Location("");
                    store_location.setLatitude(store.getLatitude());
                    store_location.setLongitude(store.getLongitude());
                    // Location.distanceTo gives the distance in meters between the two points.
                    store.setDistance(location.distanceTo(store_location));

                    location.getLatitude();
                    location.getLongitude();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Only refreshes lastLocation; distances are not recomputed here.
        this.lastLocation = gpsTracker.getLocation();
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Recomputes distances only when the tracker reports it can give a location.
        if (gpsTracker.canGetLocation)
          updateDistances(gpsTracker.getLocation());
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Null updates are ignored, so this callback never clears lastLocation.
        if (location != null) {
            updateDistances(location);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 10 is the request code used by loadData and onResume. On grant, the location path runs
        // and permissionRequested is cleared so a later resume can check again; on denial, the
        // stores load without location.
        if (requestCode == 10) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                hasLocationPermission = true;
                requestLocation();
                permissionRequested = false;
            } else {
                // Permission denied
                hasLocationPermission = false;
                fetchStores();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // On API 23 and above, each resume rechecks permission unless a request from here is
        // pending. It asks only when no rationale is due and does not fetch stores itself.
        if (!permissionRequested && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                hasLocationPermission = true;
            } else {
                hasLocationPermission = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    permissionRequested = true;
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION},
                            10);
                }
            }
        }
    }
}
