package jp.alvorix.shoppass.genkisushi.ui.fragments;

import i6.LoadUrlTask;

/**
 * Shows the rank detail page that LoadUrlTask fetched, or the error dialog when it failed.
 */
public final class RankDetailLoadCallback implements LoadUrlTask.Callback {
    public final WebViewRankDetailFragment fragment;

    public RankDetailLoadCallback(WebViewRankDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(String url, String html) {
        // The result may arrive after the fragment's view is gone. It is then dropped.
        if (fragment.mWebView == null) {
            return;
        }
        // A null html means the fetch failed.
        if (html == null) {
            fragment.showError("Error (8) [" + url + "]");
            return;
        }
        // The page url as base lets relative links resolve.
        fragment.mWebView.loadDataWithBaseURL(url, html, "text/html", fragment.encoding, null);
    }
}
