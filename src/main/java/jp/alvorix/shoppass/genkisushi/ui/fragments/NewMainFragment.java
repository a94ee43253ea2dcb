/*
 * Runs the app's top screen: an auto-advancing Information carousel, a two-row notification
 * summary, three banners and a short wait-time list, with taps routed to other fragments through
 * pushFragment. setupViews wires the views and starts the first fetch; onResume refreshes
 * notifications, restarts the five-second slide timer and checks GPS; onPause and onDestroyView
 * stop sliding and release the receiver. Wait times come from two blocking HTTP calls in an
 * AsyncTask and are cached in static fields for three minutes, shared by every instance. A
 * wait-time row tap stores selectedStore and opens a dialog, and onReserveClick acts on that
 * store.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;
import base.InformationUpdateReceiver;
import base.SettingsClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import event.ItemClickEvent;

import format.DateFormatUtil;

import indicator.PageIndicator;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.adapters.ViewPagerInformationAdapter;
import jp.alvorix.shoppass.genkisushi.ui.dialog.ClickWaitingTimeCellDialog;
import jp.alvorix.shoppass.genkisushi.ui.dialog.CommonDialog;
import jp.alvorix.shoppass.genkisushi.utils.GPSTracker;

import listener.ShopListListener;
import listener.StoreListener;

import org.json.JSONArray;
import org.json.JSONObject;

import presenter.MainPresenter;

import transform.ImageTransformation;

import utils.AnalyticsHelper;
import utils.CommonUtils;
import utils.ImageLoaderUtils;
import utils.KeyboardUtils;
import utils.ViewUtils;

/**
 * トップ画面
 */
public class NewMainFragment extends BaseFragment<MainPresenter>
        implements ViewPagerInformationAdapter.InformationSelectListener, StoreListener,
        ShopListListener, LocationListener {
    @BindView(R.id.viewPagerTop)
    ViewPager mViewPagerShop;
    @BindView(R.id.ln_infor)
    View ln_infor;
    public ViewPagerInformationAdapter informationAdapter;
    public List<Information> informations;
    @BindView(R.id.iv_noslide)
    ImageView iv_noslide;
    @BindView(R.id.banner1)
    ImageView banner1;
    @BindView(R.id.banner2)
    ImageView banner2;
    @BindView(R.id.banner3)
    ImageView banner3;
    @BindView(R.id.tv_noInfo)
    TextView tv_noInfo;
    @BindView(R.id.tv_firstInformationDate)
    TextView tv_firstInformationDate;
    @BindView(R.id.tv_firstInformationTitle)
    TextView tv_firstInformationTitle;
    @BindView(R.id.tv_firstInformationUnRead)
    TextView tv_firstInformationUnRead;
    @BindView(R.id.tv_secondInformationDate)
    TextView tv_secondInformationDate;
    @BindView(R.id.tv_secondInformationTitle)
    TextView tv_secondInformationTitle;
    @BindView(R.id.tv_secondInformationUnRead)
    TextView tv_secondInformationUnRead;
    @BindView(R.id.btn_notificationList)
    TextView btn_notificationList;
    @BindView(R.id.ln_infor1)
    RelativeLayout lnInfor1;
    @BindView(R.id.ln_infor2)
    RelativeLayout lnInfor2;
    @BindView(R.id.btn_takeout)
    RelativeLayout btnTakeoutLayout;
    @BindView(R.id.btn_yoyaku)
    RelativeLayout btnYoyakuLayout;
    public InformationUpdateReceiver informationReceiver;
    public IntentFilter informationFilter;
    /**
     * Created at field init and recreated in setupViews if onDestroy nulled it; the slide runnable
     * is posted on it in onResume and removed in onPause, so one resume-pause cycle runs one timer
     * chain.
     */
    public Handler handler = new Handler();
    public int currentPage = 0;
    public int pageCount = 0;
    /**
     * Read by the slide runnable; the touch listener clears it on finger down and sets it on
     * release, and onPause and onDestroyView clear it, so touching or leaving the screen freezes
     * the carousel without cancelling the timer.
     */
    public Boolean autoSlideEnabled = false;
    /**
     * Guards the read of autoSlideEnabled and the currentPage update inside the slide runnable.
     */
    public final Object slideLock = new Object();
    public final int slideDelayMs = 5000;
    /**
     * Advances the carousel one page without animation, then re-posts itself every slideDelayMs
     * whether or not sliding is enabled. After showing the last page it sets currentPage to -1 so
     * the next tick pre-increments to 0; with pageCount 3 and currentPage 0 the ticks show pages
     * 1, 2, then 0.
     */
    public Runnable autoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (slideLock) {
                if (autoSlideEnabled) {
                    mViewPagerShop.setCurrentItem(++currentPage, false);
                    if (currentPage >= (pageCount-1)) {
                        currentPage =-1;
                    }
                }
            }
            handler.postDelayed(this, slideDelayMs);
        }
    };

    @BindView(R.id.listViewWaitTime)
    ListView listViewWaitTime;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.gpsView)
    LinearLayout gpsView;
    @BindView(R.id.gpsTextView)
    TextView gpsTextView;
    @BindView(R.id.gpsImageView)
    ImageView gpsImageView;
    /**
     * Static, so the list survives fragment recreation and is shared by every instance; after a
     * successful fetch it holds at most three shops with a reservation wait time, and it is the
     * backing list handed to the wait-time adapter.
     */
    public static ArrayList<WaitTimeShop> waitTimeShops = new ArrayList<>();
    /**
     * Start time of the last fetch, static like the list; refreshWaitTimes reuses the list for
     * three minutes after it. It is set before the requests run, so a failed fetch still holds off
     * refetching for that window.
     */
    public static Date lastWaitTimeFetch = null;
    public GPSTracker gpsTracker = null;
    /**
     * Most recent location fix, from GPSTracker at setup or from onLocationChanged; fetchStoreList
     * sends it as the location query parameter, or an empty value while it is null.
     */
    public Location lastLocation = null;
    /**
     * Set by a wait-time row tap, either from Store.findById or as a new Store built from the row,
     * and read by onReserveClick.
     */
    public Store selectedStore = null;
    /**
     * True when the tapped row's store was not found by Store.findById; passed on to
     * AuthenticClubFragment in onReserveClick.
     */
    public boolean storeNotRegistered = false;

    @BindView(R.id.yoyakuImageView)
    ImageView yoyakuImageView;

    @BindView(R.id.footer_menu)
    LinearLayout fotterMenuLayout;
    @BindView(R.id.footer_menu2)
    LinearLayout fotterMenuLayout2;
    @BindView(R.id.takeoutImgView)
    ImageView takeoutImgView;
    @BindView(R.id.blue)
    LinearLayout blueLayout;
    @BindView(R.id.btn_ec)
    RelativeLayout btnEcLayout;

    /**
     * The presenter's view points back at this fragment; the notice-row taps pass presenter.view
     * to Information.refresh.
     */
    @Override
    public void createPresenter() {
        presenter = new MainPresenter();
        presenter.view = this;
    }

    @Override
    public void setupViews() {
        getHostActivity().initUi();

        if (handler == null) handler = new Handler();
        // GPSTracker gets this fragment as its LocationListener, so later fixes arrive in
        // onLocationChanged; the first fix is kept only when canGetLocation is true after the
        // initial getLocation call.
        gpsTracker = new GPSTracker(getContext(), this);
        gpsTracker.getLocation();
        if (gpsTracker.canGetLocation) {
            lastLocation = gpsTracker.getLocation();
        }
        listViewWaitTime.setEmptyView(tvEmpty);

        // Each channel is drawn from 0 to 255 with alpha fixed at 255, so the root view gets a new
        // opaque color each time the views are set up.
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        rootView.setBackgroundColor(color);



        // bind buttons click listener
        RelativeLayout header = getActivity().findViewById(R.id.btn_setting);
        header.setOnClickListener(new SettingsClickListener(this));

        // リコメンドのViewPagerを設定する
        setupInformationPager();

        // refresh notification list with broadcast receiver
        informationReceiver = new InformationUpdateReceiver(this);
        // The receiver is registered on the activity for the information_update action and
        // unregistered in onDestroyView, so view setup and view teardown must stay paired.
        informationFilter = new IntentFilter();
        informationFilter.addAction("information_update");
        getActivity().registerReceiver(informationReceiver, informationFilter);
        // Only logged-in users fetch here; onResume calls refreshWaitTimes without this check when
        // GPS is on and the GPS prompt was already hidden.
        if (BaseFragment.isLoggedIn()) {
            refreshWaitTimes();
        }
        // Each id is looked up with Information.getById; a banner whose Information is missing
        // stays hidden.
        loadBanner(1735, banner1);
        loadBanner(1736, banner2);
        loadBanner(1737, banner3);
    }

    /**
     * Shows the cached list when the last fetch began less than three minutes ago; otherwise
     * stamps a new fetch time, runs the store-list and wait-time requests off the main thread,
     * merges them on the main thread and shows up to three shops. For a fetch started at minute 0,
     * a call at minute 2 reuses the cache and one at minute 3.5 refetches.
     */
    public void refreshWaitTimes() {
        // reuse the cached list when it was fetched within the last 3 minutes
        if (lastWaitTimeFetch == null) {
            lastWaitTimeFetch = new Date();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(lastWaitTimeFetch);
            cal.add(Calendar.MINUTE, 3);
            // Holds the last fetch time plus three minutes; the cache is reused while this moment
            // is still in the future, and at exactly three minutes a new fetch runs.
            Date oneMinuteLater = cal.getTime();
            Date now = new Date();
            if (oneMinuteLater.after(now)) {
                showWaitTimeList();
                return;
            } else {
                lastWaitTimeFetch = new Date();
            }
        }
        // The blocking HTTP calls must stay in doInBackground, since OkHttp's execute blocks the
        // calling thread and Android rejects network calls on the main thread; onPostExecute runs
        // back on the main thread.
        new AsyncTask<Void, Void, String>() {
            final ArrayList<WaitTimeShop> fetchedShops = new ArrayList<>();

            @Override
            protected String doInBackground(Void... voids) {
                String apiResstr = null;
                try {

                    // If the store list fails, the empty response makes JSONObject throw, the
                    // inner catch skips the wait-time call and the task returns the empty string.
                    apiResstr = fetchStoreList(NewMainFragment.this);
                    try {
                        // Stores are collected into a task-local list, which replaces the static
                        // list on the main thread in onPostExecute.
                        fetchedShops.clear();
                        JSONObject jsonObj = new JSONObject(apiResstr);
                        JSONArray stores = jsonObj.getJSONArray("stores");
                        for (int i = 0; i < stores.length(); ++i) {
                            JSONObject store = stores.getJSONObject(i);
                            // Each store needs id, store_name and brand_id; a missing key throws
                            // and ends the loop, keeping the stores added so far and skipping the
                            // wait-time request.
                            WaitTimeShop shop = new WaitTimeShop(store.getString("id"), store.getString("store_name"), store.getString("brand_id"));
                            fetchedShops.add(shop);
                        }
                        // The task's result is replaced by the wait-time response, so
                        // onPostExecute receives only that, and the store list lives in
                        // fetchedShops.
                        apiResstr = fetchWaitingTimes(NewMainFragment.this);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                return apiResstr;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);
                // The static list is replaced before parsing, so the fresh store list is in place
                // even before wait times are merged into it.
                waitTimeShops = fetchedShops;
                try {
                    try {
                        // The wait-time response must be a JSON array; if it is not, the catch
                        // below leaves waitTimeShops as the unmerged store list and the list view
                        // is not refreshed.
                        JSONArray shopWaitTimes = new JSONArray(response);

                        // Nested scan matching shopId to gmorepeaterShopId; the first matching
                        // entry fills both wait times and cgShopId, then the inner loop stops.
                        // Shops with no match keep null wait times and cgShopId.
                        for (int i=0; i<waitTimeShops.size(); ++i) {
                            for (int j=0; j<shopWaitTimes.length(); ++j) {
                                JSONObject shopWaitTime = shopWaitTimes.getJSONObject(j);
                                if (waitTimeShops.get(i).shopId.equals(shopWaitTime.getString("gmorepeaterShopId"))) {
                                    waitTimeShops.get(i).reservationWaitTime = shopWaitTime.getString("reservationWaitingTime");
                                    waitTimeShops.get(i).takeoutWaitTime = shopWaitTime.getString("takeoutWaitingTime");
                                    waitTimeShops.get(i).cgShopId = shopWaitTime.getString("cgShopId");
                                    break;
                                }
                            }
                        }

                        // Keeps, in store-list order, at most the first three shops that got a
                        // reservation wait time; with five stores where only the second has none,
                        // stores one, three and four remain.
                        ArrayList<WaitTimeShop> tempList = new ArrayList<>();
                        for (int i=0; i<waitTimeShops.size(); ++i) {
                            if (waitTimeShops.get(i).reservationWaitTime != null)
                                tempList.add(waitTimeShops.get(i));
                            if (tempList.size() >= 3)
                                break;
                        }
                        waitTimeShops = tempList;
                        showWaitTimeList();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Opens the system location settings; onResume hides the GPS prompt once the GPS provider is
     * found enabled.
     */
    @OnClick(R.id.gpsImageView)
    public void onClick(ImageView view) {
        if (view.getId() == R.id.gpsImageView) {
            Intent myIntent = new Intent();
            myIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(myIntent);
        }
    }

    /**
     * Builds the stores URL from the endpoint resource, adds the token, location and fixed paging
     * parameters (page 1, ten items) and runs a blocking GET. Any exception, such as a null token
     * or activity, is printed and an empty string is returned, so callers must treat empty as
     * failure. It must run off the main thread.
     */
    public static String fetchStoreList(NewMainFragment context) throws IOException
    {
        String response = "";
        String apiUrl =  context.getResources().getString(R.string.endpoint) + "/1/app/stores";
        try {
            Token apiToken = App.instance.getToken();
            String userCode = Member.getInstance().getCode();
            PackageInfo packageInfo = context.getActivity().getPackageManager()
                    .getPackageInfo(context.getActivity().getPackageName(), 0);
            String apiLoginFlag = String.valueOf(CommonUtils.getDeviceId());
            String apiVersion = String.valueOf(packageInfo.versionCode);
            String location = "";
            if (context.lastLocation == null) {
                location = "";
            } else {
                // Sent as latitude and longitude joined by a comma, for example 35.6,139.7.
                location = String.valueOf(context.lastLocation.getLatitude()) + "," + String.valueOf(context.lastLocation.getLongitude());
            }
            // Only the scheme, authority and path of the parsed URL are kept, so any query string
            // already in the endpoint resource is dropped before the new parameters are appended.
            Uri baseUri = Uri.parse(apiUrl);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(baseUri.getScheme());
            builder.authority(baseUri.getAuthority());
            builder.path(baseUri.getPath());
            builder.appendQueryParameter("token", apiToken.getValue());
            builder.appendQueryParameter("keyword", "");
            builder.appendQueryParameter("location", location);
            builder.appendQueryParameter("page_number", "1");
            builder.appendQueryParameter("number_item_page", "10");
            builder.appendQueryParameter("app_unique_option", "2");
            apiUrl = builder.build().toString();

            Request request = new Request.Builder()
                    .url(apiUrl)
                    .get()
                    .build();

            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);

            Response response1 = call.execute();
            // The body is read fully as a string; a non-success status still returns its body,
            // since only exceptions lead to the empty result.
            response = response1.body().string();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Requests the wait-time list with the app token, member code, app version code and device id
     * as loginFlg, using the same blocking GET and empty-string-on-failure rule as fetchStoreList.
     */
    public static String fetchWaitingTimes(NewMainFragment context) throws IOException
    {
        String response = "";
        String apiUrl = "https://takeout.restaurant-app.example/api/waitingTimeInfo";
        try {
            Token apiToken = App.instance.getToken();
            String userCode = Member.getInstance().getCode();
            // A null member code is sent as an empty userCode parameter rather than left out.
            if (userCode == null) userCode = "";
            String apiLoginFlag = String.valueOf(CommonUtils.getDeviceId());
            long apiVersion = context.getActivity().getPackageManager().getPackageInfo(context.getActivity().getPackageName(), 0).versionCode;
            Uri baseUri = Uri.parse(apiUrl);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(baseUri.getScheme());
            builder.authority(baseUri.getAuthority());
            builder.path(baseUri.getPath());
            builder.appendQueryParameter("appToken", apiToken.getValue());
            builder.appendQueryParameter("userCode", userCode);
            builder.appendQueryParameter("version", String.valueOf(apiVersion));
            builder.appendQueryParameter("loginFlg", apiLoginFlag);
            apiUrl = builder.build().toString();

            Request request = new Request.Builder()
                    .url(apiUrl)
                    .get()
                    .build();

            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);

            Response response1 = call.execute();
            response = response1.body().string();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Shows the banner only when an Information with the given id exists. A non-empty image URL is
     * loaded into the view with the ImageLoaderUtils header and an ImageTransformation; a null or
     * empty URL shows no_image_appmain instead. Tapping opens NoticeDetailFragment for that
     * Information.
     */
    public void loadBanner(Integer bannerId, ImageView banner) {
        Information info = Information.getById(bannerId);

        // Hidden first so a missing Information leaves nothing visible in the slot.
        banner.setVisibility(View.GONE);
        if (info != null) {
            Context context = getContext();
            String url;
            url = info.getImageUrl();
            if (url != null && !url.isEmpty()) {
                u0.g_2.d(banner);

                e1.i_2.a_2 imageOptionsBuilder = new e1.i_2.a_2();
                imageOptionsBuilder.a(ImageLoaderUtils.getHeader(context));
                e1.i_2 imageOptions = imageOptionsBuilder.b();
                e1.c_2 imageRequest = new e1.c_2(url, imageOptions);
                u0.d_2 request = u0.g_2.g(context).a(imageRequest);
                request.o = new ImageTransformation();
                request.s = s1.e_2.b;
                request.m = R.drawable.no_image_appmain;
                request.n = R.drawable.no_image_appmain;
                request.v = a1.b_2.RESULT;
                request.d(banner);

            } else {
                banner.setImageResource(R.drawable.no_image_appmain);
            }
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeDetailFragment fragment = NoticeDetailFragment.newInstance(info.getId(), info.getStoreId(),
                            info.getBody(), info.getLinkUrl(), 0, 2);
                    pushFragment(fragment, null);
                }
            });
            banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by the menu action sheets: pushes a WebViewFragment with the given title and URL onto
     * the given fragment's stack, with the header hidden and flagged as a menu page.
     */
    static public void openWebPage(NewMainFragment context, String term, String url) {
        WebViewFragment webViewFragment = WebViewFragment.newInstance();
        webViewFragment.title = term;
        webViewFragment.url = url;
        webViewFragment.showHeader = false;
        webViewFragment.isMenuPage = true;
        context.pushFragment(webViewFragment, null);
    }

    /**
     * Loads every Information, attaches a fresh adapter and, once the view is initialized, either
     * shows the pager with indicator dots, auto-slide and a touch pause, or hides it behind
     * iv_noslide when the list is empty. Each call adds one more page-change listener and replaces
     * the touch listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupInformationPager() {
        informations = Information.getAll();
        informationAdapter = new ViewPagerInformationAdapter(getHostActivity());
        informationAdapter.informationSelectListener = this;
        mViewPagerShop.setAdapter(informationAdapter);
        // Before viewInitialized the adapter is attached but left empty and nothing is shown;
        // refreshInformation calls this again while the list is still empty.
        if (!viewInitialized) {
            return;
        }
        View llIndicator;
        if (informations.size() > 0) {
            iv_noslide.setVisibility(View.GONE);
            mViewPagerShop.setVisibility(View.VISIBLE);
            llIndicator = getActivity().findViewById(R.id.llIndicator);
            llIndicator.setVisibility(View.VISIBLE);

            informationAdapter.informations.clear();
            informationAdapter.informations.addAll(informations);
            informationAdapter.notifyDataSetChanged();
            // Taken from the adapter after it is filled; the slide runnable wraps currentPage
            // around this count.
            pageCount = informationAdapter.getCount();
            LinearLayout linearLayout = getActivity().findViewById(R.id.llIndicator);
            PageIndicator indicator = new PageIndicator();
            indicator.dotSize = 9;
            indicator.dotMargin = 8;
            indicator.dotPadding = 8;
            indicator.wrapAround = false;
            indicator.viewPager = mViewPagerShop;
            indicator.container = linearLayout;
            linearLayout.setGravity(Gravity.CENTER);
            indicator.selectedPosition = 0;
            indicator.buildDots(false);
            // The indicator becomes the pager's page-change listener; the listener added below
            // stores the shown page in currentPage through its c callback, so auto-slide continues
            // from a page the user swiped to.
            indicator.viewPager.setOnPageChangeListener(indicator);
            mViewPagerShop.setCurrentItem(currentPage, true);
            autoSlideEnabled = true;
            mViewPagerShop.addOnPageChangeListener(new ViewPager.h_2() {
                @Override
                public void a(float v, int i, int i1) {
                    // do nothing
                }

                @Override
                public void b(int i) {
                    // do nothing
                }

                @Override
                public void c(int i) {
                    currentPage = i;
                }
            });
            mViewPagerShop.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            autoSlideEnabled = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            autoSlideEnabled = true;
                            // calls when touch release on ViewPager
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the pager still handles the
                    // swipe itself.
                    return false;
                }
            });
        } else {
            iv_noslide.setVisibility(View.VISIBLE);
            mViewPagerShop.setVisibility(View.GONE);
            llIndicator = getActivity().findViewById(R.id.llIndicator);
            llIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the two summary rows from the latest Information list: none shows tv_noInfo, one fills
     * the first row and hides the second row's views, and two or more fill both rows and ignore
     * the rest. The notification-list button turns white on red while Information.getUnreadCount
     * is above zero.
     */
    public void showInformationSummary(List<Information> infos) {
        // 表示情報は2件までなので3件目は無視する。
        tv_noInfo.setVisibility(View.GONE);
        ln_infor.setVisibility(View.VISIBLE);

        switch (infos.size()) {
            case 0:
                tv_noInfo.setVisibility(View.VISIBLE);
                ViewUtils.show(ln_infor);
                break;
            case 1:
                KeyboardUtils.setText(DateFormatUtil.formatDate(infos.get(0).getDate()), tv_firstInformationDate, false);
                KeyboardUtils.setText(infos.get(0).getTitle(), tv_firstInformationTitle, false);
                if (CommonUtils.isUnread(infos.get(0))) {
                    ViewUtils.show(tv_firstInformationUnRead);
                } else {
                    ViewUtils.hide(tv_firstInformationUnRead);
                }
                ViewUtils.hide(tv_secondInformationDate);
                ViewUtils.hide(tv_secondInformationTitle);
                ViewUtils.hide(tv_secondInformationUnRead);
                break;
            // No break: case 2 falls into default, which rewrites the first row and also fills the
            // second, so two items are handled like three or more.
            case 2:
                KeyboardUtils.setText(DateFormatUtil.formatDate(infos.get(0).getDate()), tv_firstInformationDate, false);
                KeyboardUtils.setText(infos.get(0).getTitle(), tv_firstInformationTitle, false);
                if (CommonUtils.isUnread(infos.get(0))) {
                    ViewUtils.show(tv_firstInformationUnRead);
                } else {
                    ViewUtils.hide(tv_firstInformationUnRead);
                }
            default:
                KeyboardUtils.setText(DateFormatUtil.formatDate(infos.get(0).getDate()), tv_firstInformationDate, false);
                KeyboardUtils.setText(infos.get(0).getTitle(), tv_firstInformationTitle, false);
                if (CommonUtils.isUnread(infos.get(0))) {
                    ViewUtils.show(tv_firstInformationUnRead);
                } else {
                    ViewUtils.hide(tv_firstInformationUnRead);
                }
                KeyboardUtils.setText(DateFormatUtil.formatDate(infos.get(1).getDate()), tv_secondInformationDate, false);
                KeyboardUtils.setText(infos.get(1).getTitle(), tv_secondInformationTitle, false);
                if (CommonUtils.isUnread(infos.get(1))) {
                    ViewUtils.show(tv_secondInformationUnRead);
                } else {
                    ViewUtils.hide(tv_secondInformationUnRead);
                }
                break;
        }

        int unreadCount = Information.getUnreadCount();
        if (unreadCount > 0) {
            // btn_notificationListの背景色を赤にする
            btn_notificationList.setTextColor(Color.WHITE);
            btn_notificationList.setBackgroundColor(Color.RED);
        } else {
            // btn_notificationListの背景色を赤以外にする
            btn_notificationList.setTextColor(getResources().getColor(R.color.color_title_shop_coupon_name));
            btn_notificationList.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Attaches a new adapter over the current static list; a tapped position indexes waitTimeShops
     * as it is at tap time.
     */
    public void showWaitTimeList() {
        WaitTimeAdapter adapter = new WaitTimeAdapter(getContext(), waitTimeShops);
        listViewWaitTime.setAdapter(adapter);
        listViewWaitTime.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                WaitTimeShop selectedItem = waitTimeShops.get(position);
                // shopId and brandId come from the store-list JSON as strings and are parsed here;
                // a non-numeric value throws inside the click handler.
                int selectedStoreId = Integer.parseInt(selectedItem.shopId);
                selectedStore = Store.findById(selectedStoreId);
                // A store unknown to Store.findById is represented by a new Store built from the
                // row, and storeNotRegistered records that for onReserveClick.
                if (selectedStore == null) {
                    storeNotRegistered = true;
                    selectedStore = new Store();
                    selectedStore.setId(selectedStoreId);
                    selectedStore.setName(selectedItem.shopName);
                    // This parse needs cgShopId, which is only set when the waiting-time response
                    // contained the store, so it is skipped when cgShopId is missing.
                    if (selectedItem.cgShopId != null)
                        selectedStore.setGenkiShopId(Long.parseLong(selectedItem.cgShopId));
                    selectedStore.setBrandId(Integer.parseInt(selectedItem.brandId));
                } else {
                    storeNotRegistered = false;
                }
                // The dialog gets the chosen store and this fragment as its listener;
                // onReserveClick then reads selectedStore set above.
                ClickWaitingTimeCellDialog dialog = new ClickWaitingTimeCellDialog();
                dialog.store = selectedStore;
                dialog.listener = NewMainFragment.this;
                dialog.showDialog(getFragmentManager());
            }
        });
    }

    /**
     * Refreshes the summary, then either rebuilds the pager when it had no items or refills the
     * existing adapter. A new empty list leaves the adapter's old items in place and only notifies
     * it.
     */
    @Override
    public void refreshInformation() {
        List<Information> latestInfo = Information.getLatest();
        showInformationSummary(latestInfo);

        if (informations == null || informations.size() == 0) {
            informations = Information.getAll();
            setupInformationPager();
        } else {
            informations = Information.getAll();
            if (informations.size() > 0) {
                informationAdapter.informations.clear();
                informationAdapter.informations.addAll(informations);
            }
            informationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the next screen from App.appMode and the tapped store: mode 1 with brandId 1 opens
     * ReservationFragment, mode 2 with any serviceType other than 2 opens AuthenticClubFragment
     * with the store id, name, registration flag and cgShopId, and every other case shows a
     * one-button dialog. It relies on selectedStore being set by a wait-time row tap.
     */
    @Override
    public void onReserveClick(int serviceType, int brandId, int shopType, String shopName, String shopNote, boolean storeNotRegistered) {
        if ((App.appMode == 1) && (brandId == 1)) {
            ReservationFragment fragment = ReservationFragment.newInstance(
                    selectedStore.getId(), selectedStore.getBrandId());

            pushFragment(fragment, null);
        }
        else if (App.appMode == 2 && serviceType != 2) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_genki_shop_id", selectedStore.getId());
            bundle.putString("key_store_name", selectedStore.getName());
            BaseFragment fragment = AuthenticClubFragment.newInstance(selectedStore.getBrandId(), bundle);
            fragment.storeNotRegistered = this.storeNotRegistered;
            fragment.cgShopId = selectedStore.getCgShopId();
            pushFragment(fragment, null);
        }else {
            // 使えないのでダイアログを開く
            String message = App.appMode == 1
                    ? "この店舗は順番待ち予約できません"
                    : "この店舗は持ち帰り予約できません";
            // Errors while building or showing the dialog are caught and dropped, leaving the
            // screen unchanged.
            try {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.hideCancelButton();
                dialog.setTitleText(message);
                dialog.setMessageText("");
                dialog.listener = new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onNegativeClicked() {
                    }

                    @Override
                    public void onPositiveClicked() {
                    }
                };
                dialog.show();
            } catch (Exception ex) {
                String msg = ex.getMessage();
            }
        }
    }

    /**
     * Bound through the raw ids in the annotation and dispatched on R.id constants: yoyaku and
     * takeout set App.selectedService before opening MainFragment, the two notice rows open the
     * first or second latest notice, and the menu buttons open an action sheet.
     */
    @OnClick({2131296364, 2131296358, 2131296374, 2131296355, 2131296373, 2131296372, 2131296579, 2131296580,
            2131296365, 2131296359})
    public void onClick(RelativeLayout view) {
        Information info;
        MainFragment fragment;
        switch (view.getId()) {
            case R.id.btn_yoyaku: // 予約
                App.selectedService = 1;
                fragment = MainFragment.newInstance();
                pushFragment(fragment, null);
                break;

            case R.id.btn_ec: // オンラインショップ
                WebViewFragment webViewFragment = WebViewFragment.newInstance();
                webViewFragment.title = "";
                webViewFragment.url = "https://ecshop.restaurant-app.example/";
                webViewFragment.showHeader = false;
                webViewFragment.isShopPage = true;
                webViewFragment.allowBack = true;
                webViewFragment.allowExternalLinks = true;
                pushFragment(webViewFragment, null);
                break;

            case R.id.btn_takeout: // 持ち帰り
                App.selectedService = 2;
                fragment = MainFragment.newInstance();
                pushFragment(fragment, null);
                break;

            case R.id.ln_infor1:
                /* 通知1件目クリック */
                List<Information> info_latast = Information.getLatest();
                // The latest list is read again at tap time; get(0) throws if it is empty then.
                info = info_latast.get(0);

                // 通知一覧を更新する
                Information.refresh(presenter.view);
                // 通知詳細画面に遷移する
                NoticeDetailFragment fragment1;
                fragment1 = NoticeDetailFragment.newInstance(info.getId(), info.getStoreId(), info.getBody(),
                        info.getLinkUrl(), 0, 1);
                pushFragment(fragment1, null);
                break;
            case R.id.ln_infor2:
                /* 通知2件目クリック */
                List<Information> info_latast2 = Information.getLatest();
                // Same flow as the first row; get(1) needs at least two latest items at tap time.
                info = info_latast2.get(1);

                // 通知一覧を更新する
                Information.refresh(presenter.view);
                // 通知詳細画面に遷移する
                NoticeDetailFragment fragment2;
                fragment2 = NoticeDetailFragment.newInstance(info.getId(), info.getStoreId(), info.getBody(),
                        info.getLinkUrl(), 0, 1);
                pushFragment(fragment2, null);
                break;

            case R.id.btn_pref_search: // 都道府県から店舗を探す
                pushFragment(PrefSearchFragment.newInstance(), null);
                break;
            case R.id.btn_pref_search2: // 都道府県から店舗を探す
                pushFragment(PrefSearchFragment.newInstance(), null);
                break;
            // Both menu buttons build the same three-entry action sheet; the chosen index sends
            // analytics event 25, 26 or 27 and opens the matching menu page through openWebPage,
            // and any other index does nothing.
            case R.id.btn_menu:
                ArrayList<String> urlList2 = new ArrayList<String>();
                urlList2.add("あおば亭");
                urlList2.add("しおさい");
                urlList2.add("ひなた");
                com.khoiron.actionsheets.a_2 actionSheet2 = new com.khoiron.actionsheets.a_2(getContext(), urlList2);
                com.khoiron.actionsheets.a_2.a_3.a = "MENUを見る";
                com.khoiron.actionsheets.a_2 titledSheet2 = (com.khoiron.actionsheets.a_2) actionSheet2.c.getValue();
                com.khoiron.actionsheets.a_2.a_3.b = "閉じる";
                ((com.khoiron.actionsheets.a_2) titledSheet2.c.getValue()).a(new m5.a_2() {
                    @Override
                    public void a(int index) {
                        switch (index) {
                            case 0:
                                AnalyticsHelper.sendEvent(String.valueOf(25));
                                // GA計測
                                openWebPage(NewMainFragment.this,"あおば亭MENU", "https://www.restaurant-app.example/aoba/menu/index.php?id=app");
                                break;
                            case 1:
                                // GA計測
                                AnalyticsHelper.sendEvent(String.valueOf(26));
                                // MENUボタン押下
                                openWebPage(NewMainFragment.this,"しおさいMENU", "https://www.restaurant-app.example/shiosai/menu/index.php?id=app");
                                break;
                            case 2:
                                // GA計測
                                AnalyticsHelper.sendEvent(String.valueOf(27));
                                // MENUボタン押下
                                openWebPage(NewMainFragment.this,"ひなたMENU", "https://www.restaurant-app.example/hinata/menu/index.php?id=app");
                                break;
                        }
                    }
                });
                break;
            case R.id.btn_menu2:
                ArrayList<String> urlList3 = new ArrayList<String>();
                urlList3.add("あおば亭");
                urlList3.add("しおさい");
                urlList3.add("ひなた");
                com.khoiron.actionsheets.a_2 actionSheet3 = new com.khoiron.actionsheets.a_2(getContext(), urlList3);
                com.khoiron.actionsheets.a_2.a_3.a = "MENUを見る";
                com.khoiron.actionsheets.a_2 titledSheet3 = (com.khoiron.actionsheets.a_2) actionSheet3.c.getValue();
                com.khoiron.actionsheets.a_2.a_3.b = "閉じる";
                ((com.khoiron.actionsheets.a_2) titledSheet3.c.getValue()).a(new m5.a_2() {
                    @Override
                    public void a(int index) {
                        switch (index) {
                            case 0:
                                AnalyticsHelper.sendEvent(String.valueOf(25));
                                // GA計測
                                openWebPage(NewMainFragment.this,"あおば亭MENU", "https://www.restaurant-app.example/aoba/menu/index.php?id=app");
                                break;
                            case 1:
                                // GA計測
                                AnalyticsHelper.sendEvent(String.valueOf(26));
                                // MENUボタン押下
                                openWebPage(NewMainFragment.this,"しおさいMENU", "https://www.restaurant-app.example/shiosai/menu/index.php?id=app");
                                break;
                            case 2:
                                // GA計測
                                AnalyticsHelper.sendEvent(String.valueOf(27));
                                // MENUボタン押下
                                openWebPage(NewMainFragment.this,"ひなたMENU", "https://www.restaurant-app.example/hinata/menu/index.php?id=app");
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Opens the notification list with a fixed store id argument and KEY_NEW_TOP set to true.
     */
    @OnClick(R.id.btn_notificationList)
    public void onClick(TextView view) {
        if (view.getId() == R.id.btn_notificationList) {
            UserNotificationFragment fragment = new UserNotificationFragment();
            Bundle args = new Bundle();
            args.putInt("KEY_STORE_ID", 4092);
            args.putBoolean("KEY_NEW_TOP", true);
            fragment.setArguments(args);
            pushFragment(fragment, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String memberCode = Member.getInstance().getCode();
        // The member code is passed to the AnalyticsHelper analytics object only when one exists.
        if (memberCode != null) {
            AnalyticsHelper.analytics.a.zzd(memberCode);
        }
    }

    /**
     * Drops the handler and slide runnable at destruction; onPause has already removed pending
     * slide posts by this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
        autoSlideRunnable = null;
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, so the exception is
     * swallowed; auto-slide is also switched off since the pager view is being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            getActivity().unregisterReceiver(informationReceiver);
        } catch (Exception ex) {

        }
        this.autoSlideEnabled = false;
    }

    /**
     * For event type 22 the data must be a Coupon, which opens the use screen when usable and the
     * detail screen otherwise; other types are ignored.
     */
    @p5.h_2
    public void onItemClick(ItemClickEvent event) {
        switch (event.type) {
            case 22:
                Coupon coupon = (Coupon) event.data;
                if (coupon.isUsable()) {
                    BaseFragment couponUseScreenFragment =
                            CouponUseScreenFragment.newInstance(coupon.getId(), false);
                    pushFragment(couponUseScreenFragment, null);
                } else {
                    BaseFragment couponDetailFragment =
                            CouponDetailFragment.newInstance(coupon.getId());
                    pushFragment(couponDetailFragment, null);
                }
                break;
        }
    }

    /**
     * Stops sliding and removes any pending slide post, ending the runnable's self-reposting chain
     * until onResume posts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.autoSlideEnabled = false;
        handler.removeCallbacks(autoSlideRunnable);
    }

    /**
     * Picks the footer and service-button layouts by comparing the current time with fixed
     * timestamps, then requests the token and refreshes notifications, the slide timer, the
     * summary and the GPS prompt. The layout step runs before super.onResume, and a parse error
     * only skips that step.
     */
    @Override
    public void onResume() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            // コンテンツ表示期間を持ちます。
            Date displayStartDate = dateFormat.parse("2023/05/31 23:59:59");

            // 現在日時を取得します。
            Date targetDate = Calendar.getInstance().getTime();

            // コンテンツの表示期間内にあるかどうかを判別します。
            if (targetDate.before(displayStartDate)) {
                fotterMenuLayout.setVisibility(View.VISIBLE);
                fotterMenuLayout2.setVisibility(View.GONE);
            } else {
                fotterMenuLayout.setVisibility(View.GONE);
                fotterMenuLayout2.setVisibility(View.VISIBLE);
            }

            // Inside this window both service icons switch to small drawables and the EC button
            // appears, raising the weight sum from 2 to 3; outside it the EC button is hidden.
            // Both bounds are exclusive.
            Date displayStartDate2 = dateFormat.parse("2024/09/02 00:00:00");
            Date displayEndDate2 = dateFormat.parse("2025/01/05 23:59:59");
            if (targetDate.after(displayStartDate2) && targetDate.before(displayEndDate2)) {
                yoyakuImageView.setImageResource(R.drawable.icn_seat_reserve_small);
                takeoutImgView.setImageResource(R.drawable.icn_takeout_small);
                blueLayout.setWeightSum(3f);
                btnEcLayout.setVisibility(View.VISIBLE);
            }
            else {
                yoyakuImageView.setImageResource(R.drawable.icn_seat_reserve);
                takeoutImgView.setImageResource(R.drawable.icn_takeout_new);
                blueLayout.setWeightSum(2f);
                btnEcLayout.setVisibility(View.GONE);
            }

        }catch (ParseException e) {
            e.printStackTrace();
        }
        super.onResume();

        // Requests the messaging token on every resume; FcmTokenListener receives the result
        // asynchronously.
        FirebaseMessaging.getInstance()
                .getToken().addOnCompleteListener(new FcmTokenListener());
        Information.refresh(presenter.view);
        // Starts the five-second slide chain; onPause removes it, so each resume runs one chain.
        handler.postDelayed(autoSlideRunnable, slideDelayMs);

        List<Information> latestInfo = Information.getLatest();
        showInformationSummary(latestInfo);

        // GPS state is read from the application context's LocationManager; any failure counts as
        // disabled and shows the GPS prompt.
        boolean isGpsEnable = false;
        try {
            Context context = App.instance.getApplicationContext();
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (isGpsEnable) {
            // Wait times refresh here only when the prompt was already hidden before this check,
            // so the resume that first finds GPS turned on hides the prompt without fetching, and
            // the next resume fetches.
            if (gpsView.getVisibility() == View.GONE) {
                refreshWaitTimes();
            }
            gpsView.setVisibility(View.GONE);
            gpsTextView.setVisibility(View.GONE);
            gpsImageView.setVisibility(View.GONE);
        } else {
            gpsView.setVisibility(View.VISIBLE);
            gpsTextView.setVisibility(View.VISIBLE);
            gpsImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_main;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        AlphaAnimation buttonClick;
        buttonClick = new AlphaAnimation(1F, 0.5F);
        buttonClick.setDuration((long) 50);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Null fixes are ignored, keeping the previous location for the next store-list request.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            lastLocation = location;
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0) {
                    int permissionCheck = grantResults[0];
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStoresLoaded(List<Store> stores) {

    }

    @Override
    public void onStoreListEmpty() {

    }

    @Override
    public void onStoreLoadFailed() {

    }

    @Override
    public void handleArguments(Bundle bundle) {

    }

    /**
     * One wait-time row: id, name and brand id come from the store list, while both wait times and
     * cgShopId are filled only when the wait-time response had a matching gmorepeaterShopId and
     * stay null otherwise. As an inner class, each instance holds a reference to its fragment.
     */
    public final class WaitTimeShop {
        public String shopId = null;
        public String shopName = null;
        public String brandId = null;
        public String reservationWaitTime;
        public String takeoutWaitTime;
        public String cgShopId;

        public WaitTimeShop(String shopId, String shopName, String brandId) {
            this.shopId = shopId;
            this.shopName = shopName;
            this.reservationWaitTime = null;
            this.takeoutWaitTime = null;
            this.cgShopId = null;
            this.brandId = brandId;
        }
    }

    /**
     * Adapter over the list object passed in, which is the static waitTimeShops when
     * showWaitTimeList creates it; each row shows the name, reservation wait and takeout wait.
     */
    public final class WaitTimeAdapter extends ArrayAdapter<WaitTimeShop> {

        public final int layoutResId;
        public final List<WaitTimeShop> shops;
        public final LayoutInflater inflater;

        public WaitTimeAdapter(Context context, ArrayList<WaitTimeShop> objects) {
            super(context, R.layout.item_waittime, objects);
            layoutResId = R.layout.item_waittime;
            shops = objects;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Reuses convertView when given, otherwise inflates item_waittime, then sets the three
         * texts and forces the row to the parent's width and 40 dp tall; on a display with density
         * 2.0 that is 80 pixels.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = null == convertView ? inflater.inflate(layoutResId, null) : convertView;
            WaitTimeShop shop = shops.get(position);
            TextView text1 = (TextView) convertView.findViewById(R.id.tv_shop_name);
            text1.setText(shop.shopName);
            TextView text2 = (TextView) convertView.findViewById(R.id.tvYoyaku);
            text2.setText(shop.reservationWaitTime);
            TextView text3 = (TextView) convertView.findViewById(R.id.tvTakeout);
            text3.setText(shop.takeoutWaitTime);

            // 行の横幅をVIEW幅と同じにする
            convertView.setLayoutParams(new ViewGroup.LayoutParams(
                    parent.getWidth(),
                    (int) (40.0F * getContext().getResources().getDisplayMetrics().density))
            );

            return convertView;
        }

        /**
         * Every row is enabled, so every row can be tapped.
         */
        @Override
        public boolean isEnabled(int position) {
            return true;
        }
    }

}
