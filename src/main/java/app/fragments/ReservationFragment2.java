/*
 * Shows one shop's reservation web page in a web view. newInstance packs the shop id and store id
 * into arguments, and readArguments copies them into fields. bindViews builds the URL from the
 * reservation link, the shop id and the token captured when the fragment object is built.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ReservationWebBinding;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

public class ReservationFragment2 extends BaseFragment {
    public long shopId;
    public int targetStoreId;
    public final Token token;
    public ReservationWebBinding binding;

    public ReservationFragment2() {
        this.token = Token.getCurrent();
    }

    public static ReservationFragment2 newInstance(Long shopId, int storeId) {
        Bundle args = new Bundle();
        // The Long is unboxed here, so a null shop id throws.
        args.putLong("PUT_SHOP_ID",shopId);
        args.putInt("PUT_STORE_ID",storeId);

        ReservationFragment2 fragment = new ReservationFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle argument) {
        this.shopId = argument.getLong("PUT_SHOP_ID");
        this.targetStoreId = argument.getInt("PUT_STORE_ID");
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

        ((TopActivity)this.getActivity()).hideFooter();
        this.setupTitleBarWithSkip(this.getString(R.string.title_reservation), true,false);

        // For shop id 123 and token abc, the link text is followed directly by 123&sp=abc, with no
        // separator before the id.
        String url = "" + this.getActivity().getResources().getString(R.string.reservation_link) + shopId+"" + "&sp="+token.getToken();
        // The store id goes along with the URL, and the last flag is true.
        this.setupWebView(binding.webView, url, targetStoreId,true);
    }
}
