/*
 * Passes clicks on the next-step button to QuestionnaireFragment.onClick, which picks its action
 * by view id; the ButterKnife base class ignores rapid repeat clicks.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class QuestionnaireFragment_ViewBinding$NextStepClickListener extends DebouncingOnClickListener {
	public final QuestionnaireFragment val$target;

	public QuestionnaireFragment_ViewBinding$NextStepClickListener(QuestionnaireFragment val$target) {
		super();
		this.val$target = val$target;
	}

	@Override
	public final void doClick(View p0) {
        val$target.onClick(p0);
	}
}
