/*
 * Shows the reservation page for a shop in a WebView. newInstance stores the shop and store ids
 * under the keys that readArguments reads back. setupViews hides the tab bar, sets the title and
 * loads a URL built from the reservation link, the shop id and the current access token.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;

import base.BaseFragment;

public class ReservationFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView mWebView;

    public int storeId;
    public long shopId;

    /**
     * Taken from Token.getInstance() when the fragment is created, and read again in setupViews
     * for the token.
     */
    public final Token token = Token.getInstance();

    /**
     * shopId is unboxed by putLong, so passing null throws NullPointerException.
     */
    public static ReservationFragment newInstance(Long shopId, int storeId) {
        ReservationFragment fragment = new ReservationFragment();
        Bundle args = new Bundle();
        args.putLong("PUT_SHOP_ID", shopId);
        args.putInt("PUT_STORE_ID", storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void setupViews() {
        getBaseActivity().hideTabBar();
        setNavigationTitle(getString(R.string.title_reservation), true, false);
        // The URL is the reservation_link string followed directly by the shop id and "&sp=" plus
        // the access token; for example shop id 42 gives the link, then "42&sp=", then the token.
        loadWebView(mWebView,
                getActivity().getResources().getString(R.string.reservation_link)+String.valueOf(shopId)+"&sp="+token.getAccessToken(),
                storeId, true);
    }
    
    @Override
    public final void readArguments(Bundle arguments) {
        shopId = arguments.getLong("PUT_SHOP_ID");
        storeId = arguments.getInt("PUT_STORE_ID");
    }

    @Override
    public final void onBackPressed() {
        showLoading();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_reservation;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
