/*
 * Shows a reservation status page for one store in a WebView. newInstance stores the store id,
 * readArguments reads it back, loadData shows the loading cover, and bindViews builds the URL from
 * the confirm_link string plus the current token and passes it to setupWebView.
 */
package app.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ReservationWebBinding;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;

public class ReservationStatusFragment extends BaseFragment {

    public ReservationWebBinding binding;
    public int storeId;
    /**
     * Read once when the fragment is constructed and appended to the URL in bindViews.
     */
    public final Token token = Token.getCurrent();

    public static ReservationStatusFragment newInstance(int id) {
        ReservationStatusFragment fragment = new ReservationStatusFragment();

        Bundle args = new Bundle();
        args.putInt("PUT_STORE_ID", id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void readArguments(Bundle args) {
        args.getLong("PUT_SHOP_ID");
        storeId = args.getInt("PUT_STORE_ID");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = ReservationWebBinding.inflate(inflater, container).rootView;
        return rootView;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_reservation;
    }

    @Override
    public final void loadData() {
        showCover();
    }

    @Override
    public final void bindViews(View view) {
        binding = ReservationWebBinding.bindWebViewSecond(view);
        setupTitleBarWithSkip("\u9806\u756a\u5f85\u3061\u4e88\u7d04\u72b6\u6cc1\u306e\u78ba\u8a8d", true, false);
        Resources resources = getActivity().getResources();
        // The token is appended directly after the confirm_link string with no separator, so that
        // string must end exactly where the token belongs.
        setupWebView(binding.webView, resources.getString(R.string.confirm_link) + token.getToken(), storeId, false);
    }
}
