/*
 * Base class for the app's screen fragments. It wraps each subclass layout in a shared frame with
 * a loading cover, wires toolbar buttons, switches fragments in one container, and hosts a WebView
 * with a JavaScript bridge. Android calls onCreate, onCreateView and onViewCreated in that order.
 * Together they set up app, pageTracker and progressDialog, then rootView and coverLayout, and
 * finally call readArguments, bindViews and loadData in the subclass. The toolbar and WebView
 * helpers read rootView, so they work only between onCreateView and onDestroy, which nulls it.
 * isCoverShown and hasUnsavedChanges steer back navigation and the screen-switching helpers, and
 * setupWebView stores the storeId that the bridge callbacks later read.
 */
package app.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.concurrent.TimeUnit;

import app.notification.ConfirmDialogListener;
import app.dialogs.MessageDialog;
import dispatch.ActionDispatcher;
import helpers.MessageUtils;
import app.util.ViewHelper;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.EmptyModel;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.InformationSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.RegisterStoresFunc;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.SyncDispatcher;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.networks.api.InformationApi;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.presenters.BasePresenter;
import app.util.AppHelpers;

/**
 * 基本フラグメント
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    /**
     * Initial value of storeId until setupWebView stores a real one.
     */
    public static final int DEFAULT_VALUE = 0;

    //オブジェクト
    public App app;
    /**
     * onDestroy detaches this fragment from it by clearing the presenter's view reference.
     */
    public BasePresenter presenter;
    /**
     * Created in onCreate as an indeterminate spinner with no number or percent text, which a tap
     * outside cannot dismiss.
     */
    public ProgressDialog progressDialog;
    /**
     * Taken from app.getCache() in onCreate. The fragment registers with it in onResume and
     * unregisters in onPause, so it is registered only while resumed.
     */
    public ActionDispatcher pageTracker;

    /**
     * フラグメント表示状態のフラグ.
     */
    public boolean isViewReady;
    /**
     * カバー表示状態のフラグ.
     */
    public boolean isCoverShown;
    /**
     * 画面操作ロックのフラグ.
     */
    public boolean isLock;
    /**
     * フラグメントルートのView
     */
    public ViewGroup rootView;
    /**
     * カバー
     */
    public LinearLayout coverLayout;

    /**
     * This field and the reservation fields below are filled by the bridge methods when the loaded
     * page calls them, and stay null until then.
     */
    public String userId = null;

    public String shopId = null;

    public String reservationType = null;

    public String reservationDay = null;

    public String reservationTimeId = null;

    /**
     * Set by setupWebView; the order callback looks up this store's brand when it reports a
     * purchase.
     */
    public int storeId = DEFAULT_VALUE;

    /**
     * When true, handleBackPress asks for confirmation instead of navigating.
     */
    public boolean hasUnsavedChanges = false;

    /**
     * Assigned by either title-bar setup method; it stays null if the layout has no rl_back_nav
     * view.
     */
    public RelativeLayout backNavLayout = null;

    /**
     * Reset to false in onCreate and set to true only after a completed order has been reported.
     */
    public boolean orderCompleted = false;

    public boolean pendingRefresh = false;

    public int selectedIndex;

    public int currentStep = 0;

    public int retryCount;
    public int extraCount;
    public int extraValue;

    /**
     * isCoverShown is set only when showing succeeds; a failure leaves the flag unchanged.
     */
    public final void showCover() {
        try {
            ViewHelper.show(coverLayout);
            isCoverShown = true;
        } catch (Exception e) {
        }
    }

    /**
     * isCoverShown is cleared even if hiding throws, so handleBackPress and the screen-switching
     * methods stop treating the screen as covered.
     */
    public final void hideCover() {
        try {
            ViewHelper.hide(coverLayout);
        } catch (Exception e) {
        }
        isCoverShown = false;
    }

    /**
     * Each view is optional: a missing title, back or skip view is passed over. The back and skip
     * buttons appear only when btLeft and btRight ask for them, and each listener receives a fixed
     * action code that FragmentActionListener interprets.
     */
    public final void setupTitleBarWithSkip(String title, boolean btLeft, boolean btRight) {
        backNavLayout = rootView.findViewById(R.id.rl_back_nav);
        RelativeLayout skipLayout = rootView.findViewById(R.id.rl_skip);
        TextView navTitle = rootView.findViewById(R.id.tv_title_nav);

        if (navTitle != null) {
            MessageUtils.setText(title, navTitle, false);
        }

        if (backNavLayout != null && btLeft) {
            ViewHelper.showClickable(backNavLayout);
            backNavLayout.setOnClickListener(new FragmentActionListener(this, 2));
        }

        if (skipLayout != null && btRight) {
            ViewHelper.showClickable(skipLayout);
            skipLayout.setOnClickListener(new FragmentActionListener(this, 4));
        }
    }

    /**
     * Unlike setupTitleBarWithSkip, the back button is shown whenever the layout has one; only the
     * right-hand settings button depends on btRight.
     */
    public final void setupTitleBar(String title, boolean btRight) {
        backNavLayout = rootView.findViewById(R.id.rl_back_nav);
        RelativeLayout nextLayout = rootView.findViewById(R.id.rl_settingTop);
        TextView navTitle = rootView.findViewById(R.id.tv_title_nav);

        if (navTitle != null) {
            MessageUtils.setText(title, navTitle, false);
        }

        if (backNavLayout != null) {
            ViewHelper.showClickable(backNavLayout);
            backNavLayout.setOnClickListener(new FragmentActionListener(this, 5));
        }

        if (nextLayout != null && btRight) {
            ViewHelper.showClickable(nextLayout);
            nextLayout.setOnClickListener(new FragmentActionListener(this, 6));
        }
    }

    /**
     * None of the coupon toolbar views is null-checked, so all must exist in the layout. The stamp
     * screen, recognised by its title string, shows only home and FAQ with a different home icon.
     * Any other title shows bell and settings buttons bound to the given storeId, which is passed
     * to the listeners without changing the storeId field.
     */
    public final void setupCouponToolbar(int storeId, String fragmentTag) {
        RelativeLayout homeLayout = rootView.findViewById(R.id.rl_toolbar_coupon_home);
        RelativeLayout bellLayout = rootView.findViewById(R.id.rl_toolbar_coupon_bell);
        RelativeLayout settingLayout = rootView.findViewById(R.id.rl_toolbar_coupon_setting);
        RelativeLayout faqLayout = rootView.findViewById(R.id.rl_toolbar_coupon_faq);
        TextView navTitle = rootView.findViewById(R.id.tv_title_nav_coupon);
        RelativeLayout navLayout = rootView.findViewById(R.id.rl_toolbar_coupon);

        ViewHelper.show(navLayout);
        ViewHelper.showClickable(homeLayout);
        MessageUtils.setText(fragmentTag, navTitle, false);

        if (StringUtils.equals(fragmentTag, getContext().getResources().getString(R.string.title_fragment_stamp))) {
            bellLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            faqLayout.setVisibility(View.VISIBLE);

            ImageView imageView = rootView.findViewById(R.id.toolbar_coupon_home);
            imageView.setImageResource(R.drawable.icon_home_3x);

            homeLayout.setOnClickListener(new FragmentActionListener(this, 0));
            faqLayout.setOnClickListener(new FragmentActionListener(this, 1));
        } else {
            ViewHelper.showClickable(bellLayout);
            bellLayout.setOnClickListener(new StoreActionListener(this, storeId, 0));
            ViewHelper.showClickable(settingLayout);
            settingLayout.setOnClickListener(new StoreActionListener(this, storeId, 1));
            homeLayout.setOnClickListener(new FragmentActionListener(this, 3));
        }
    }

    /**
     * Swaps fragment into repeater_container and always records the change on the back stack under
     * tag. If a fragment with that tag already exists, the topmost back-stack entry is popped
     * synchronously first, so the new transaction lands on the stack as it stands after that pop.
     * A null tag skips the lookup.
     */
    public final void replaceFragment(BaseFragment fragment, String tag) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (tag != null) {
            final Fragment fragmentByTag = fm.findFragmentByTag(tag);
            if (fragmentByTag != null) {
                fm.popBackStackImmediate();
            }
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.repeater_container, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    /**
     * 画面初期化時に渡された引数を読み込むメソッド
     *
     * @param bundle 引数
     */
    public abstract void readArguments(@NonNull Bundle bundle);

    /**
     * 画面のレイアウトIDを返すメソッド
     *
     * @return レイアウトID
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 対象データの読み込み
     */
    public abstract void loadData();

    /**
     * Viewのid定義
     *
     * @param view View
     */
    public abstract void bindViews(@NonNull View view);

    /**
     * With unsaved changes, a confirm dialog opens and ConfirmDialogListener handles the answer;
     * otherwise nothing happens while the cover is shown. For example, with two back-stack entries
     * the top one is popped and the previous screen returns. With one entry, the root screen added
     * by replaceFragment, this activity and the activities below it in the task with the same
     * affinity are finished.
     */
    public void handleBackPress() {
        if (hasUnsavedChanges) {
            MessageDialog messageDialog = new MessageDialog(this.getContext());
            messageDialog.setTitle("");
            messageDialog.setMessage("画面を閉じてよろしいですか?");
            messageDialog.listener = new ConfirmDialogListener(this, 13);
            messageDialog.show();
        } else {
            if (!isCoverShown) {
                FragmentManager fragmentManager = getFragmentManager();

                if (fragmentManager.getBackStackEntryCount() > 1) {
                    fragmentManager.popBackStackImmediate();
                } else {
                    getActivity().finishAffinity();
                }
            }
        }
    }

    /**
     * Clears the whole back stack and shows MainShopFragment, with empty arguments, as the only
     * entry. popBackStack is queued rather than run at once, and the replace commit is queued
     * after it, so the pop executes first.
     */
    public final void openFirstFragment() {
        if (!isCoverShown) {
            Fragment fragment = new MainShopFragment();
            Bundle bundle = new Bundle();

            fragment.setArguments(bundle);

            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            replaceFragment((BaseFragment) fragment, null);
        }
    }

    /**
     * Same reset as openFirstFragment, but StoreListFragment becomes the single remaining screen.
     */
    public final void openSecondFragment() {
        if (!isCoverShown) {
            Fragment fragment = StoreListFragment.newInstance();

            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            replaceFragment((BaseFragment) fragment, null);
        }
    }

    /**
     * Information更新を送信
     *
     * @param information インフォメーション
     */
    public static void sendInformationUpdate(@NonNull Information information) {
        // Only unread notifications are reported, and type 2 is excluded. For example, isRead 0
        // with type 1 sends a request, while isRead 1, or type 2, returns without any call.
        if (information.getIsRead().intValue() == 0 && information.getType().intValue() != 2) {
            App app = App.instance;
            int informationId = information.getInformationId();
            int brandId = information.getBrandId();
            int type = information.getType();

            // The current token's string authenticates the request.
            Token token = Token.getCurrent();

            InformationApi api = app.getApiAdapter().create(InformationApi.class);
            rx.Observable observable = api.updateInformation(
                    token.getToken(),
                    informationId,
                    brandId,
                    4092,
                    type,
                    new EmptyModel()
            );

            // The request runs on a new thread, results arrive on the main thread, and the stream
            // fails if nothing arrives within 20 seconds. Each response passes through the handler
            // and then the filter before reaching the subscriber, and App keeps the subscription.
            app.addSubscription(observable
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .timeout(20, TimeUnit.SECONDS)
                    .doOnNext(new jp.alvorix.shoppass.genkisushi.models.object.ResponseHandler(app, 5))
                    .filter(new SyncDispatcher(25))
                    .subscribe(new InformationSubscriber(app, 0))
            );
        }
    }

    /**
     * GPSが有効かつネットワークに接続しているかを返す。判定に失敗した場合はtrue。
     */
    public static boolean isLocationAndNetworkAvailable() {
        // For example, a null system service throws inside the try, and the method then takes the
        // true branch instead of combining the two checks.
        boolean gpsEnabled;
        boolean connected;
        try {
            gpsEnabled = ((LocationManager) App.instance.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE))
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) App.instance.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A connection that is still being established counts as connected.
            connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return gpsEnabled && connected;
    }

    /**
     * Stores storeId for the bridge callbacks and exposes this fragment to page scripts under the
     * name nativeapp. It loads url only after all settings are applied. With cacheMode false the
     * cache is bypassed; with true the default cache mode stays.
     */
    public final void setupWebView(WebView wbView, String url, int storeId, boolean cacheMode) {
        this.storeId = storeId;
        wbView.getSettings().setJavaScriptEnabled(true);
        wbView.addJavascriptInterface(this, "nativeapp");
        wbView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wbView.getSettings().setBuiltInZoomControls(true);
        wbView.getSettings().setLoadWithOverviewMode(true);

        if (!cacheMode) {
            wbView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        wbView.setWebViewClient(new ReservationWebViewClient(this, storeId, url));
        wbView.setWebChromeClient(new GeoWebChromeClient(this, 0));
        // If the package lookup fails, the user agent is left unchanged; otherwise " Android/"
        // followed by the app's versionName is appended to the default string.
        PackageInfo info = null;
        try {
            info = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (info != null) {
            WebSettings settings = wbView.getSettings();
            settings.setUserAgentString(settings.getUserAgentString() + " Android/" + info.versionName);
        }
        wbView.loadUrl(url);
    }

    /**
     * Page scripts call this and the setters below through the nativeapp bridge. The WebView runs
     * such calls on its own background thread, not on the main thread.
     */
    @JavascriptInterface
    public void wp_user_id(String userId) {
        this.userId = userId;
    }

    @JavascriptInterface
    public void wp_shop_id(String shopId) {
        this.shopId = shopId;
    }

    @JavascriptInterface
    public void reservation_type(String reservationType) {
        this.reservationType = reservationType;
    }

    @JavascriptInterface
    public void reservation_day(String reservationDay) {
        this.reservationDay = reservationDay;
    }

    @JavascriptInterface
    public void reservation_time_id(String reservationTimeId) {
        this.reservationTimeId = reservationTimeId;
    }

    /**
     * Reads the order summary from the page's JSON, resolves the brand from the stored storeId and
     * reports the purchase through AppHelpers, passing item_id as the last argument. A missing key
     * makes getString throw, so nothing is reported and orderCompleted keeps its previous value.
     */
    @JavascriptInterface
    public void takeout_reservation_page6_order(String input) {
        try {
            JSONObject json = new JSONObject(input);
            String shopId = String.valueOf(storeId);
            String brandId = String.valueOf(Store.findById(storeId).getBrandId());
            String value = json.getString("value");
            String currency = json.getString("currency");
            String tax = json.getString("tax");
            String transactionID = json.getString("transactionID");
            String coupon = json.getString("coupon");
            String shopTable = json.getString("item_id");
            AppHelpers.trackTakeoutPurchase(shopId,
                    brandId,
                    value,
                    currency,
                    tax,
                    transactionID,
                    coupon,
                    shopTable);
            orderCompleted = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void takeout_reservation_page3_select_items(String input) {
        try {
            JSONObject json = new JSONObject(input);
            String shopId = String.valueOf(storeId);
            String brandId = String.valueOf(Store.findById(storeId).getBrandId());
            String value = json.getString("value");
            String currency = json.getString("currency");
            String tax = json.getString("tax");
            String coupon = json.getString("coupon");
            String shopTable = json.getString("item_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void takeout_reservation_page4_check_cart(String input) {
        try {
            JSONObject json = new JSONObject(input);
            String shopId = String.valueOf(storeId);
            String brandId = String.valueOf(Store.findById(storeId).getBrandId());
            String value = json.getString("value");
            String currency = json.getString("currency");
            String tax = json.getString("tax");
            String coupon = json.getString("coupon");
            String shopTable = json.getString("item_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void takeout_reservation_page5_customer_info(String input) {
        try {
            JSONObject json = new JSONObject(input);
            String shopId = String.valueOf(storeId);
            String brandId = String.valueOf(Store.findById(storeId).getBrandId());
            String value = json.getString("value");
            String currency = json.getString("currency");
            String tax = json.getString("tax");
            String coupon = json.getString("coupon");
            String shopTable = json.getString("item_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int versionCode = 0;
        try {
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (Exception ignore) {
        }

        super.onCreate(savedInstanceState);

        // The application object is cast directly, so it must be an App; its cache becomes
        // pageTracker.
        app = (App) getActivity().getApplication();
        app.getGson();
        app.getApiAdapter();
        pageTracker = app.getCache();

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setCanceledOnTouchOutside(false);
        orderCompleted = false;
    }

    /**
     * Builds the shared frame from fragment_base and nests the subclass layout from getLayoutId
     * inside fragmentViewParent. The three required views are checked in order, and id always
     * holds the last one looked up, so the exception names the first missing view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_base, container, false);
        int id = R.id.coverNetworkLoading;

        final LinearLayout coverLayout = (LinearLayout) rootView.findViewById(id);

        if (coverLayout != null) {
            id = R.id.fragmentViewParent;

            final ViewGroup fragmentViewParent = (FrameLayout) rootView.findViewById(id);

            if (fragmentViewParent != null) {
                id = R.id.initialProgressBar;

                final ProgressBar initialProgressBar = (ProgressBar) rootView.findViewById(id);

                if (initialProgressBar != null) {
                    // The base layout's root must be a FrameLayout. rootView and coverLayout are
                    // set only after every check passes.
                    this.rootView = (FrameLayout) rootView;
                    this.coverLayout = coverLayout;

                    // Inflated with container supplying layout params but not attached; it is
                    // added to fragmentViewParent explicitly.
                    final View fragmentView = inflater.inflate(getLayoutId(), container, false);

                    fragmentViewParent.addView(fragmentView);
                    return this.rootView;
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Clears the presenter's view reference and rootView. The toolbar and title-bar setup methods
     * read rootView, so they must not run after this.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.view = null;
        }

        rootView = null;

        super.onDestroy();
    }

    /**
     * Hides the cover and clears isViewReady so both flags match a view that no longer exists;
     * onViewCreated sets isViewReady again when a new view is built.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideCover();
        isViewReady = false;
    }

    @Override
    public void onPause() {
        // Unregisters before the superclass pauses, mirroring onResume, which registers after the
        // superclass resumes.
        pageTracker.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageTracker.register(this);
    }

    /**
     * Arguments are read before bindViews and loadData, so subclasses can use them there.
     * bindViews receives rootView, the shared frame, which is the same view Android passes in
     * here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isViewReady = true;

        if (getArguments() != null) {
            readArguments(getArguments());
        }

        bindViews(rootView);
        loadData();
    }

    /**
     * When the focused view is an EditText with a window token, the keyboard is hidden for that
     * window and the method returns. Otherwise the window's soft-input mode is set to always
     * hidden. Any exception inside is swallowed.
     */
    public final void hideKeyboard() {
        Activity activity = (TopActivity) getActivity();
        try {
            InputMethodManager inputMethodManager =(InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocusedView = activity.getCurrentFocus();

            if (currentFocusedView != null && currentFocusedView.getWindowToken() != null) {
                if (EditText.class.isAssignableFrom(currentFocusedView.getClass())) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                    return;
                }
            }
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }
    }
}
