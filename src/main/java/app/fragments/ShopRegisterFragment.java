/*
 * Shows the registration form for a store, built from a questionnaire. bindViews hides the footer,
 * chooses the title by where the screen was opened from, and starts fetching questionnaires for
 * storeId. The result arrives in onQuestionnaireLoaded, which saves the questionnaire, its steps
 * and their questions locally, links them by id, and shows the form. It hides the form when there
 * are no steps. The submit button is wired to ActionClickListener action 14.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import app.binding.FormBinding;
import callbacks.CouponView;
import errors.ErrorReporter;
import click.ActionClickListener;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.member.BrandMember;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Question;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Step;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

public class ShopRegisterFragment extends BaseFragment implements ErrorReporter, CouponView {

    public FormBinding binding;
    public int storeId = 0;
    public int fromFragment = 0;
    /**
     * Reset to false every time the views are bound.
     */
    public boolean submitting;

    public ShopRegisterFragment() {} // Required empty public constructor

    @Override
    public void readArguments(Bundle args) {
        storeId = args.getInt("key_store_id");
        fromFragment = args.getInt("key_from_fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) FormBinding.bindSurvey(inflater.inflate(R.layout.fragment_shop_register, container, false)).rootView;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard when the view goes away, so it does not stay open after leaving
        // the form.
        hideKeyboard();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_register;
    }

    @Override
    public void bindViews(View view) {
        binding = FormBinding.bindSurvey(view);

        ((TopActivity) getActivity()).hideFooter();

        submitting = false;

        BrandMember.findByStoreId(storeId);

        // Origin 3 uses the shop-detail title with title-bar flags (false, true); any other origin
        // uses the shop-settings title with (true, false).
        if (fromFragment == 3) {
            setupTitleBarWithSkip(getContext().getResources().getString(R.string.title_fragment_shop_register_from_shop_detail), false, true);
        } else {
            setupTitleBarWithSkip(getContext().getResources().getString(R.string.title_fragment_shop_register_from_shop_setting), true, false);
        }

        Questionnaire.fetchQuestionnaires(this, storeId);

        ((Button)binding.button).setOnClickListener(new ActionClickListener(this, 14));
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onQuestionnaireLoaded(Questionnaire questionnaire) {
        // The cover is hidden even when the view is not ready, before the early return.
        hideCover();

        if (!isViewReady) return;

        List<Step> steps;
        // The form is shown only for a non-null questionnaire with a non-null, non-empty step
        // list; otherwise it is hidden.
        if (questionnaire != null && (steps = questionnaire.getSteps()) != null && steps.size() > 0) {
            ((LinearLayout)binding.content).setVisibility(View.VISIBLE);

            // The questionnaire is tagged with the store and saved before the steps, so its id is
            // available to set on each step.
            questionnaire.setStoreId(storeId);
            questionnaire.saveReplacing();

            for (Step step: (List<Step>) questionnaire.getSteps()) {
                step.setQuestionnaireId(questionnaire.getId());
                // Each step's id is computed right before that step is saved. If
                // Step.getLastStepId() returns 7 and each saved step becomes the new last one,
                // three steps get 8, 9 and 10, and their questions take those ids.
                step.setStepId(Step.getLastStepId() + 1);
                step.saveReplacing();

                List<Question> questions = step.getQuestions();
                if (questions != null && questions.size() > 0) {
                    for (Question question: questions) {
                        question.setStepId(step.getStepId());
                        // Joins the question numbers with commas: ["1", "2", "3"] becomes "1,2,3",
                        // and an empty list gives "". The list must be non-null.
                        List<String> questionNos = question.getQuestionNos();
                        StringBuilder result = new StringBuilder();
                        for (int i = 0; i < questionNos.size(); i++) {
                            if (i == 0) {
                                result.append(questionNos.get(i));
                            } else {
                                result.append(",").append(questionNos.get(i));
                            }
                        }
                        question.setQuestionNosObject(result.toString());
                        question.saveReplacing();
                    }
                }
            }
        } else {
            ((LinearLayout)binding.content).setVisibility(View.GONE);
        }

    }

    @Override
    public void onCouponChecked(int currentPage) {
        // empty implementation
    }

    @Override
    public void showApiError(int type, int error) {
        // Type 1 also hides the form; every type hides the cover and shows the error code.
        if (type == 1) {
            ((LinearLayout)binding.content).setVisibility(View.GONE);
        }
        hideCover();
        kotlin.text.f_2.showApiError(getContext(), error);
    }

}
