/*
 * Holds a LinearLayout root and one WebView found inside it, built either by inflating the
 * reservation layout or by binding a root that is already inflated. Every static binder looks up
 * one WebView ID and throws a NullPointerException naming that resource if it is absent. Otherwise
 * it casts the root to LinearLayout. bindWebView, bindWebViewAlt and bindWebViewSecond run the
 * same webView lookup, and inflate goes through bindWebViewAlt.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;


import jp.alvorix.shoppass.genkisushi.R;

public final class ReservationWebBinding {
    public final LinearLayout rootView;
    public final WebView webView;

    public ReservationWebBinding(LinearLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    /**
     * Binds asked_question rather than webView, so the webView field holds whichever ID the chosen
     * binder searched. The root must be a LinearLayout, or the cast throws ClassCastException
     * after the lookup has succeeded.
     */
    public static ReservationWebBinding bindAskedQuestion(View rootView) {
        WebView webView = (WebView) rootView.findViewById(R.id.asked_question);
        if (webView == null) {
            // getResourceName yields the full package:type/entry name, so the message identifies
            // which layout entry is missing.
            String missingId = rootView.getResources().getResourceName(R.id.asked_question);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ReservationWebBinding((LinearLayout) rootView, webView);
    }

    public static ReservationWebBinding bindWebView(View rootView) {
        WebView webView = (WebView) rootView.findViewById(R.id.webView);
        if (webView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.webView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ReservationWebBinding((LinearLayout) rootView, webView);
    }

    public static ReservationWebBinding bindWvLicense(View rootView) {
        WebView webView = (WebView) rootView.findViewById(R.id.wv_license);
        if (webView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.wv_license);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ReservationWebBinding((LinearLayout) rootView, webView);
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout params and the caller must
     * add rootView to a container itself.
     */
    public static ReservationWebBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bindWebViewAlt(inflater.inflate(R.layout.fragment_reservation, parent, false));
    }

    public static ReservationWebBinding bindWebViewAlt(View rootView) {
        WebView webView = (WebView) rootView.findViewById(R.id.webView);
        if (webView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.webView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ReservationWebBinding((LinearLayout) rootView, webView);
    }

    public static ReservationWebBinding bindWebViewSecond(View rootView) {
        WebView webView = (WebView) rootView.findViewById(R.id.webView);
        if (webView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.webView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ReservationWebBinding((LinearLayout) rootView, webView);
    }
}
