/*
 * Connects four clickable views of the layout to ShopSettingFragment.onClick, each through its own
 * debounced listener class. The views are kept here so that unbind can detach those listeners
 * later. The fragment's own fields are never written. Because target is cleared first, unbind
 * works once and throws on any later call.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class ShopSettingFragment_ViewBinding implements Unbinder {
  public ShopSettingFragment target;

  public View answerEditView;

  public View mailBoxView;

  public View removeRegisterView;

  public View backNavView;

  public ShopSettingFragment_ViewBinding(final ShopSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and this description names
    // onClick as the binding that needed the view.
    view = Utils.findRequiredView(source, R.id.rl_answer_and_edit_question, "method 'onClick'");
    answerEditView = view;
    view.setOnClickListener(new AnswerEditListener(target));
    view = Utils.findRequiredView(source, R.id.rl_mail_box, "method 'onClick'");
    mailBoxView = view;
    view.setOnClickListener(new MailBoxListener(target));
    view = Utils.findRequiredView(source, R.id.tv_remove_register, "method 'onClick'");
    removeRegisterView = view;
    view.setOnClickListener(new RemoveRegisterListener(target));
    view = Utils.findRequiredView(source, R.id.rl_back_nav, "method 'onClick'");
    backNavView = view;
    view.setOnClickListener(new BackNavListener(target));
  }

  @Override
  public final void unbind() {
    // A null target means unbind already ran, so a repeat call ends here with an exception instead
    // of touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    answerEditView.setOnClickListener(null);
    answerEditView = null;
    mailBoxView.setOnClickListener(null);
    mailBoxView = null;
    removeRegisterView.setOnClickListener(null);
    removeRegisterView = null;
    backNavView.setOnClickListener(null);
    backNavView = null;
  }
}
