/*
 * Shows stores in an expandable list of titled groups, with a text filter and each store's
 * distance from the current location. checkLocationPermission and onResume ask for fine location.
 * Once that is settled, ensureGpsEnabled either shows a GPS dialog or starts LoadShopListTask, and
 * fetchShopList performs the blocking GET for the store list. The groups field is the shared
 * state: the adapter recomputes every position from it on each call, using the ShopGroup.expanded
 * and Store.isShown flags that applySearchFilter sets. Location callbacks rewrite store distances,
 * and item click events open ShopDetailsFragment.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.dialog.CommonDialog;
import jp.alvorix.shoppass.genkisushi.utils.GPSTracker;

import display.MessageDisplay;
import events.ItemClickEvent;
import eventbus.Subscribe;
import base.BaseFragment;
import base.StoreChildClickListener;
import base.SearchEditorActionListener;
import base.GpsLocationListener;
import base.GpsDialogListener;
import views.ShopSearchView;
import presenters.ShopSearchPresenter;
import util.CommonUtils;
import util.ImageLoaderUtils;
import util.KeyboardUtils;

/**
 * Serves as its presenter's view and as a LocationListener; setUpViews hands this fragment to
 * GPSTracker, so location callbacks arrive in onLocationChanged and the provider methods below.
 */
public class PrefSearchFragment extends BaseFragment<ShopSearchPresenter> implements ShopSearchView, LocationListener {
    public static final int DEFAULT_INDEX = 0;
    public StoreListAdapter adapter;
    @BindView(R.id.rl_back_nav)
    RelativeLayout btBackNav;
    public GPSTracker gpsTracker;
    @BindView(R.id.expandableListView1)
    ExpandableListView expandableListView;
    /**
     * The adapter reads this list on every count and lookup instead of copying it, so changes show
     * after notifyDataSetChanged; an empty list yields zero groups.
     */
    public List<ShopGroup> groups = new ArrayList<>();
    public boolean hasLocationPermission = false;
    public boolean showGpsDialog = true;
    /**
     * Set when onResume fires a permission request and cleared only on a grant, so later resumes
     * do not prompt again while a request is open or after a denial.
     */
    public boolean permissionRequestPending = false;
    /**
     * Latest known fix, written by setUpViews, onStatusChanged and updateDistances.
     */
    public Location lastLocation;

    @BindView(R.id.ed_search_value)
    EditText mEdSearch;
    public LocationManager locationManager;

    /**
     * Here expanded doubles as a visibility flag: getGroupAt skips groups where it is false, and
     * applySearchFilter sets it to whether any store in the group is shown.
     */
    public final class ShopGroup {
        public boolean expanded = false;
        /**
         * Raw list holding Store objects, cast to Store wherever it is read.
         */
        public final ArrayList stores = new ArrayList();
        public String title = "";

        public ShopGroup(String title2) {
            this.title = title2;
        }
    }

    /**
     * Reports only visible data: groups are indexed through getGroupAt and children through
     * getStoreAt, and both skip hidden entries on every call instead of caching.
     */
    public final class StoreListAdapter extends BaseExpandableListAdapter {
        public Context context = null;
        public List<ShopGroup> groups = new ArrayList<>();

        @Override
        public final boolean hasStableIds() {
            return true;
        }

        @Override
        public final boolean isChildSelectable(int i, int i2) {
            return true;
        }

        public StoreListAdapter(Context context2) {
            this.context = context2;
        }

        @Override
        public final long getChildId(int i, int i2) {
            return (long) i2;
        }

        @Override
        public final int getGroupCount() {
            // A group counts once when it is expanded and holds at least one shown store; e.g.
            // groups [expanded with 2 shown, collapsed, expanded with none shown] give 1.
            int i = 0;
            for (int i2 = 0; i2 < PrefSearchFragment.this.groups.size(); i2++) {
                int i3 = 0;
                if (PrefSearchFragment.this.groups.get(i2).expanded) {
                    for (int i4 = 0; i4 < PrefSearchFragment.this.groups.get(i2).stores.size(); i4++) {
                        if (((Store) PrefSearchFragment.this.groups.get(i2).stores.get(i4)).isShown) {
                            i3 = 1;
                        }
                    }
                }
                i += i3;
            }
            return i;
        }

        @Override
        public final Object getChild(int i, int i2) {
            return PrefSearchFragment.getStoreAt(PrefSearchFragment.this, i, i2);
        }

        @Override
        public final int getChildrenCount(int i) {
            // getGroupAt returns null past the last visible group, so i must be below
            // getGroupCount.
            ShopGroup groupAt = PrefSearchFragment.this.getGroupAt(i);
            int i2 = 0;
            for (int i3 = 0; i3 < groupAt.stores.size(); i3++) {
                i2 += ((Store) groupAt.stores.get(i3)).isShown ? 1 : 0;
            }
            return i2;
        }

        @Override
        public final Object getGroup(int i) {
            return PrefSearchFragment.this.getGroupAt(i);
        }

        @Override
        public final long getGroupId(int i) {
            return (long) i;
        }

        @Override
        public final View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_pref, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_logo_item_search);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_shop_name);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_distance);
            // Resolves the row through the same visible-position mapping as getChild.
            Store storeAt = PrefSearchFragment.getStoreAt(PrefSearchFragment.this, i, i2);
            ImageLoaderUtils.loadImage(this.context, storeAt.getImageUrl(), imageView);
            KeyboardUtils.setText(storeAt.getName(), textView, false);
            double m = storeAt.getDistance();
            String str = "";
            // Distance is in meters: zero or less shows the no-distance text (updateDistances sets
            // 0 for stores without coordinates), above 100 km a fixed label, below 1 km whole
            // meters, e.g. 734.9 gives 734m.
            if (m <= 0.0d) {
                str = this.context.getString(R.string.no_distance);
            } else if (m > 100000.0d) {
                str = "100km+";
            } else if (m < 1000.0d) {
                StringBuilder sb = new StringBuilder();
                sb.append((int) m);
                sb.append("m");
                str = sb.toString();
            } else {
                StringBuilder sb2 = new StringBuilder();
                // Formats to one decimal with '.' as separator so Double.valueOf can parse it
                // back, then the int cast drops the decimal; e.g. 2345 m gives 2.345, then 2.3,
                // then 2km. A parse failure leaves 0 and shows 0km.
                double d = m / 1000.0d;
                double d2 = 0.0d;
                try {
                    DecimalFormatSymbols instance = new DecimalFormatSymbols(Locale.JAPAN);
                    instance.setDecimalSeparator('.');
                    instance.setGroupingSeparator(',');
                    d2 = Double.valueOf(new DecimalFormat("#.#", instance).format(d)).doubleValue();
                } catch (NumberFormatException unused) {
                }
                sb2.append((int) d2);
                sb2.append("km");
                str = sb2.toString();
            }
            KeyboardUtils.setText(str, textView2, false);
            return inflate;
        }

        @Override
        public final View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
            // Builds a new header each time: full width (-1 is MATCH_PARENT), 128 pixels tall,
            // showing the group title.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, 128);
            TextView textView = new TextView(this.context);
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(20.0f);
            textView.setGravity(19);
            textView.setPadding(64, 0, 0, 0);
            textView.setText(((ShopGroup) getGroup(i)).title);
            ((ExpandableListView) viewGroup).expandGroup(i);
            return textView;
        }
    }

    @Override
    public final void onPrepareArguments(Bundle bundle) {
    }

    /**
     * Arguments are empty; onPrepareArguments reads nothing from them.
     */
    public static PrefSearchFragment newInstance() {
        PrefSearchFragment prefSearchFragment = new PrefSearchFragment();
        prefSearchFragment.setArguments(new Bundle());
        return prefSearchFragment;
    }

    /**
     * Returns the groups that hold at least one store, in their original order, and marks each of
     * them expanded on the shared objects; empty groups are dropped and left untouched.
     */
    public static ArrayList filterNonEmptyGroups(List<ShopGroup> list) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).stores.size() > 0) {
                ((ShopGroup) list.get(i)).expanded = true;
                arrayList.add(list.get(i));
            }
        }
        return arrayList;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.repeater_fragment_pref_search;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onShopsLoaded(List<Store> list) {
    }

    @Override
    public final void checkLocationPermission() {
        // Creates the presenter when it is missing; both branches point its view back at this
        // fragment.
        if (this.presenter == null) {
            this.presenter = new ShopSearchPresenter();
            ((ShopSearchPresenter) this.presenter).view = this;
        } else {
            ((ShopSearchPresenter) this.presenter).view = this;
        }
        // Below API 23 permissions are granted at install time, so this path goes straight to the
        // GPS check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 23) {
                Context context = getContext();
                StringBuilder sb = new StringBuilder();
                sb.append("android.permission.");
                sb.append("ACCESS_FINE_LOCATION");
                // A result of 0 is PERMISSION_GRANTED.
                boolean z = ContextCompat.checkSelfPermission(context, sb.toString()) == 0;
                String str = "ACCESS_FINE_LOCATION";
                if (z) {
                    this.hasLocationPermission = true;
                    ensureGpsEnabled();
                } else {
                    this.hasLocationPermission = false;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("android.permission.");
                    sb2.append(str);
                    // Either way the list loads without location. Only the no-rationale path also
                    // requests the permission, using code 10, which onRequestPermissionsResult
                    // matches.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), sb2.toString())) {
                        loadShopList();
                    } else {
                        String[] strArr = new String[1];
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("android.permission.");
                        sb3.append(str);
                        strArr[0] = sb3.toString();
                        ActivityCompat.requestPermissions(getActivity(), strArr, 10);
                        loadShopList();
                    }
                }
            } else {
                this.locationManager = (LocationManager) getContext().getSystemService("location");
                this.locationManager.requestLocationUpdates("gps", 3000, 10.0f, new GpsLocationListener(this));
            }
        } else {
            ensureGpsEnabled();
        }
    }

    @Override
    public final void setUpViews() {
        setTitle(getContext().getResources().getString(R.string.title_fragment_pref_search), false);
        getBaseActivity().setupToolbar();
        // The adapter must exist before applySearchFilter or updateDistances run, because both
        // call into it.
        this.adapter = new StoreListAdapter(getContext());
        this.expandableListView.setAdapter(this.adapter);
        this.gpsTracker = new GPSTracker(getContext(), this);
        // The result of this first call is discarded; lastLocation is stored only when the tracker
        // reports it can get a location.
        this.gpsTracker.getLocation();
        if (this.gpsTracker.canGetLocation) {
            this.lastLocation = this.gpsTracker.getLocation();
        }
        this.expandableListView.setOnChildClickListener(new StoreChildClickListener(this));
        this.expandableListView.setOnGroupClickListener(new GroupClickListener());
        this.mEdSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * With GPS off and showGpsDialog true, shows a dialog that a tap outside cannot dismiss and
     * leaves the next step to GpsDialogListener; otherwise it loads the list at once.
     */
    public final void ensureGpsEnabled() {
        getContext();
        if (!isGpsEnabled() && this.showGpsDialog) {
            Context context = getContext();
            CommonDialog commonDialog = new CommonDialog(context);
            commonDialog.setTitleText(context.getResources().getString(R.string.gps_enabled));
            commonDialog.setMessageText(context.getResources().getString(R.string.gps_setting));
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.listener = new GpsDialogListener(this);
            commonDialog.show();
        } else {
            loadShopList();
        }
    }

    public final void loadShopList() {
        new LoadShopListTask(this).execute(new Void[0]);
    }

    /**
     * Substring match on each store's search name, case-sensitive; an empty query shows every
     * store. Each group's expanded flag then tracks whether any store stays shown, e.g. query "ab"
     * keeps a store named "xaby".
     */
    public final void applySearchFilter() {
        String obj = this.mEdSearch.getText().toString();
        for (int i = 0; i < this.groups.size(); i++) {
            ArrayList arrayList = this.groups.get(i).stores;
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                Store store = (Store) arrayList.get(i2);
                ((Store) arrayList.get(i2)).isShown = store.getSearchName().contains(obj) || "".equals(obj);
            }
            boolean z = false;
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                if (((Store) arrayList.get(i3)).isShown) {
                    z = true;
                }
            }
            this.groups.get(i).expanded = z;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a visible child position to a store by skipping hidden entries; e.g. stores [A shown, B
     * hidden, C shown] with i2 = 1 give C. Returns null when i2 is past the last shown store.
     */
    public static Store getStoreAt(PrefSearchFragment fragment, int i, int i2) {
        ArrayList arrayList = fragment.getGroupAt(i).stores;
        int i3 = 0;
        int i4 = 0;
        while (i3 < arrayList.size()) {
            if (!((Store) arrayList.get(i3)).isShown) {
                i3++;
            } else if (i4 == i2) {
                return (Store) arrayList.get(i3);
            } else {
                i4++;
                i3++;
            }
        }
        return null;
    }

    /**
     * Returns the i-th group, counting expanded groups only; e.g. [X collapsed, Y expanded, Z
     * expanded] with i = 1 gives Z. Returns null when fewer groups qualify.
     */
    public final ShopGroup getGroupAt(int i) {
        int i2 = 0;
        for (int i3 = 0; i3 < this.groups.size(); i3++) {
            if (this.groups.get(i3).expanded) {
                if (i2 == i) {
                    return this.groups.get(i3);
                }
                i2++;
            }
        }
        return null;
    }

    @OnClick({2131296524, 2131296510, 2131296659})
    public void onClick(View view) {
        // Cancel empties the search box before refiltering, which then shows all stores; search
        // refilters with the typed text. Other ids do nothing here.
        int id = view.getId();
        if (id != R.id.iv_cancel) {
            if (id == R.id.iv_search) {
                hideKeyboard();
                applySearchFilter();
            }
        } else {
            hideKeyboard();
            KeyboardUtils.setText("", this.mEdSearch, false);
            applySearchFilter();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checks permission again on each resume unless a request is still open; a grant only sets
        // the flag and does not reload the list.
        if (!this.permissionRequestPending && Build.VERSION.SDK_INT >= 23) {
            Context context = getContext();
            StringBuilder sb = new StringBuilder();
            sb.append("android.permission.");
            sb.append("ACCESS_FINE_LOCATION");
            boolean z = ContextCompat.checkSelfPermission(context, sb.toString()) == 0;
            String str = "ACCESS_FINE_LOCATION";
            if (z) {
                this.hasLocationPermission = true;
                return;
            }
            this.hasLocationPermission = false;
            // Asks only when no rationale is due, setting the pending flag before the request.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), new StringBuilder("android.permission.").append(str).toString())) {
                this.permissionRequestPending = true;
                ActivityCompat.requestPermissions(getActivity(), new String[]{new StringBuilder("android.permission.").append(str).toString()}, 10);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Code 10 matches both request sites. An empty result array counts as a denial and loads
        // the list without location; a grant runs the GPS check and clears the pending flag.
        if (i == 10) {
            if (iArr.length <= 0 || iArr[0] != 0) {
                this.hasLocationPermission = false;
                loadShopList();
                return;
            }
            this.hasLocationPermission = true;
            ensureGpsEnabled();
            this.permissionRequestPending = false;
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (location != null) {
            updateDistances(location);
        }
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
        // Refreshes lastLocation only; existing distances stay as they are.
        this.lastLocation = this.gpsTracker.getLocation();
    }

    @Override
    public final void onProviderEnabled(String str) {
        // Recomputes distances only when the tracker reports a location is available.
        if (this.gpsTracker.canGetLocation) {
            updateDistances(this.gpsTracker.getLocation());
        }
    }

    @Override
    public final void onProviderDisabled(String str) {
    }

    public final void updateDistances(Location location) {
        // On API 23+ without permission, distances are updated only when GPS is enabled; otherwise
        // the method returns before lastLocation changes.
        if (Build.VERSION.SDK_INT >= 23 && !this.hasLocationPermission) {
            getContext();
            if (!isGpsEnabled()) {
                return;
            }
        }
        this.lastLocation = location;
        if (location != null) {
            StoreListAdapter storeListAdapter = this.adapter;
            // Walks the groups in the adapter's own list, not the fragment's groups field, and
            // refreshes the view once after every store is updated.
            Iterator<ShopGroup> iterator = storeListAdapter.groups.iterator();
            while (iterator.hasNext()) {
                for (Store store : (ArrayList<Store>) iterator.next().stores) {
                    // A latitude of -1 marks a store without coordinates
                    if (store.getLatitude() == -1.0d) {
                        store.setDistance(0.0d);
                        continue;
                    }
                    Location storeLocation = new Location("");
                    storeLocation.setLatitude(store.getLatitude());
                    storeLocation.setLongitude(store.getLongitude());
                    // distanceTo returns meters, the unit the thresholds in getChildView expect.
                    store.setDistance(location.distanceTo(storeLocation));
                    location.getLatitude();
                    location.getLongitude();
                }
            }
            storeListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
    }

    @Subscribe
    public void onItemClick(ItemClickEvent itemClickEvent) {
        hideKeyboard();
        // Only events of type 15 open details; the store's coordinates are passed on as a
        // "lat,lng" string.
        if (itemClickEvent.type == 15) {
            Store store = (Store) itemClickEvent.data;
            StringBuilder sb = new StringBuilder();
            sb.append(store.getLatitude());
            sb.append(",");
            sb.append(store.getLongitude());
            replaceFragment(ShopDetailsFragment.newInstance(1, store.getId(), sb.toString()), null);
        }
    }

    @Override
    public final void showToast(int i, int i2) {
        // The first argument is ignored; only the message resource is shown.
        MessageDisplay.show(getContext(), i2);
    }

    /**
     * Blocks until the response arrives. It sends the app token, the member's user code (empty
     * when null), the installed version code and the login flag as query parameters.
     */
    public static String fetchShopList(PrefSearchFragment prefSearchFragment, String str) throws IOException {
        String str2 = "";
        try {
            Token token = App.instance.getToken();
            String userCode = Member.getInstance().getUserCode();
            if (userCode == null) {
                userCode = str2;
            }
            String valueOf = String.valueOf(CommonUtils.getLoginFlag());
            Activity activity = prefSearchFragment.getActivity();
            StringBuilder sb = new StringBuilder();
            sb.append(activity.getPackageName());
            sb.append("");
            String sb2 = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(prefSearchFragment.getActivity().getPackageManager().getPackageInfo(sb2, 0).versionCode);
            sb3.append(str2);
            str2 = sb3.toString();
            Uri parse = Uri.parse("https://shoplist.example/api/getShopList");
            Uri.Builder builder = new Uri.Builder();
            // Only scheme, authority and path are copied from the parsed base, so the query comes
            // solely from the parameters appended below.
            builder.scheme(parse.getScheme()).authority(parse.getAuthority()).path(parse.getPath());
            builder.appendQueryParameter("appToken", token.getAppToken());
            builder.appendQueryParameter("userCode", userCode);
            builder.appendQueryParameter("version", str2);
            builder.appendQueryParameter("loginFlg", valueOf);
            String builder2 = builder.build().toString();
            MediaType.parse("application/json; charset=utf-8");
            Request build = new Request.Builder().url(builder2).get().build();
            OkHttpClient okHttpClient = new OkHttpClient();
            // The mode "firstTime" cuts the read timeout to 5 seconds; any other mode keeps the
            // client default.
            if (str.equals("firstTime")) {
                okHttpClient.setReadTimeout(5, TimeUnit.SECONDS);
            }
            return okHttpClient.newCall(build).execute().body().string();
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
