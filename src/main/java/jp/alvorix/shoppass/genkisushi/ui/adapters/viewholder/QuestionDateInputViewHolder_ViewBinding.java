/*
 * Binding for the date question holder: after the base constructor's tv_question_name lookup, it
 * looks up tv_date_question as a TextView, so the layout must contain both ids for binding to
 * succeed.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class QuestionDateInputViewHolder_ViewBinding extends OnClickViewHolderQuestion_ViewBinding {
  public QuestionDateInputViewHolder_ViewBinding(QuestionDateInputViewHolder target, View source) {
    super(target, source);
    TextView tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_question, "field 'tvDate'", TextView.class);
    throw null;
  }

  @Override
  public final void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
