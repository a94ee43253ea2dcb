/*
 * Binding base for the question holders: the constructor looks up tv_question_name in source as a
 * TextView, failing if it is absent. Each subclass constructor runs this lookup first through
 * super.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class OnClickViewHolderQuestion_ViewBinding implements Unbinder {
  public OnClickViewHolderQuestion_ViewBinding(OnClickViewHolderQuestion target, View source) {
    TextView tvQuestionName = Utils.findRequiredViewAsType(source, R.id.tv_question_name, "field 'tvQuestionName'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
