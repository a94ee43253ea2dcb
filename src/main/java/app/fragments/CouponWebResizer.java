/*
 * Runnable that BrowserFragment.resize posts to the UI thread to give the coupon WebView the full
 * screen width and the requested height converted from dp to pixels.
 */
package app.fragments;

import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

public final class CouponWebResizer implements Runnable {
    public final BrowserFragment detailFragment;
    public final float heightDp;

    public CouponWebResizer(BrowserFragment detailFragment, float heightDp) {
        this.detailFragment = detailFragment;
        this.heightDp = heightDp;
    }

    @Override
    public final void run() {
        BrowserFragment fragment = this.detailFragment;
        WebView webView = (WebView) fragment.binding.seventh;
        DisplayMetrics metrics = ((TopActivity) fragment.getActivity()).getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        float density = ((TopActivity) fragment.getActivity()).getResources().getDisplayMetrics().density;
        // Height is heightDp times density, truncated: e.g. 250.5 dp at density 3.0 gives 751 px.
        // New LinearLayout params replace whatever params the view had.
        webView.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, (int) (this.heightDp * density)));
    }
}
