/*
 * Hosts a web page in a WebView that callers configure through the public fields before initViews
 * runs. initViews applies those fields, exposes this object to page script as "nativeapp" and
 * loads initialUrl, either through LoadUrlTask or directly. Page script can store ids and
 * reservation values through the annotated setters, and purchase logs an analytics event and sets
 * purchaseDone. A back press goes back in the WebView when canGoBack is set. Otherwise, after a
 * purchase, it runs ReloadTask once; in every other case it falls through to the base behaviour.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import jp.alvorix.shoppass.genkisushi.ui.dialog.CommonDialog;

import i6.LoadUrlTask;

import org.json.JSONException;
import org.json.JSONObject;

import p6.DialogCallback;

import q6.BackTopClickListener;
import q6.BaseFragment;
import q6.ReloadTask;
import q6.WebClient;

import u6.AnalyticsHelper;
import u6.ViewUtils;

public class WebViewFragment extends BaseFragment implements DialogCallback {

    public static final int DEFAULT_MODE = 0;

    /**
     * The arguments bundle is empty and readArguments ignores it; all configuration goes through
     * the public fields.
     */
    public static WebViewFragment newInstance() {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This and the next four setters are called from page script, for example as
     * nativeapp.wp_user_id(...). Android runs them on the WebView's JavaScript thread, not the
     * main thread; each only stores its argument.
     */
    @Override
    @JavascriptInterface
    public void wp_user_id(String id) {
        this.wpUserId = id;
    }

    @Override
    @JavascriptInterface
    public void wp_shop_id(String id) {
        this.wpShopId = id;
    }

    @Override
    @JavascriptInterface
    public void reservation_type(String type) {
        this.reservationType = type;
    }

    @Override
    @JavascriptInterface
    public void reservation_day(String day) {
        this.reservationDay = day;
    }

    @Override
    @JavascriptInterface
    public void reservation_time_id(String timeId) {
        this.reservationTimeId = timeId;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public final void readArguments(Bundle args) {
    }

    @Override
    public final void createPresenter() {
    }

    @Override
    public final void initViews() {
        // Uses the title field, which is empty unless the caller set it.
        setHeader(title, true, false);
        if (showBackTop) {
            // findViewById returns null when the layout has no rl_back_top, so the view is set up
            // only when found.
            RelativeLayout rl_back_top = (RelativeLayout) rootView.findViewById(R.id.rl_back_top);
            if (rl_back_top != null) {
                ViewUtils.setup(rl_back_top);
                rl_back_top.setOnClickListener(new BackTopClickListener(this));
            }
        }
        if (zoomEnabled) {
            mWebView.getSettings().setBuiltInZoomControls(true);
        }
        // Added before any load, so the first page loaded already sees the nativeapp object.
        mWebView.addJavascriptInterface(this, "nativeapp");
        mWebView.setWebViewClient(new WebClient(this));
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebChromeClient(new WebChromeClient());
            // An HTTPS page will not load HTTP subresources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            mWebView.getSettings().setDomStorageEnabled(true);
            // With skipCache false (the default), every load bypasses the cache; true leaves the
            // WebView's default cache mode.
            if (!skipCache) {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }

            // The async path passes initialUrl, encoding and postData to LoadUrlTask, and
            // WebViewLoadCallback receives the result. The direct path ignores encoding and
            // postData.
            if (useAsyncInit) {
                LoadUrlTask task = new LoadUrlTask();
                task.callback = new WebViewLoadCallback(this);
                task.execute(initialUrl, encoding, postData);
            } else {
                mWebView.loadUrl(initialUrl);
            }

        } catch (Exception e) {
            // Any setup failure becomes an error dialog. Example: message "boom" is shown as
            // "[w]Error (7) [boom]".
            showError("Error (7) [" + e.getMessage() + "]");
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabled from the start. Registering with this fragment as lifecycle owner means the
        // dispatcher only calls it while the fragment is started and drops it when the fragment is
        // destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                WebViewFragment.this.onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

        //reset purchase status
        purchaseDone = false;
    }

    @Override
    public final void onResume() {
        super.onResume();


        // When hasNavBar is set, the host activity must be a TopActivity, or the cast throws
        // ClassCastException.
        if (hasNavBar) {
            ((TopActivity) getActivity()).updateHeader();
        }
    }

    @Override
    public final void onBackPressed() {
        // Uses the canGoBack field, not the WebView's own history check.
        if (canGoBack) {
            mWebView.goBack();

        } else {
            if (purchaseDone) {
                // Cleared before the reload, so the next back press after it reaches
                // super.onBackPressed. The return skips super on this press.
                purchaseDone = false;
                FragmentActivity activity = getActivity();
                ReloadTask task = new ReloadTask(this, activity, "0");
                task.execute();
                return;
            }

            super.onBackPressed();

        }
    }

    @Override
    public final void onCancelled() {

    }

    @Override
    public final void onSelected(int i) {

    }

    @Override
    public final void onDismiss() {

    }

    public final void showError(String content) {
        // Any exception while building or showing the dialog is swallowed, so reporting an error
        // cannot itself crash the fragment.
        try {

            CommonDialog dlg = new CommonDialog(getContext());
            dlg.hideCancelButton();
            dlg.setTitleText("error");
            dlg.setMessageText("[w]" + content);
            dlg.listener = this;
            dlg.show();

        } catch (Exception err) {
        }

    }

    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * These defaults apply unless the caller overwrites them before initViews runs.
     */
    public String title = "";
    public String initialUrl = "https://takeout.shop.example/api/sushica/registry/init";
    public boolean useAsyncInit = false;
    public boolean zoomEnabled = false;
    public boolean hasNavBar = false;
    public boolean showBackTop = false;
    /**
     * Set only from outside the code here; onBackPressed reads it to decide between WebView back
     * and leaving.
     */
    public boolean canGoBack = false;
    public String encoding = "UTF-8";
    public String postData = "";
    public String wpUserId = null;
    public String wpShopId = null;
    public String reservationType = null;
    public String reservationDay = null;
    public String reservationTimeId = null;
    /**
     * Read in initViews: false forces LOAD_NO_CACHE.
     */
    public boolean skipCache = false;
    //for purchase 完了時
    public boolean purchaseDone = false;

    @JavascriptInterface
    public void purchase(String data) {
        try {
            JSONObject json = new JSONObject(data);

            AnalyticsHelper.logPurchase(
                    String.valueOf(0),
                    String.valueOf(Store.findById(0).getStoreCode()),
                    json.getString("value"),
                    json.getString("currency"),
                    json.getString("tax"),
                    json.getString("transactionID"),
                    json.getString("coupon"),
                    json.getString("item_id")
            );

            purchaseDone = true;
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }
}
