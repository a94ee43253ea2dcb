/*
 * Binding for the text question holder: after the base constructor's tv_question_name lookup, it
 * looks up ed_question as an EditText, so the layout must contain both ids for binding to succeed.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class QuestionTextInputViewHolder_ViewBinding extends OnClickViewHolderQuestion_ViewBinding {
  public QuestionTextInputViewHolder_ViewBinding(QuestionTextInputViewHolder target, View source) {
    super(target, source);
    EditText edQuestion = Utils.findRequiredViewAsType(source, R.id.ed_question, "field 'edQuestion'", EditText.class);
    throw null;
  }

  @Override
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
