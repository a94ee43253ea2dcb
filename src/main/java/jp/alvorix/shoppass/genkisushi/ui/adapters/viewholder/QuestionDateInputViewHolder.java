/*
 * Date-input question holder with no members of its own; all behavior comes from
 * OnClickViewHolderQuestion.
 */
package jp.alvorix.shoppass.genkisushi.ui.adapters.viewholder;

public class QuestionDateInputViewHolder extends  OnClickViewHolderQuestion {
}
