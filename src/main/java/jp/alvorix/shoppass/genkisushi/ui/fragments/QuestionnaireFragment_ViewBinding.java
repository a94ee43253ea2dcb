/*
 * Connects QuestionnaireFragment to its layout: the constructor looks up the required views,
 * stores them in the fragment's fields and gives the three clickable views listeners that all call
 * onClick. unbind reverses this. It keeps its own references to the clickable views so their
 * listeners can be detached later.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class QuestionnaireFragment_ViewBinding implements Unbinder {
	public QuestionnaireFragment target;

	public View viewAnswerOrSave;
	public View viewNextStep;
	public View viewSkip;

	/**
	 * Each lookup throws if the id is missing or the view has the wrong type, so the layout must
	 * contain all seven ids.
	 */
	public QuestionnaireFragment_ViewBinding(final QuestionnaireFragment target, View source) {
		this.target = target;

		View view;
		target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_survey, "field 'indicator'", LinearLayout.class);
		target.layoutQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.layout_question_container, "field 'layoutQuestionsContainer'", LinearLayout.class);
		target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
		target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tvQuestionTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.bt_next_step, "field 'btNextStep' and method 'onClick'");
		target.btNextStep = Utils.castView(view, R.id.bt_next_step, "field 'btNextStep'", Button.class);
		viewNextStep = view;
		view.setOnClickListener(new QuestionnaireFragment_ViewBinding$NextStepClickListener(target));
		view = Utils.findRequiredView(source, R.id.bt_answer_or_save, "field 'btAnswerOrSave' and method 'onClick'");
		target.btAnswerOrSave = Utils.castView(view, R.id.bt_answer_or_save, "field 'btAnswerOrSave'", Button.class);
		viewAnswerOrSave = view;
		view.setOnClickListener(new QuestionnaireFragment_ViewBinding$AnswerOrSaveClickListener(target));
		// rl_skip gets only a click listener and no field, because the fragment looks that view up
		// itself in setupViews.
		view = Utils.findRequiredView(source, R.id.rl_skip, "method 'onClick'");
		viewSkip = view;
		view.setOnClickListener(new QuestionnaireFragment_ViewBinding$SkipClickListener(target));
	}

	@Override
	public final void unbind() {
		QuestionnaireFragment target = this.target;
		// A second unbind throws because target was set to null by the first.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.indicator = null;
		target.layoutQuestionsContainer = null;
		target.tvCouponName = null;
		target.tvQuestionTitle = null;
		target.btNextStep = null;
		target.btAnswerOrSave = null;

		// Detaching the listeners drops their references to the fragment, so the views no longer
		// call it after unbinding.
		viewNextStep.setOnClickListener(null);
		viewNextStep = null;
		viewAnswerOrSave.setOnClickListener(null);
		viewAnswerOrSave = null;
		viewSkip.setOnClickListener(null);
		viewSkip = null;
	}
}
