/*
 * Hosts a configurable web page. The public fields title, url, zoomEnabled, mainPage,
 * hasBackButton and cache_allowed start empty or false in the constructor and are read by
 * bindViews, which configures the WebView and loads url. The page calls back through a JavaScript
 * interface named nativeapp, whose methods store reservation values and record a purchase. onStart
 * registers a back handler with the platform dispatcher on API 34 and above, or with the AndroidX
 * dispatcher on older versions. handleBackPress goes back in web history first, then runs
 * EnqueteCheckTask after a purchase, and otherwise falls back to the base behavior.
 */
package app.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.binding.ReservationWebBinding;
import app.dialogs.DialogCallback;
import app.dialogs.MessageDialog;
import app.util.ViewHelper;
import app.reservation.WebNavigationClient;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import org.json.JSONException;
import org.json.JSONObject;
import app.ui.listeners.ViewClickDispatcher;
import app.util.AppHelpers;

public class WebViewFragment extends BaseFragment implements DialogCallback {

    public static final int DEFAULT_VALUE = 0;
    public ReservationWebBinding binding;
    public boolean purchased;

    public String title;
    public String url;
    public boolean zoomEnabled;
    public boolean mainPage;
    public boolean hasBackButton;

    public static WebViewFragment newInstance() {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * With these defaults the page has an empty title and url, no zoom and no back button, and
     * bindViews disables caching unless cache_allowed is set.
     */
    public WebViewFragment() {
        title = "";
        url = "";
        zoomEnabled = false;
        mainPage = false;
        hasBackButton = false;
        webCanGoBack = false;
        wp_user_id2 = null;
        wp_shop_id2 = null;
        reservation_type2 = null;
        reservation_day2 = null;
        reservation_time_id2 = null;
        cache_allowed = false;
        purchased = false;
    }

    @Override
    public final void onPositiveClick() {

    }

    @Override
    public final void onOptionSelected(int i) {

    }

    @Override
    public final void onDismiss() {

    }

    /**
     * The given text goes into the title after "[w]", and the message text is fixed; any exception
     * while building or showing the dialog is swallowed.
     */
    public final void showError(String e) {
        try {
            MessageDialog dialog = new MessageDialog(getContext());
            dialog.showOkOnly();
            dialog.setMessage("error");
            String titleStr = "[w]" + e;
            dialog.setTitle(titleStr);
            dialog.listener = this;
            dialog.show();
        } catch (Exception ignored) {

        }
    }

    public static void openIntent(WebViewFragment fragment, WebView view, Intent intent) {
        try {
            PackageManager pm = view.getContext().getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which leads to the catch below.
            if (intent.getPackage() != null && pm.getPackageInfo(intent.getPackage(), 0) != null) {
                view.getContext().startActivity(intent);
                return;
            }
            String packageName = intent.getPackage();
            if (null != packageName) {
                String url = "market://details?id=" + packageName;
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent2);
            }
        } catch (PackageManager.NameNotFoundException e) {
            String packageName = intent.getPackage();
            if (null != packageName) {
                String url = "market://details?id=" + packageName;
                Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent3);
            }
        }
    }

    @Override
    public final void readArguments(Bundle args) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset when the fragment is created, so a new instance never starts as if a purchase had
        // already happened.
        purchased = false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        rootView = ReservationWebBinding.bindWebViewSecond(view).rootView;
        return rootView;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void bindViews(View view) {
        binding = ReservationWebBinding.bindWebViewSecond(view);
        setupTitleBarWithSkip(title, true, false);

        // The back control is looked up under rootView and is made visible and clickable only if
        // the layout contains it.
        if (hasBackButton) {
            RelativeLayout backRe = rootView.findViewById(R.id.rl_back_top);
            if (backRe != null) {
                ViewHelper.showClickable(backRe);
                backRe.setOnClickListener(new ViewClickDispatcher(this, 11));
            }
        }

        if (zoomEnabled) {
            binding.webView.getSettings().setBuiltInZoomControls(true);
        }

        // Exposes this fragment to page scripts as window.nativeapp; only methods annotated with
        // @JavascriptInterface can be called from JavaScript.
        binding.webView.addJavascriptInterface(this, "nativeapp");
        binding.webView.setWebViewClient(new WebNavigationClient(this, 7));
        try {
            // JavaScript and the interface are both set up before loadUrl, so the first page load
            // can already call nativeapp.
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.setWebChromeClient(new GeoWebChromeClient(this, 2));

            PackageManager pm = requireContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(requireContext().getPackageName(), 0);

            String version_name = packageInfo.versionName;

            WebSettings settings = binding.webView.getSettings();
            String ua = settings.getUserAgentString();
            // The user agent becomes the existing string followed by " Android/" and the app's
            // versionName.
            settings.setUserAgentString(ua + " Android/" + version_name);

            int a = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
            // Compatibility mode lets an HTTPS page load some HTTP subresources, as older WebView
            // versions did.
            binding.webView.getSettings().setMixedContentMode(a);
            binding.webView.getSettings().setDomStorageEnabled(true);

            // Unless cache_allowed is set, every load skips the cache and is fetched from the
            // network.
            if (!cache_allowed)
                binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            binding.webView.loadUrl(url);
        } catch (Exception e) {

            String message = e.getMessage();
            showError("Error (7) [" + message + "]");
        }
    }

    @JavascriptInterface
    public void purchase(String params) {
        try {
            // params must be a JSON object with value, currency, tax, transactionID, coupon and
            // item_id keys; a missing key throws JSONException, which is printed and leaves
            // purchased unchanged.
            JSONObject obj = new JSONObject(params);

            // store_id is fixed at 0, so events is "0" and brand_id comes from Store.findById(0),
            // or is empty when no store is found.
            int store_id = 0;
            String events = String.valueOf(store_id);
            Store store = Store.findById(Integer.valueOf(store_id));
            String brand_id = store == null ? "" : String.valueOf(store.getBrandId());

            String value = obj.getString("value");
            String currency = obj.getString("currency");
            String tax = obj.getString("tax");
            String transaction_id = obj.getString("transactionID");
            String coupon = obj.getString("coupon");
            String item_id = obj.getString("item_id");

            AppHelpers.trackTakeoutPurchase(events, brand_id, value, currency, tax, transaction_id, coupon, item_id);

            // Set only after tracking has run; handleBackPress reads it and clears it.
            purchased = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleBackPress() {
        // When webCanGoBack is true, back goes to the previous web page and the fragment stays on
        // screen.
        if (this.webCanGoBack) {
            this.binding.webView.goBack();
        } else {
            if (this.purchased) {
                // Cleared before the task starts, so a later back press uses the base behavior
                // unless another purchase is recorded first.
                purchased = false;
                FragmentActivity activity = getActivity();
                new EnqueteCheckTask(this, activity, "0").execute(new Void[0]);
            } else {
                super.handleBackPress();
            }
        }
    }

    /**
     * Called from page scripts, on a WebView background thread rather than the main thread; the
     * value is stored exactly as sent.
     */
    @Override
    @JavascriptInterface
    public void reservation_type(String type) {
        reservation_type2 = type;
    }

    @Override
    @JavascriptInterface
    public void reservation_day(String day) {
        reservation_day2 = day;
    }

    @Override
    @JavascriptInterface
    public void reservation_time_id(String time_id) {
        reservation_time_id2 = time_id;
    }

    @Override
    @JavascriptInterface
    public void wp_shop_id(String id) {
        wp_shop_id2 = id;
    }

    @Override
    @JavascriptInterface
    public void wp_user_id(String id) {
        wp_user_id2 = id;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // API 34 and above use the platform OnBackInvokedDispatcher. Older versions use the
        // AndroidX dispatcher tied to the view lifecycle, which removes the callback when the view
        // is destroyed.
        if (Build.VERSION.SDK_INT >= 34) {
            backCallback = this::handleBackPress;
            requireActivity().getOnBackInvokedDispatcher().registerOnBackInvokedCallback(android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
        } else {
            backCallbackCompat = new androidx.activity.OnBackPressedCallback(true) { @Override public void handleOnBackPressed() { handleBackPress(); } };
            requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), backCallbackCompat);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The footer is hidden only when this page is shown as a main page.
        if (mainPage) {
            ((TopActivity) getActivity()).hideFooter();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The platform callback is unregistered and cleared so onStart can register a new one; the
        // AndroidX field is only cleared, and its registration follows the view lifecycle.
        if (Build.VERSION.SDK_INT >= 34 && backCallback != null) {
            requireActivity().getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backCallback = null;
        }
        backCallbackCompat = null;
    }

    public android.window.OnBackInvokedCallback backCallback;
    public androidx.activity.OnBackPressedCallback backCallbackCompat;

    /**
     * This and the next three reservation fields are null from the constructor until the matching
     * nativeapp setter is called.
     */
    public String wp_user_id2;

    public String wp_shop_id2;

    public String reservation_type2;

    public String reservation_day2;

    public String reservation_time_id2;

    /**
     * When false, bindViews sets the WebView cache mode to LOAD_NO_CACHE.
     */
    public boolean cache_allowed;

    public boolean webCanGoBack;
}
