/*
 * Shows a payment web page, or for the waiting and takeout actions starts a shop lookup, depending
 * on the query parameters of the URI that opened the activity. The back button in the footer and
 * the system back gesture both end up in handleBack, which steps back through the web history
 * before asking to cancel. Back callbacks are registered in onStart and removed in onStop, so they
 * exist only while the activity is started. fetchWaitingTime is a separate blocking HTTP GET that
 * returns the raw response text.
 */
package jp.alvorix.shoppass.genkisushi.ui.activities;

import listeners.FragmentClickListener;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedCallback;

import b5.FooterBinding;

import app.reservation.ShopLookupTask;
import app.reservation.WebNavigationClient;

import androidx.core.view.WindowCompat;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import app.notification.ConfirmDialogListener;

import callbacks.ResultListener;

import app.dialogs.MessageDialog;


import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;

import app.binding.FormBinding;

public class EcPaymentActivity extends BaseActivity {
    public FormBinding binding;
    public FooterBinding contentBinding;
    public String action;
    /**
     * Stays 0 when the URI has no shopId parameter.
     */
    public int shopId = 0;
    /**
     * Set only on the waiting and takeout path: true when Store.findById finds no store for
     * shopId.
     */
    public boolean storeMissing = false;
    /**
     * Text of the cancel dialog; it stays empty unless the order page branch in onCreate ran.
     */
    public String message = "";
    /**
     * Stays null if the package lookup in loadWebPage fails, and the user agent then ends with "
     * null".
     */
    public String userAgentSuffix;
    // The page loadWebPage opened
    public String url;
    /**
     * Static, so every instance shares the value last read in loadWebPage.
     */
    public static long appVersionCode;
    public String title = "";
    public OnBackInvokedCallback backCallback;
    public OnBackPressedCallback onBackPressedCallback;
    public long lastUpdated;
    public int waitingCount = 0;
    public int waitingMinutes = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), true);
        this.binding = FormBinding.inflate(this.getLayoutInflater());
        this.setContentView((LinearLayout) binding.rootView);
        this.contentBinding = (FooterBinding) this.binding.button;
        ((RelativeLayout) this.contentBinding.backButton).setVisibility(View.VISIBLE);

        // Without a data URI nothing is loaded, and only the back button listener gets set.
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            String orderId = uri.getQueryParameter("orderId");
            this.action = uri.getQueryParameter("action");
            String t = uri.getQueryParameter("shopId");
            if (t != null) {
                // A non-numeric shopId throws NumberFormatException out of onCreate.
                this.shopId = Integer.parseInt(t);
            }

            // A missing action becomes "EC", which takes the order page branch below.
            if (this.action == null) {
                this.action = "EC";
            }

            // Any action other than waiting or takeout needs an orderId. For example,
            // action=EC&orderId=A1 loads the input page with A1 URL-encoded, while the same action
            // without an orderId only shows an error dialog.
            if (!this.action.equals("waiting") && !this.action.equals("takeout")) {
                if (orderId != null) {
                    ((TextView) this.contentBinding.titleView).setText("SushiCa決済");
                    this.message = "SushiCa決済を中止いたします。よろしいですか？";
                    this.loadWebPage("https://takeout.shop.example/api/sushica/ec/input?orderId=".concat(Uri.encode(orderId)));
                } else {
                    this.showErrorDialog("無効なURLです");
                }
            } else {
                // The lookup task gets shopId both as text and as a number.
                this.storeMissing = Store.findById(this.shopId) == null;
                String shopIdString = String.valueOf(this.shopId);
                ShopLookupTask shopLookupTask = new ShopLookupTask(this, shopIdString, this.shopId);
                shopLookupTask.execute(new Void[0]);
            }
        }

        ((RelativeLayout) this.contentBinding.backButton).setOnClickListener(new FragmentClickListener(this, 3));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // From API 33 the platform OnBackInvokedDispatcher is used; older versions use the
        // AndroidX dispatcher tied to this activity.
        if (Build.VERSION.SDK_INT >= 33) {
            this.backCallback = this::handleBack;
            this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this.backCallback);
        } else {
            this.onBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    handleBack();
                }
            };
            this.getOnBackPressedDispatcher().addCallback(this, this.onBackPressedCallback);
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        // The callback fields are set to null so that the next onStart registers fresh callbacks
        // and no stale one is removed twice.
        if (Build.VERSION.SDK_INT >= 33 && this.backCallback != null) {
            this.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backCallback);
            this.backCallback = null;
        }

        if (this.onBackPressedCallback != null) {
            this.onBackPressedCallback.remove();
            this.onBackPressedCallback = null;
        }

    }

    /**
     * Back from the toolbar or the system: the web page goes back while it can, else the cancel
     * dialog asks before leaving.
     */
    public final void handleBack() {
        // Both back sources land here, so a page reached inside the WebView is left through its
        // own history before the cancel dialog is offered.
        WebView webView = (WebView) this.binding.content;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.showCancelDialog();
        }
    }

    public final void showErrorDialog(String message) {
        // Any exception while the dialog is built or shown is swallowed, and then no dialog
        // appears.
        try {
            MessageDialog dialog = new MessageDialog(this);
            dialog.showOkOnly();
            dialog.setMessage(message);
            dialog.setTitle("");
            dialog.listener = new ConfirmDialogListener(this, 4);
            dialog.show();
        } catch (Exception e) {
            //Ignore
        }
    }

    public final void showCancelDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle("");
        dialog.setMessage(this.message);
        // The listener decides what confirming the cancel does; this method only shows the
        // question.
        dialog.listener = new ResultListener(this, 8);
        dialog.show();
    }

    public final void loadWebPage(String url) {
        // The URL is kept in the field before the page loads, so other code can read which page
        // was opened.
        this.url = url;
        try {
            // If the lookup fails, the exception is printed and userAgentSuffix keeps its earlier
            // value.
            appVersionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            this.userAgentSuffix = "android.reperater/" + appVersionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((WebView) this.binding.content).loadUrl(url);
        ((WebView) this.binding.content).getSettings().setJavaScriptEnabled(true);
        ((WebView) this.binding.content).addJavascriptInterface(this, "nativeapp");
        ((WebView) this.binding.content).setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        ((WebView) this.binding.content).getSettings().setBuiltInZoomControls(true);
        ((WebView) this.binding.content).getSettings().setLoadWithOverviewMode(true);
        // The suffix is appended to the WebView default agent. With version code 42 the agent
        // becomes "<default> android.reperater/42", so the page can tell it runs inside this app.
        String userAgent = ((WebView) this.binding.content).getSettings().getUserAgentString() + " " + this.userAgentSuffix;
        ((WebView) this.binding.content).getSettings().setUserAgentString(userAgent);
        ((WebView) this.binding.content).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        ((WebView) this.binding.content).setWebViewClient(new WebNavigationClient(this, 0));
    }

    /**
     * execute() blocks the calling thread until the response arrives. Any exception, such as
     * having no stored member or token, is printed and yields an empty string.
     */
    public static String fetchWaitingTime(EcPaymentActivity activity) {
        try {
            Token token = App.instance.getToken();
            Member member = Member.findMember();
            String userCode = member.getCodeOfCoupon();
            // A member without a code sends an empty userCode parameter rather than leaving it
            // out.
            if (userCode == null) {
                userCode = "";
            }

            long versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            Uri uri = Uri.parse("https://takeout.shop.example/api/waitingTimeInfo");
            // The request URI is rebuilt from the scheme, authority and path of the base URI so
            // that Uri.Builder encodes each appended query value.
            Uri.Builder param = new Uri.Builder();
            param.scheme(uri.getScheme());
            param.authority(uri.getAuthority());
            param.path(uri.getPath());
            param.appendQueryParameter("appToken", token.getToken());
            param.appendQueryParameter("userCode", userCode);
            param.appendQueryParameter("version", String.valueOf(versionCode));
            uri = param.build();
            String uriString = uri.toString();
            Request request = (new Request.Builder()).url(uriString).get().build();
            Response response = (new OkHttpClient()).newCall(request).execute();
            // The status code is not checked: whatever body the server sends is read in full and
            // returned as text.
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
