/*
 * Binds the card form's two text fields and its save button into SushiCaFormFragment, and routes
 * save clicks through a debounced SaveClickListener to the fragment's onClick. unbind nulls the
 * three fields, removes that listener and throws if called again.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class SushiCaFormFragment_ViewBinding implements Unbinder {
  public SushiCaFormFragment target;

  /**
   * The save button is kept here so unbind can remove its listener after the fragment's own field
   * has been cleared.
   */
  public View saveButtonView;

  public SushiCaFormFragment_ViewBinding(final SushiCaFormFragment target, View source) {
    this.target = target;

    target.mEdtCardNumber = Utils.findRequiredViewAsType(source, R.id.sushica_edt_card_number, "field 'mEdtCardNumber'", EditText.class);
    target.mEdtPinNumber = Utils.findRequiredViewAsType(source, R.id.sushica_edt_pin_number, "field 'mEdtPinNumber'", EditText.class);
    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.sushica_info_btn_save, "field 'mButtonSave' and method 'onClick'");
    target.mButtonSave = Utils.castView(view, R.id.sushica_info_btn_save, "field 'mButtonSave'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new SaveClickListener(target));
  }

  @Override
  public final void unbind() {
    SushiCaFormFragment target = this.target;
    // A null target means this binding was already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtCardNumber = null;
    target.mEdtPinNumber = null;
    target.mButtonSave = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
