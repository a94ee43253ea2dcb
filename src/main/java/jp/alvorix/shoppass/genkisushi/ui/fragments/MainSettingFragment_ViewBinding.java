/*
 * Connects the views of MainSettingFragment's layout to the fragment and routes taps on 22 setting
 * rows to its onClickItem method. The constructor looks each view up in the inflated source view,
 * stores 12 of them in fields of the fragment, and gives each of the 22 clickable rows its own
 * debouncing listener that forwards to the same onClickItem. The clickable views are also kept in
 * this object's fields so that unbind can detach their listeners later. unbind clears both the
 * fragment's fields and this object's references, and may only be called once per binding.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class MainSettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled and whose onClickItem receives clicks; set to null by
   * unbind, which is how a second unbind call is detected.
   */
  public MainSettingFragment target;

  /**
   * Each of the 22 View fields below holds one clickable row, kept only so unbind can remove its
   * listener and drop the reference; none of them is read elsewhere in this class.
   */
  public View sushicaNumberSendView;

  public View sushicaResetView;

  public View accountRegisterView;

  public View accountLoginView;

  public View useSushicaView;

  public View accountChangeEmailView;

  public View accountChangePasswordView;

  public View accountLeaveView;

  public View accountLogoutView;

  public View itemEditView;

  public View deleteCreditCardInfoView;

  public View orderStoreView;

  public View newsView;

  public View faqView;

  public View contactUsView;

  public View policyView;

  public View termsOfServiceView;

  public View termsOfSushicaView;

  public View ossView;

  public View versionView;

  public View securityAndSafetyView;

  public View itemResetView;

  /**
   * source must be the root view that contains every id used here; each lookup is required, so a
   * layout missing any of these rows fails at once instead of leaving a null field.
   */
  public MainSettingFragment_ViewBinding(final MainSettingFragment target, View source) {
    this.target = target;

    View view;
    // The quoted field description is used by ButterKnife's Utils only in the exception message
    // when the id is not found or the view has the wrong type.
    target.tvVersionApp = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersionApp'", TextView.class);
    target.swSettingApp = Utils.findRequiredViewAsType(source, R.id.switch_setting_app, "field 'swSettingApp'", SwitchCompat.class);
    // Rows that are both stored on the fragment and clickable are found once as a plain View, cast
    // for the fragment field, then kept here and given a listener; the same view object serves all
    // three uses.
    view = Utils.findRequiredView(source, R.id.rl_sushica_number_send, "field 'rlSushicaNumberSend' and method 'onClickItem'");
    target.rlSushicaNumberSend = Utils.castView(view, R.id.rl_sushica_number_send, "field 'rlSushicaNumberSend'", RelativeLayout.class);
    sushicaNumberSendView = view;
    // Each row gets a separate listener instance, but every one of them calls target.onClickItem
    // with the tapped view, so that method only learns which row was tapped from the View it is
    // given.
    view.setOnClickListener(new SushicaNumberSendClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_sushica_reset, "field 'rlSushiCaReset' and method 'onClickItem'");
    target.rlSushiCaReset = Utils.castView(view, R.id.rl_sushica_reset, "field 'rlSushiCaReset'", RelativeLayout.class);
    sushicaResetView = view;
    view.setOnClickListener(new SushicaResetClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_account_register, "field 'rlAccountRegister' and method 'onClickItem'");
    target.rlAccountRegister = Utils.castView(view, R.id.rl_data_account_register, "field 'rlAccountRegister'", RelativeLayout.class);
    accountRegisterView = view;
    view.setOnClickListener(new AccountRegisterClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_use_sushica, "field 'rlUseSushica' and method 'onClickItem'");
    target.rlUseSushica = Utils.castView(view, R.id.rl_data_use_sushica, "field 'rlUseSushica'", RelativeLayout.class);
    useSushicaView = view;
    view.setOnClickListener(new UseSushicaClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_account_login, "field 'rlAccountLogin' and method 'onClickItem'");
    target.rlAccountLogin = Utils.castView(view, R.id.rl_data_account_login, "field 'rlAccountLogin'", RelativeLayout.class);
    accountLoginView = view;
    view.setOnClickListener(new AccountLoginClickListener(target));
    // The title row is stored on the fragment but gets no click listener, so there is no matching
    // field here and unbind has nothing to detach for it.
    target.rlTitleMobileSushicaSetting = Utils.findRequiredViewAsType(source, R.id.rl_title_mobile_sushica_setting, "field 'rlTitleMobileSushicaSetting'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_data_account_change_email, "field 'rlAccountChangeEmail' and method 'onClickItem'");
    target.rlAccountChangeEmail = Utils.castView(view, R.id.rl_data_account_change_email, "field 'rlAccountChangeEmail'", RelativeLayout.class);
    accountChangeEmailView = view;
    view.setOnClickListener(new AccountChangeEmailClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_account_change_password, "field 'rlAccountChangePassword' and method 'onClickItem'");
    target.rlAccountChangePassword = Utils.castView(view, R.id.rl_data_account_change_password, "field 'rlAccountChangePassword'", RelativeLayout.class);
    accountChangePasswordView = view;
    view.setOnClickListener(new AccountChangePasswordClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_account_leave, "field 'rlAccountLeave' and method 'onClickItem'");
    target.rlAccountLeave = Utils.castView(view, R.id.rl_data_account_leave, "field 'rlAccountLeave'", RelativeLayout.class);
    accountLeaveView = view;
    view.setOnClickListener(new AccountLeaveClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_account_logout, "field 'rlAccountLogout' and method 'onClickItem'");
    target.rlAccountLogout = Utils.castView(view, R.id.rl_data_account_logout, "field 'rlAccountLogout'", RelativeLayout.class);
    accountLogoutView = view;
    view.setOnClickListener(new AccountLogoutClickListener(target));
    // From this row on, views are only made clickable and are not stored on the fragment, so no
    // cast is done and the description names only the method.
    view = Utils.findRequiredView(source, R.id.rl_data_item_edit, "method 'onClickItem'");
    itemEditView = view;
    view.setOnClickListener(new ItemEditClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_delete_credit_card_info, "method 'onClickItem'");
    deleteCreditCardInfoView = view;
    view.setOnClickListener(new DeleteCreditCardClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_item_order_store, "method 'onClickItem'");
    orderStoreView = view;
    view.setOnClickListener(new OrderStoreClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_item_news, "method 'onClickItem'");
    newsView = view;
    view.setOnClickListener(new NewsClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_item_faq, "method 'onClickItem'");
    faqView = view;
    view.setOnClickListener(new FaqClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_item_contact_us, "method 'onClickItem'");
    contactUsView = view;
    view.setOnClickListener(new ContactUsClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_item_policy, "method 'onClickItem'");
    policyView = view;
    view.setOnClickListener(new PolicyClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_item_terms_of_service, "method 'onClickItem'");
    termsOfServiceView = view;
    view.setOnClickListener(new TermsOfServiceClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_item_terms_of_sushica, "method 'onClickItem'");
    termsOfSushicaView = view;
    view.setOnClickListener(new TermsOfSushicaClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_item_oss, "method 'onClickItem'");
    ossView = view;
    view.setOnClickListener(new OssClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_item_version, "method 'onClickItem'");
    versionView = view;
    view.setOnClickListener(new VersionClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_security_and_safety, "method 'onClickItem'");
    securityAndSafetyView = view;
    view.setOnClickListener(new SecurityAndSafetyClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_data_item_reset, "method 'onClickItem'");
    itemResetView = view;
    view.setOnClickListener(new ItemResetClickListener(target));
  }

  /**
   * Must be called at most once, after the constructor has completed; every view field below is
   * assumed non-null because the constructor set all of them.
   */
  @Override
  public final void unbind() {
    MainSettingFragment target = this.target;
    // A second call finds target already null and throws, instead of dereferencing the cleared
    // view fields and failing with a less clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, this binding counts as
    // already unbound.
    this.target = null;

    // Nulls exactly the 12 fragment fields the constructor set, so the fragment no longer holds
    // views from this layout after unbinding.
    target.tvVersionApp = null;
    target.swSettingApp = null;
    target.rlSushicaNumberSend = null;
    target.rlSushiCaReset = null;
    target.rlAccountRegister = null;
    target.rlUseSushica = null;
    target.rlAccountLogin = null;
    target.rlTitleMobileSushicaSetting = null;
    target.rlAccountChangeEmail = null;
    target.rlAccountChangePassword = null;
    target.rlAccountLeave = null;
    target.rlAccountLogout = null;

    // Setting each listener to null breaks the link from the view back to the listener and its
    // fragment, so a view that outlives the binding does not keep the fragment reachable or
    // deliver clicks to it.
    sushicaNumberSendView.setOnClickListener(null);
    sushicaNumberSendView = null;
    sushicaResetView.setOnClickListener(null);
    sushicaResetView = null;
    accountRegisterView.setOnClickListener(null);
    accountRegisterView = null;
    useSushicaView.setOnClickListener(null);
    useSushicaView = null;
    accountLoginView.setOnClickListener(null);
    accountLoginView = null;
    accountChangeEmailView.setOnClickListener(null);
    accountChangeEmailView = null;
    accountChangePasswordView.setOnClickListener(null);
    accountChangePasswordView = null;
    accountLeaveView.setOnClickListener(null);
    accountLeaveView = null;
    accountLogoutView.setOnClickListener(null);
    accountLogoutView = null;
    itemEditView.setOnClickListener(null);
    itemEditView = null;
    deleteCreditCardInfoView.setOnClickListener(null);
    deleteCreditCardInfoView = null;
    orderStoreView.setOnClickListener(null);
    orderStoreView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    policyView.setOnClickListener(null);
    policyView = null;
    termsOfServiceView.setOnClickListener(null);
    termsOfServiceView = null;
    termsOfSushicaView.setOnClickListener(null);
    termsOfSushicaView = null;
    ossView.setOnClickListener(null);
    ossView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    securityAndSafetyView.setOnClickListener(null);
    securityAndSafetyView = null;
    itemResetView.setOnClickListener(null);
    itemResetView = null;
  }
}
