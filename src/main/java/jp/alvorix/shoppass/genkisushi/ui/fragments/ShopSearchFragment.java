/*
 * Searches for stores by the text in the search box, first near the device's current location and
 * then without it, and shows the results in a paged list. Permission and GPS checks in
 * initPresenter, onResume and onRequestPermissionsResult decide when searchShops runs. The GPS
 * tracker and the LocationListener callbacks keep lastLocation and the list's distances current.
 * searchShops hands the text, location and page to the presenter, and onStoresLoaded receives a
 * store list, filters and deduplicates it, and fills the adapter. page, searchState and
 * hasSearched are shared across these calls and steer a one-time fallback to a search without
 * location.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import callbacks.DialogCallback;
import events.ItemClickEvent;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.adapters.ShopAdapter;
import jp.alvorix.shoppass.genkisushi.ui.dialog.CommonDialog;
import jp.alvorix.shoppass.genkisushi.utils.GPSTracker;

import listeners.ScrollListenerBase;
import messages.MessageDisplay;
import presenters.ShopSearchPresenter;

import uibase.BaseFragment;
import uibase.EditorActionListener;
import uibase.LocationListenerImpl;
import uibase.GpsDialogListener;

import utils.AnalyticsUtils;
import utils.EditTextUtils;

import views.ShopSearchView;

public class ShopSearchFragment extends BaseFragment<ShopSearchPresenter>
    implements ShopSearchView, LocationListener {

  @BindView(R.id.rl_back_nav)
  RelativeLayout btBackNav;

  /**
   * Built in onCreate; setupViews attaches it to the list, and onStoresLoaded either replaces or
   * extends its stores.
   */
  public ShopAdapter adapter;
  /**
   * 1-based result page: searchShops sets it to 1 for a new search and adds one for each
   * load-more, and it is saved and restored under key_pager.
   */
  public int page = 1;
  public GPSTracker gpsTracker;
  public LocationManager locationManager;

  public Location lastLocation;
  /**
   * 1 asks the presenter for stores near lastLocation and 2 asks without a location; searchShops
   * resets it to 1 only while hasSearched is false.
   */
  public int searchState = 1;
  public ArrayList searchResults;
  public boolean hasSearched = false;  // カレント地点近辺の店舗が見つからないときは一回だけ実行する制御変数

  @BindView(R.id.recycle_shop)
  RecyclerView mRecyclerShop;

  @BindView(R.id.ed_search_value)
  EditText mEdSearch;

  @BindView(R.id.show_search_explain_text)
  RelativeLayout rvShowSearchText;

  public boolean fromShopCard;
  public boolean fromStamp;
  /**
   * Either "main" or "shopCard"; the back-press callback returns to the previous screen only for
   * "shopCard", and to the root otherwise.
   */
  public String currentMode = "main";

  /**
   * Set by the permission checks in initPresenter, onResume and onRequestPermissionsResult, and
   * read by updateLocation.
   */
  public boolean hasLocationPermission = false;
  /**
   * True once a location permission request has been sent, so onResume does not request again
   * until a granted result clears it.
   */
  public boolean permissionRequested = false;

  public OnBackPressedCallback backPressedCallback;

  /**
   * Both conditions must hold: the GPS provider is enabled and a network is connected or
   * connecting. If either system lookup throws, the exception is printed and true is returned.
   */
  public static boolean isLocationAvailable() {
    try {
      LocationManager lm = (LocationManager) App.instance.getApplicationContext()
          .getSystemService(Context.LOCATION_SERVICE);
      boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
      ConnectivityManager cm = (ConnectivityManager) App.instance.getApplicationContext()
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = cm.getActiveNetworkInfo();
      boolean networkConnected = info != null && info.isConnectedOrConnecting();
      return gpsEnabled && networkConnected;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }

  /**
   * Creates the presenter only once; on later calls it just points the presenter's view back at
   * this fragment. With the permission granted it goes on to the GPS check. When the system says a
   * rationale should be shown, it searches without asking. Otherwise it requests
   * ACCESS_FINE_LOCATION with request code 10, which is the code onRequestPermissionsResult
   * handles.
   */
  @Override
  public final void initPresenter() {
    if (presenter == null) {
      presenter = new ShopSearchPresenter();
      presenter.view = this;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (ContextCompat.checkSelfPermission(getContext(),
              Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            hasLocationPermission = true;
            checkGpsAndLocate();
          } else {
            hasLocationPermission = false;
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)) {
              searchShops(false);
            } else {
              // Set before the request so that onResume does not ask a second time while this
              // request is pending.
              permissionRequested = true;
              ActivityCompat.requestPermissions(getActivity(),
                  new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                  10);
            }
          }
        } else {
          locationManager = (LocationManager) getContext()
              .getSystemService(Context.LOCATION_SERVICE);

          locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000L, 10.0F,
              new LocationListenerImpl(this));
        }
      } else {
        // Below Android M there is no runtime permission, so the GPS check runs directly.
        checkGpsAndLocate();
      }
    } else {
      presenter.view = this;
    }
  }

  /**
   * Only an entry from a shop card sets currentMode to "shopCard". A shop-card or stamp-card entry
   * gets a title with a back control, and any other entry gets a plain title. gpsTracker is
   * created here, so a search started before this point runs with lastLocation null.
   */
  @Override
  public final void setupViews() {
    // 店舗検索から直接店舗カードに移る場合以外は、店舗検索の画面から出る場合一番下部に戻る
    currentMode = "main";
    if (this.fromShopCard) {
      // 店舗カードから移った場合
      currentMode = "shopCard";
      showTitleWithBack(getContext().getResources().getString(R.string.title_fragment_shop_search),
          true, false);
    } else {
      if (this.fromStamp) {
        // スタンプカードから移った場合
        showTitleWithBack(getContext().getResources().getString(R.string.title_fragment_shop_search),
            true, false);
      } else {
        showTitle(getContext().getResources().getString(R.string.title_fragment_shop_search),
            false);
      }
    }

    getMainActivity().refreshHeader();
    hideKeyboard();
    gpsTracker = new GPSTracker(getContext(), this);
    mRecyclerShop.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerShop.setAdapter(adapter);
    mRecyclerShop.i(scrollListener);
    mEdSearch.setOnEditorActionListener(new EditorActionListener(this));
  }

  /**
   * Searches at once when isLocationAvailable passes. Otherwise it shows a GPS settings dialog
   * that an outside touch cannot close, and its button handling goes to GpsDialogListener.
   */
  public final void checkGpsAndLocate() {
    if (isLocationAvailable()) {
      searchShops(false);
    } else {
      Context context = getContext();
      CommonDialog dialog = new CommonDialog(context);
      dialog.setTitleText(context.getResources().getString(R.string.gps_enabled));
      dialog.setMessageText(context.getResources().getString(R.string.gps_setting));
      dialog.setCanceledOnTouchOutside(false);
      dialog.listener = new GpsDialogListener(this);
      dialog.show();
    }
  }

  // 一覧の末尾までスクロールしたら次のページを読み込む
  public final ScrollListenerBase scrollListener = new ScrollListenerBase() {
    // Each load-more loads the next page, using the same text and the same location rules as the
    // first page.
    @Override
    public final void onLoadMore() {
      searchShops(true);
    }
  };

  /**
   * b is true for the next page and false for a new first-page search. The location is refreshed
   * from gpsTracker only when it can supply one, which also updates list distances; with no
   * tracker, lastLocation is cleared. A location search runs only when there is a location and
   * searchState is 1; otherwise searchState becomes 2 and the presenter gets null. In both cases a
   * "locationInfoIsEmpty" reply shows the error dialog that leads to PrefSearchFragment.
   */
  public final void searchShops(boolean b) {
    showLoading();
    // 現在地を取得する
    if (gpsTracker != null) {
      gpsTracker.getLocation();
      if (gpsTracker.canGetLocation) {
        lastLocation = gpsTracker.getLocation();
        updateLocation(lastLocation);
      }
    } else {
      lastLocation = null;
    }

    // For example, two load-mores after a fresh search give page 3, and the next fresh search sets
    // it back to 1.
    if (b) {
      page++;
    } else {
      page = 1;
      // previousItemCount is reset together with page, so a new first page does not reuse the old
      // list's count.
      scrollListener.previousItemCount = 0;
    }
    // After the fallback has run, hasSearched stays true and searchState stays 2. Later page loads
    // keep searching without location until a search or cancel tap resets hasSearched.
    if (!hasSearched) {
      searchState = 1;
    }
    if (lastLocation != null && searchState == 1) {
      if (rvShowSearchText != null) {
        // The explanation text is shown only for location-based searches; onStoresLoaded hides it
        // when the fallback runs.
        rvShowSearchText.setVisibility(View.VISIBLE);
      }

      if (presenter.searchStores(mEdSearch.getText().toString(), lastLocation, page)
          .equals("locationInfoIsEmpty")) {
        showErrorDialog(
            "位置情報の取得に失敗しました。店舗一覧画面を表示します。");
      }
    } else {
      searchState = 2;
      if (presenter.searchStores(mEdSearch.getText().toString(), null, page)
          .equals("locationInfoIsEmpty")) {
        showErrorDialog(
            "位置情報の取得に失敗しました。店舗一覧画面を表示します。");
      }
    }
  }

  /**
   * Shows a dialog with only an OK button, titled with the message. Both OK and dismissing open a
   * new PrefSearchFragment with showGpsDialog false.
   */
  public final void showErrorDialog(String a_errorMessage){
    try{
      CommonDialog dialog = new CommonDialog(getContext());
      // OKボタンだけを表示する
      dialog.hideCancelButton();
      dialog.setTitleText(a_errorMessage);
      dialog.setMessageText("");
      dialog.listener = new DialogCallback() {
        @Override
        public final void onDialogButtonClick(int buttonId) {
          // OKボタンをクリックしたときの処理
          PrefSearchFragment fragment = PrefSearchFragment.newInstance();
          fragment.showGpsDialog = false;
          openFragment(fragment, null);
        }

        @Override
        public final void onDismiss() {
          PrefSearchFragment fragment = PrefSearchFragment.newInstance();
          fragment.showGpsDialog = false;
          openFragment(fragment, null);
        }

        @Override
        public final void onCancel() {
          // 何もしない
        }
      };
      dialog.show();
    }catch(Exception e){
      String emsg = e.getMessage();
    }
  }

  /**
   * The first empty result of a location search, while hasSearched is false, triggers the one-time
   * fallback. With an empty search box it shows the no-nearby-stores dialog; otherwise it searches
   * again from page 1. That search runs without location because hasSearched is now true and
   * searchState is 2. Any other result sets hasSearched and, if the fragment is still active, is
   * merged into the adapter.
   */
  @Override
  public final void onStoresLoaded(List<Store> stores) {
    if (stores.size() == 0 && searchState == 1 && !hasSearched) {
        hasSearched = true;
        searchState = 2;
        if (TextUtils.isEmpty(mEdSearch.getText().toString())) {
        showErrorDialog("近隣店舗情報がありません。店舗一覧画面を表示します。");
        } else {
        // Example: "ramen" near the user returns 0 stores, so this re-runs "ramen" with a null
        // location.
        searchShops(false);
        }
      rvShowSearchText.setVisibility(View.GONE);
      return;
    }
     else {
      hasSearched = true;
      // An inactive fragment skips the list update and leaves the loading indicator as it is.
      if (!isActive) {
        return;
      }

      searchResults = new ArrayList<>();
      for (Store row : stores) {
        // 店舗IDが「4095」、「4092」、「4091」、「4093」、「4094」のものは表示対象外とする
        if(row.getAppShopId() == 4095 || row.getAppShopId() == 4092 || row.getAppShopId() == 4091
                || row.getAppShopId() == 4093 || row.getAppShopId() == 4094) {
          continue;
        }
        boolean isExist = false;
        // Rows whose app shop id is already in the adapter are dropped, so an overlapping page
        // adds only new stores. The ids are compared with intValue because == on two Integer
        // objects compares references.
        for (Store a : adapter.stores) {
          if (a.getAppShopId().intValue() == row.getAppShopId().intValue()) {
            isExist = true;
            break;
          }
        }
        if (!isExist) {
          searchResults.add(row);
        }
      }

      // Page 1 replaces the adapter's list and later pages append to it; when no new rows remain,
      // the adapter keeps its current list.
      if (searchResults != null && searchResults.size() > 0) {
        if (page == 1) {
          adapter.stores = searchResults;
        } else {
          adapter.stores.addAll(searchResults);
        }
      }

      // After a search without location, the rows still get distances from the last known
      // location, if there is one.
      if (lastLocation != null && searchState == 2) {
        updateLocation(lastLocation);
      }

      adapter.notifyDataSetChanged();
      hideLoading();
    }
  }

  /**
   * On Android M and above, the location is ignored when the permission flag is false and
   * isLocationAvailable also fails. Otherwise lastLocation is replaced, and a non-null value is
   * passed to adapter.updateDistances.
   */
  public final void updateLocation(Location location) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (!hasLocationPermission && !isLocationAvailable()) return;
    }

    lastLocation = location;
    if (location != null) {
      adapter.updateDistances(location);
    }
  }

  /**
   * Registers a back-press callback tied to this fragment's lifecycle and builds the adapter;
   * setupViews and onDestroyView rely on both existing.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    backPressedCallback = new OnBackPressedCallback(true) {
      @Override
      public final void handleOnBackPressed() {
        if (currentMode.equals("shopCard") == true) {
          // 店舗カード一覧画面から「店舗登録」で移動してきた場合は、店舗カード一覧画面に戻る
          backToPrevious();
        } else {
          backToRoot();
        }
      }
    };
    requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    adapter = new ShopAdapter(getContext(), eventBus);
  }

  @Override
  public final void onDestroyView() {
    // Removed here because it was added in onCreate with the fragment as owner, and it would
    // otherwise keep handling back presses after the view is gone.
    backPressedCallback.remove();
    super.onDestroyView();
    hideKeyboard();
  }

  /**
   * A missing key reads as false, which gives the plain-title setup and back-to-root behaviour.
   */
  @Override
  public final void readArguments(Bundle bundle) {
    fromShopCard = bundle.getBoolean("key_from_shopcard");
    fromStamp = bundle.getBoolean("key_from_stamp");
  }

  @Override
  public final int getLayoutId() {
    return R.layout.repeater_fragment_shop_search;
  }

  /**
   * Search and cancel both clear the list and hasSearched, so the new page-1 search tries the
   * location first again; cancel also empties the search box first. rl_back_nav is routed here too
   * but matches no case.
   */
  @OnClick({R.id.iv_search, R.id.iv_cancel, R.id.rl_back_nav})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_search:
        hideKeyboard();
        hasSearched = false;
        adapter.clearStores();
        searchShops(false);
        break;
      case R.id.iv_cancel:
        hideKeyboard();
        EditTextUtils.setText("", mEdSearch, false);
        hasSearched = false;
        adapter.clearStores();
        searchShops(false);
        break;
    }
  }

  /**
   * Only events of type 15 carry a Store. For such an event, a bundle with member_status,
   * app_shop_id and bland_id is handed to AnalyticsUtils.firebaseAnalytics. Then the shop's
   * details open with its coordinate as "latitude,longitude", for example "35.0,135.0".
   */
  @p5.h_2
  public void onItemClick(ItemClickEvent event) {
    hideKeyboard();
    if (event.type == 15) {
        Store store = (Store) event.data;

        String coordinate = store.getCoordinate().getLatitude() + "," + store.getCoordinate().getLongitude();
        String appShopId = String.valueOf(store.getAppShopId());
        String brandId = String.valueOf(store.getBrandId());

        Bundle bundle = new Bundle();
        bundle.putString("member_status", "0");
        bundle.putString("app_shop_id", appShopId);
        bundle.putString("bland_id", brandId);
        AnalyticsUtils.firebaseAnalytics.a(bundle, "search_shop_loccation");

        ShopDetailsFragment shopDetailsFragment = ShopDetailsFragment.newInstance(
            1, store.getAppShopId(), coordinate);
        openFragment(shopDetailsFragment, null);
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Restores the page from key_pager, using 1 when the key is absent.
   */
  @Override
  public final void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (savedInstanceState != null) {
      page = savedInstanceState.getInt("key_pager", 1);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("key_pager", page);
  }

  /**
   * A positive button restarts the search from page 1. In every case the loading indicator is
   * hidden and resultData is passed to MessageDisplay.showError.
   */
  @Override
  public final void onDialogResult(int resultCode, int resultData) {
    if (resultData == DialogInterface.BUTTON_POSITIVE) {
      searchShops(false);
    }
    hideLoading();
    MessageDisplay.showError(getContext(), resultData);
  }

  @Override
  public final void onLocationChanged(Location location) {
    if (location != null) {
      updateLocation(location);
    }
  }

  /**
   * Each provider callback builds a new GPSTracker, so later searches read the current provider
   * state; only onProviderEnabled also pushes a location to the list.
   */
  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {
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
  public final void onProviderDisabled(String provider) {
    gpsTracker = new GPSTracker(getContext(), this);
  }

  /**
   * Unless a request is already pending, the permission is re-read on each resume. When it is
   * missing and no rationale is required, it is requested again with code 10.
   */
  @Override
  public final void onResume() {
    super.onResume();
    if (!permissionRequested && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(getContext(),
          Manifest.permission.ACCESS_FINE_LOCATION)
          == PackageManager.PERMISSION_GRANTED) {
        hasLocationPermission = true;
      } else {
        hasLocationPermission = false;
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION)) {
          permissionRequested = true;
          ActivityCompat.requestPermissions(getActivity(),
              new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
              10);
        }
      }
    }
  }

  /**
   * Handles only request code 10. A grant runs the GPS check and clears permissionRequested so a
   * later resume may check again. A denial searches without location and leaves
   * permissionRequested set.
   */
  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    if (requestCode == 10) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        checkGpsAndLocate();
        hasLocationPermission = true;
        permissionRequested = false;
      } else {
        searchShops(false);
        hasLocationPermission = false;
      }
    }
  }
}
