/*
 * Binds the views of the shop registration layout into ShopRegisterFragment's fields, routes
 * clicks on both buttons to target.onClick, and undoes all of it in unbind. The constructor needs
 * the inflated root view, and a required view whose id is absent makes it throw. Both button views
 * are kept in fields so that unbind can detach their listeners.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ShopRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; it is then the marker that makes a second unbind throw.
   */
  public ShopRegisterFragment target;

  public View viewNextFragmentSurvey;

  public View viewRegisterEnterEmail;

  public ShopRegisterFragment_ViewBinding(final ShopRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.layoutNextFragment = Utils.findRequiredViewAsType(source, R.id.layout_next_fragment, "field 'layoutNextFragment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next_fragment_survey, "field 'btNextFragmentSurvey' and method 'onClick'");
    target.btNextFragmentSurvey = Utils.castView(view, R.id.btn_next_fragment_survey, "field 'btNextFragmentSurvey'", Button.class);
    viewNextFragmentSurvey = view;
    // The debouncing listener drops a click that follows another too quickly, then forwards the
    // view to onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_enter_email, "field 'edEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_enter_email, "field 'btRegisterEmail' and method 'onClick'");
    target.btRegisterEmail = Utils.castView(view, R.id.btn_register_enter_email, "field 'btRegisterEmail'", Button.class);
    viewRegisterEnterEmail = view;
    // Clicks on the register button reach the same onClick as the survey button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEmailRegistered = Utils.findRequiredViewAsType(source, R.id.tv_email_is_registered, "field 'tvEmailRegistered'", TextView.class);
    target.tvMessageRegister = Utils.findRequiredViewAsType(source, R.id.tv_message_register, "field 'tvMessageRegister'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.layoutInputEmail = Utils.findRequiredViewAsType(source, R.id.layout_input_email, "field 'layoutInputEmail'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    ShopRegisterFragment target = this.target;
    // A second unbind fails here instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNextFragment = null;
    target.btNextFragmentSurvey = null;
    target.edEmail = null;
    target.btRegisterEmail = null;
    target.tvEmailRegistered = null;
    target.tvMessageRegister = null;
    target.tvEmail = null;
    target.layoutInputEmail = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the fragment, reachable.
    viewNextFragmentSurvey.setOnClickListener(null);
    viewNextFragmentSurvey = null;
    viewRegisterEnterEmail.setOnClickListener(null);
    viewRegisterEnterEmail = null;
  }
}
