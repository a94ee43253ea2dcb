/*
 * Shows a store's reservation pages in a WebView: the top page when no shop id came in the
 * arguments, otherwise a page for that shop. newInstance adds the store id to the argument bundle,
 * readArguments copies the shop id, store name and store id into fields, and initView appends the
 * shared Token's value to a string-resource URL and passes it to the inherited loadUrl. On the
 * per-shop page, back presses go through ConfirmReservationDialog first.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.ui.dialog.ConfirmReservationDialog;

import callback.ConfirmCallback;

import base.BaseFragment;
import base.ReloadTask;

public class AuthenticClubFragment extends BaseFragment implements ConfirmCallback {

  public String storeName;
  @BindView(R.id.webView)
  WebView mWebView;
  /**
   * Token singleton whose value ends both URLs that initView builds.
   */
  public final Token token = Token.getInstance();

  /**
   * -1 means no shop was given, which selects the top page and plain back handling.
   */
  public long shopId = -1L;
  public int storeId = -1;

  /**
   * A given bundle is reused, so keys such as key_genki_shop_id pass through; a null bundle
   * becomes an empty one, leaving shopId at -1.
   */
  public static AuthenticClubFragment newInstance(int storeId, Bundle args) {
    AuthenticClubFragment fragment = new AuthenticClubFragment();
    if (args == null) {
      args = new Bundle();
    }
    args.putInt("PUT_STORE_ID", storeId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public final void initView() {

    getHomeActivity().showMainMenu();

    if (shopId == -1L) {
      // top page
      setHeader("お持ち帰り予約履歴", true, false);
      // load
      loadUrl(mWebView, getActivity().getResources().getString(R.string.authentic_club_top_link) +
          token.getValue(), storeId, false);
    } else {
      // store reservation page
      setHeader(storeName, true, false);

      // load
      loadUrl(mWebView, getActivity().getResources().getString(R.string.authentic_club_store_link) +
              "shop_id=" + shopId + "&sp="
              + token.getValue(), storeId,
          true);
    }
  }

  @Override public final int getLayoutId() {
    return R.layout.fragment_reservation;
  }

  @Override public final void loadData() {
    reloadPage();
  }

  /**
   * Missing keys fall back to -1 or an empty name.
   */
  @Override public final void readArguments(Bundle bundle) {
    if (bundle != null) {
      shopId = bundle.getLong("key_genki_shop_id", -1L);
      storeName = bundle.getString("key_store_name", "");
      storeId = bundle.getInt("PUT_STORE_ID", -1);
    }
  }

  @Override public final void onBackPressed() {

    if (shopId == -1L) {
      super.onBackPressed();
    } else {
      // The flag is cleared before the ReloadTask runs, so the next back press shows the dialog
      // again.
      if (backConfirmed) {
        backConfirmed = false;
        FragmentActivity activity = getActivity();
        new ReloadTask(this, activity, "0").execute();
      } else {
        ConfirmReservationDialog confirmReservationDialog = new ConfirmReservationDialog();
        confirmReservationDialog.listener = this;
        confirmReservationDialog.showDialog(getFragmentManager());
      }
    }
  }

  @Override public final void onResume() {
    super.onResume();
  }
}
