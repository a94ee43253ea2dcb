/*
 * Shows a takeout-reservation web page in a WebView and chooses between a general history page and
 * a single store's page by whether a shop id was passed in the arguments. newInstance adds the
 * store id to the argument bundle, and readArguments copies the shop id, store name and store id
 * into fields. bindViews builds the URL from a string resource plus the token captured when the
 * fragment was created. handleBackPress uses the same shop-id test: with no shop id it defers to
 * the base class, otherwise it starts an EnqueteCheckTask after a completed order or shows a
 * confirmation dialog.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.binding.ReservationWebBinding;
import app.dialogs.ReservationConfirmDialogFragment;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

public class ReservationFragment extends BaseFragment {
    /**
     * Read once when the fragment object is constructed, so both URLs built in bindViews use this
     * token even if the current token changes later.
     */
    public final Token token = Token.getCurrent();
    /**
     * -1 means no shop id was passed; bindViews and handleBackPress both branch on this sentinel.
     */
    public long shopId2 = -1;
    public int storeId2 = -1;
    public String storeName;
    public ReservationWebBinding binding;

    public static ReservationFragment newInstance(final Bundle bundle, int storeId) {
        final ReservationFragment fragment = new ReservationFragment();
        // The caller's bundle is modified in place; only a null bundle is replaced with a new one.
        Bundle arguments = bundle;
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putInt("PUT_STORE_ID", storeId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void readArguments(final Bundle args) {
        if (args != null) {
            // Missing keys fall back to -1, an empty name and -1, so a bundle without
            // key_genki_shop_id leads to the history-page path.
            shopId2 = args.getLong("key_genki_shop_id", -1L);
            storeName = args.getString("key_store_name", "");
            storeId2 = args.getInt("PUT_STORE_ID", -1);
        }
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
    public void handleBackPress() {
        if (shopId2 == -1) {
            super.handleBackPress();
        } else {
            // The flag is cleared before the task starts, so a second back press shows the
            // confirmation dialog instead of running the task again.
            if (orderCompleted) {
                orderCompleted = false;
                FragmentActivity activity = getActivity();
                new EnqueteCheckTask(this, activity, "0").execute(new Void[0]);
            } else {
                final ReservationConfirmDialogFragment dialog = new ReservationConfirmDialogFragment();
                // The dialog keeps a reference back to this fragment.
                dialog.reservationScreen = this;
                dialog.show(getFragmentManager(), "ConfirmReservationDialog");
            }
        }
    }

    @Override
    public void loadData() {
        showCover();
    }

    @Override
    public void bindViews(View view) {
        binding = ReservationWebBinding.bindWebViewSecond(view);
        ((TopActivity) getActivity()).hideFooter();

        if (shopId2 == -1) {
            // In this branch the title is a fixed string, and the top-link resource gets the token
            // appended directly with no parameter name.
            setupTitleBarWithSkip("\u304a\u6301\u3061\u5e30\u308a\u4e88\u7d04\u5c65\u6b74", true, false);

            setupWebView(binding.webView,
                    getActivity().getResources().getString(R.string.authentic_club_top_link) + token.getToken(), storeId2, false);

        } else {
            setupTitleBarWithSkip(storeName, true, false);
            // For shopId2 = 12, the URL is the store-link resource followed by "shop_id=12&sp="
            // and the token, and the last argument is true instead of false.
            setupWebView(binding.webView,
                    getActivity().getResources().getString(R.string.authentic_club_store_link) + "shop_id=" + shopId2 + "&sp=" + token.getToken(), storeId2, true);
        }
    }
}
