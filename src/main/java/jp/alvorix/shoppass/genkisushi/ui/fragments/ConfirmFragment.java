/*
 * Shows a store's confirmation page in a WebView. newInstance puts the store id in the arguments
 * and readArguments reads it back. initView then sets a fixed header and loads a string-resource
 * URL with the shared Token's value appended.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;

import base.BaseFragment;

public class ConfirmFragment extends BaseFragment {

  public int storeId;
  @BindView(R.id.webView)
  WebView mWebView;
  public final Token token = Token.getInstance();

  private static final String PUT_SHOP_ID = "PUT_SHOP_ID";

  public static ConfirmFragment newInstance(int storeId) {
    ConfirmFragment fragment = new ConfirmFragment();

    Bundle args = new Bundle();
    args.putInt("PUT_STORE_ID", storeId);
    fragment.setArguments(args);

    return fragment;
  }

  @Override public final int getLayoutId() {
    return R.layout.fragment_reservation;
  }

  /**
   * Loading is handed to the inherited reloadPage.
   */
  @Override public final void loadData() {
    reloadPage();
  }

  /**
   * The bundle must not be null here, and a missing store id reads as 0.
   */
  @Override public final void readArguments(Bundle bundle) {
    bundle.getLong(PUT_SHOP_ID);
    storeId = bundle.getInt("PUT_STORE_ID");
  }

  @Override public final void initView() {
    setHeader("順番待ち予約状況の確認", true, false);
    // load
    loadUrl(mWebView, getActivity().getResources()
        .getString(R.string.confirm_link) + token.getValue(), storeId, false);
  }

  @Override public final void onResume() {
    super.onResume();
  }
}
