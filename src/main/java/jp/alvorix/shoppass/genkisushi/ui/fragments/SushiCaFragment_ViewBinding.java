/*
 * Connects a SushiCaFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, stores it in the matching fragment field, and attaches a debounced click
 * listener to six of them. Those six views are also kept in this object's own fields, because
 * unbind needs them to detach the listeners after the fragment's fields are cleared. The
 * constructor runs once, then unbind may run once; a second unbind throws IllegalStateException.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class SushiCaFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  public SushiCaFragment fragment;

  /**
   * This and the next five fields hold the clickable views. unbind nulls the fragment's fields
   * first, so these are the only references it still has for removing the listeners.
   */
  public View rankView;

  public View expirationView;

  public View displayBarcodeView;

  public View chargeView;

  public View useHistoryView;

  public View sumView;

  public SushiCaFragment_ViewBinding(final SushiCaFragment fragment, View source) {
    this.fragment = fragment;
    // Throws IllegalStateException with the quoted description when the id is absent or the view
    // has another class, so a layout missing any of these ids fails during binding.
    fragment.ivSushicaLogo = Utils.findRequiredViewAsType(source, R.id.iv_sushica_logo, "field 'ivSushicaLogo'", ImageView.class);
    // Found as a plain View first, so one object can be cast into the fragment field, kept in
    // rankView and given its listener. The description names both the field and the handler for
    // the error message.
    View view = Utils.findRequiredView(source, R.id.iv_sushica_rank, "field 'ivSushicaRank' and method 'onClick_sushicaRankImageView'");
    fragment.ivSushicaRank = Utils.castView(view, R.id.iv_sushica_rank, "field 'ivSushicaRank'", ImageView.class);
    rankView = view;
    view.setOnClickListener(new RankClickListener(fragment));
    fragment.tvSushiCaBalance = Utils.findRequiredViewAsType(source, R.id.sushica_balance, "field 'tvSushiCaBalance'", TextView.class);
    fragment.tvSushiCaPoint = Utils.findRequiredViewAsType(source, R.id.sushica_point, "field 'tvSushiCaPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sushica_expiration, "field 'tvSushiCaExpiration' and method 'onClick'");
    // castView throws IllegalStateException if the view found under this id is not an ImageView.
    fragment.tvSushiCaExpiration = Utils.castView(view, R.id.iv_sushica_expiration, "field 'tvSushiCaExpiration'", ImageView.class);
    expirationView = view;
    view.setOnClickListener(new ExpirationClickListener(fragment));
    fragment.tvSushiCaLastUpdate = Utils.findRequiredViewAsType(source, R.id.sushica_lastupdate, "field 'tvSushiCaLastUpdate'", TextView.class);
    fragment.ivSushiCaBarcodeCodabar = Utils.findRequiredViewAsType(source, R.id.iv_sushica_barcode_codabar, "field 'ivSushiCaBarcodeCodabar'", ImageView.class);
    fragment.ivSushiCaBarcodeCode128 = Utils.findRequiredViewAsType(source, R.id.iv_sushica_barcode_code128, "field 'ivSushiCaBarcodeCode128'", ImageView.class);
    // The display-barcode, charge, use-history and sum frames all end up in fragment.onClick, each
    // through its own listener class.
    view = Utils.findRequiredView(source, R.id.sushica_display_barcode, "field 'frameDisplayBarcode' and method 'onClick'");
    fragment.frameDisplayBarcode = Utils.castView(view, R.id.sushica_display_barcode, "field 'frameDisplayBarcode'", FrameLayout.class);
    displayBarcodeView = view;
    view.setOnClickListener(new DisplayBarcodeClickListener(fragment));
    view = Utils.findRequiredView(source, R.id.sushica_charge, "field 'frameCharge' and method 'onClick'");
    fragment.frameCharge = Utils.castView(view, R.id.sushica_charge, "field 'frameCharge'", FrameLayout.class);
    chargeView = view;
    view.setOnClickListener(new ChargeClickListener(fragment));
    // Views from here on that receive no listener are stored only in the fragment, so unbind just
    // nulls them.
    fragment.ivSushiCaCharge = Utils.findRequiredViewAsType(source, R.id.iv_sushica_charge, "field 'ivSushiCaCharge'", ImageView.class);
    fragment.tvSushiCaCharge = Utils.findRequiredViewAsType(source, R.id.tv_sushica_charge, "field 'tvSushiCaCharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sushica_use_history, "field 'frameUseHistory' and method 'onClick'");
    fragment.frameUseHistory = Utils.castView(view, R.id.sushica_use_history, "field 'frameUseHistory'", FrameLayout.class);
    useHistoryView = view;
    view.setOnClickListener(new UseHistoryClickListener(fragment));
    view = Utils.findRequiredView(source, R.id.sushica_sum, "field 'frameSushicaSum' and method 'onClick'");
    fragment.frameSushicaSum = Utils.castView(view, R.id.sushica_sum, "field 'frameSushicaSum'", FrameLayout.class);
    sumView = view;
    view.setOnClickListener(new SumClickListener(fragment));
    fragment.tvSushiCaCardNumber = Utils.findRequiredViewAsType(source, R.id.sushica_card_number, "field 'tvSushiCaCardNumber'", TextView.class);
    fragment.tvSushiCaPinNumber = Utils.findRequiredViewAsType(source, R.id.sushica_pin_number, "field 'tvSushiCaPinNumber'", TextView.class);
    fragment.tvSushiCaRankText1 = Utils.findRequiredViewAsType(source, R.id.sushica_rank_text1, "field 'tvSushiCaRankText1'", TextView.class);
    fragment.tvSushiCaRankText2 = Utils.findRequiredViewAsType(source, R.id.sushica_rank_text2, "field 'tvSushiCaRankText2'", TextView.class);
    fragment.tvSushiCaRankText3 = Utils.findRequiredViewAsType(source, R.id.sushica_rank_text3, "field 'tvSushiCaRankText3'", TextView.class);
  }

  @Override
  public final void unbind() {
    SushiCaFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the guard above.
    this.fragment = null;
    // Nulls every field the constructor set, so the fragment holds no views of the layout that is
    // going away.
    fragment.ivSushicaLogo = null;
    fragment.ivSushicaRank = null;
    fragment.tvSushiCaBalance = null;
    fragment.tvSushiCaPoint = null;
    fragment.tvSushiCaExpiration = null;
    fragment.tvSushiCaLastUpdate = null;
    fragment.ivSushiCaBarcodeCodabar = null;
    fragment.ivSushiCaBarcodeCode128 = null;
    fragment.frameDisplayBarcode = null;
    fragment.frameCharge = null;
    fragment.ivSushiCaCharge = null;
    fragment.tvSushiCaCharge = null;
    fragment.frameUseHistory = null;
    fragment.frameSushicaSum = null;
    fragment.tvSushiCaCardNumber = null;
    fragment.tvSushiCaPinNumber = null;
    fragment.tvSushiCaRankText1 = null;
    fragment.tvSushiCaRankText2 = null;
    fragment.tvSushiCaRankText3 = null;

    // Each listener holds the fragment; removing it stops the views from keeping the fragment
    // reachable.
    rankView.setOnClickListener(null);
    rankView = null;
    expirationView.setOnClickListener(null);
    expirationView = null;
    displayBarcodeView.setOnClickListener(null);
    displayBarcodeView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    useHistoryView.setOnClickListener(null);
    useHistoryView = null;
    sumView.setOnClickListener(null);
    sumView = null;
  }
}
