/*
 * Shows the FAQ web page. onCreateView inflates the layout and keeps the binding's root, and
 * loadData only shows the cover. bindViews sets a fixed Japanese title bar and passes the layout's
 * web view and a fixed page address to setupWebView.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ReservationWebBinding;
import jp.alvorix.shoppass.genkisushi.R;

public class FaqFragment extends BaseFragment {

    @Override
    public final void readArguments(Bundle bundle) {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_frequently_asked_question, container, false);
        this.rootView = ReservationWebBinding.bindAskedQuestion(v).rootView;
        return rootView;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_frequently_asked_question;
    }

    @Override
    public final void loadData() {
        showCover();
    }

    @Override
    public final void bindViews(View view) {
        setupTitleBarWithSkip("よくある質問", true, false);
        // bindAskedQuestion is applied again to the view passed in to reach its web view, instead
        // of reusing the binding made in onCreateView.
        setupWebView(ReservationWebBinding.bindAskedQuestion(view).webView, "https://takeout.restaurant.example/html/api/faq2.html", 0, false);
    }


}
