/*
 * Shows a rank-detail page in a WebView with a close button. The page is loaded through
 * LoadUrlTask by default, with RankDetailLoadCallback receiving the result. Both the close button
 * and the system back press pass through the back dispatcher to the callback registered in
 * onCreate, which calls this fragment's onBackPressed.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;

import butterknife.BindView;
import butterknife.OnClick;

import i6.LoadUrlTask;

import jp.alvorix.shoppass.genkisushi.R;
import app.dialogs.MessageDialog;

import base.DialogCallback;

import base.BaseFragment;
import q6.RankWebClient;

public class WebViewRankDetailFragment extends BaseFragment implements DialogCallback {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.closeButton)
    ImageView mCloseButton;

    /**
     * Nothing in this class reads it.
     */
    public static final int DEFAULT_MODE = 0;

    public String title = "";
    public String initialUrl = "https://takeout.shop.example/api/sushica/rankDetail";
    /**
     * True by default, so initViews takes the LoadUrlTask path unless a caller clears it first.
     */
    public boolean useAsyncInit = true;
    public String encoding = "UTF-8";
    public String postData = "";

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_webview_rank_detail;
    }

    @Override
    public final void readArguments(Bundle args) {

    }

    @Override
    public final void createPresenter() {

    }

    /**
     * Goes through the activity's dispatcher rather than calling onBackPressed directly, so the
     * close button takes the same path as the system back press.
     */
    @OnClick(R.id.closeButton)
    public void onClick_closeButton(View view){
        getActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public final void initViews() {

        // Uses the title field, which is empty unless the caller set it.
        setHeader(title, true, false);

        mWebView.addJavascriptInterface(this, "nativeapp");
        mWebView.setWebViewClient(new RankWebClient());
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebChromeClient(new WebChromeClient());
            // An HTTPS page will not load HTTP subresources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            mWebView.getSettings().setDomStorageEnabled(true);
            // Unlike WebViewFragment, there is no skipCache switch here; every load bypasses the
            // cache.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            if (useAsyncInit) {
                LoadUrlTask task = new LoadUrlTask();
                task.callback = new RankDetailLoadCallback(this);
                task.execute(initialUrl, encoding, postData);
            } else {
                // The direct path ignores encoding and postData.
                mWebView.loadUrl(initialUrl);
            }

        } catch (Exception e) {
            // Any setup failure becomes an error dialog through showError.
            showError("Error (7) [" + e.getMessage() + "]");
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering with this fragment as lifecycle owner means the dispatcher uses it only
        // while the fragment is started and drops it when the fragment is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                WebViewRankDetailFragment.this.onBackPressed();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final void onResume() {
        super.onResume();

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
        // cannot crash the fragment.
        try {

            MessageDialog dlg = new MessageDialog(getContext());
            dlg.showOkOnly();
            dlg.setMessage("error");
            dlg.setTitle("[w]" + content);
            dlg.listener = this;
            // The OK-only dialog reports back to this fragment's empty DialogCallback methods, so
            // dismissing it changes nothing.
            dlg.show();

        } catch (Exception err) {
        }

    }
}
