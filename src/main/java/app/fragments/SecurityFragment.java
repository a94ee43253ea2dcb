/*
 * Shows the security and safety page, a fixed link from string resources, in a web view under its
 * own title bar.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ReservationWebBinding;
import jp.alvorix.shoppass.genkisushi.R;

public class SecurityFragment extends BaseFragment {

    public ReservationWebBinding binding;

    @Override
    public void readArguments(Bundle argument) {
        // storeId is an inherited field; the settings menu puts 0 under this key.
        this.storeId = argument.getInt("PUT_STORE_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ReservationWebBinding.inflate(inflater, container).rootView;
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reservation;
    }

    @Override
    public void loadData() {
        this.showCover();
    }

    @Override
    public void bindViews(View rootView) {
        binding = ReservationWebBinding.bindWebViewAlt(rootView);

        this.setupTitleBarWithSkip(this.getString(R.string.title_fragment_security_and_safety), true, false);
        String url = this.getActivity().getResources().getString(R.string.security_and_safety_link);
        // No shop id or token is added to this URL, and the last flag is false.
        this.setupWebView(binding.webView, url, storeId,false);
    }
}
