/*
 * Binding for the select question holder: after the base constructor's tv_question_name lookup, it
 * looks up spinner_case as a Spinner, so the layout must contain both ids for binding to succeed.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.view.View;
import android.widget.Spinner;

import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class QuestionSelectViewHolder_ViewBinding extends OnClickViewHolderQuestion_ViewBinding {
  public QuestionSelectViewHolder_ViewBinding(QuestionSelectViewHolder target, View source) {
    super(target, source);
    Spinner spinnerCase = Utils.findRequiredViewAsType(source, R.id.spinner_case, "field 'spinnerCase'", Spinner.class);
    throw null;
  }

  @Override
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
