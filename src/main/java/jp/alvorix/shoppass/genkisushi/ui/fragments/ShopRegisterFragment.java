/*
 * Shows a store's registration screen and, once that store's questionnaire has been fetched, saves
 * the questionnaire, its steps and their questions locally before offering a button into the
 * survey. readArguments fills storeId and fromFragment from the argument bundle, and
 * fetchQuestionnaire uses them to set the toolbar title and request the load with this fragment as
 * listener. The result arrives in onQuestionnaireLoaded or onLoadError, which show or hide the
 * next-step layout. isNavigating is cleared on each fetch and set by the survey button, so only
 * one survey fragment is added per load.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import base.BaseFragment;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.member.BrandMember;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Question;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Step;
import listener.DialogListener;
import listener.OnRegisterErrorListener;
import listener.OnRegisterListener;
import message.MessageDisplay;
import util.ViewUtils;

public class ShopRegisterFragment extends BaseFragment implements OnRegisterListener, DialogListener,OnRegisterErrorListener {

    @BindView(R.id.layout_next_fragment)
    LinearLayout layoutNextFragment;
    @BindView(R.id.btn_next_fragment_survey)
    Button btNextFragmentSurvey;
    @BindView(R.id.ed_enter_email)
    EditText edEmail;
    @BindView(R.id.btn_register_enter_email)
    Button btRegisterEmail;
    @BindView(R.id.tv_email_is_registered)
    TextView tvEmailRegistered;
    @BindView(R.id.tv_message_register)
    TextView tvMessageRegister;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.layout_input_email)
    LinearLayout layoutInputEmail;

    /**
     * Set when the survey fragment is added, so repeated taps add it once; cleared again in
     * fetchQuestionnaire.
     */
    public boolean isNavigating;

    public int storeId;
    public int fromFragment;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_shop_register;
    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void readArguments(Bundle bundle) {
        // readArguments must run before fetchQuestionnaire, because the load and the title both
        // read these fields; an absent key yields 0 from Bundle.getInt.
        storeId = bundle.getInt("key_store_id");
        fromFragment = bundle.getInt("key_from_fragment");
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void fetchQuestionnaire() {
        getBaseActivity().showLoading();
        // Re-arms the navigation guard so a fresh load allows one more navigation into the survey.
        isNavigating = false;
        updateTitle();
        Questionnaire.load(this, storeId);
    }

    public final void updateTitle() {
        BrandMember.findByStoreId(storeId);
        // 3: opened from the shop detail screen
        if (fromFragment == 3) {
            setToolbarTitle(getContext().getResources().getString(R.string.title_fragment_shop_register_from_shop_detail), false, true);
        } else {
            // Any other value, including 0 when no argument was passed, gets the shop-setting
            // title.
            setToolbarTitle(getContext().getResources().getString(R.string.title_fragment_shop_register_from_shop_setting), true, false);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        destroyRegister();

    }

    @Override
    public final void onQuestionnaireLoaded(Questionnaire questionnaire) {
        // The spinner is hidden before the early return, so a result that is ignored still clears
        // the loading state.
        hideLoading();
        if (!messageLoadApiRegistered) {
            return;
        }
        // A null questionnaire, null steps or an empty step list hide the next layout, so the
        // survey button appears only when there are steps to show.
        if (questionnaire != null
                && questionnaire.getSteps() != null
                && questionnaire.getSteps().size() > 0)
        {
            ViewUtils.show(layoutNextFragment);
            questionnaire.setStoreId(storeId);
            questionnaire.save();
            List<Step> steps = questionnaire.getSteps();
            for (Step step : steps) {
                step.setQuestionnaireId(questionnaire.getQuestionnaireId());
                // Each step is ordered one above the current Step.getMaxOrder(), so a maximum of 4
                // gives this step order 5.
                step.setOrder(Step.getMaxOrder() + 1);
                step.save();

                List<Question> questions = step.getQuestions();
                if (questions != null && questions.size() > 0) {
                    for (Question question : questions) {
                        // The question is linked to its step after the step has been saved in the
                        // loop above.
                        question.setStepId(step.getStepId());
                        List<String> answers = question.getAnswers();
                        // Join the answers into one comma-separated string
                        StringBuilder answersStringBuilder = new StringBuilder();
                        // For answers ["A","B","C"] the loop yields "A,B,C"; an empty list yields
                        // an empty string.
                        for (int i = 0; i < answers.size(); i++) {
                            if (i == 0) {
                                answersStringBuilder.append(answers.get(i));
                            } else {
                                answersStringBuilder.append(",");
                                answersStringBuilder.append(answers.get(i));
                            }
                        }
                        question.setAnswerString(answersStringBuilder.toString());
                        question.save();
                    }
                }

            }
        } else {
            ViewUtils.hide(layoutNextFragment);
        }
    }

    @Override
    public final void onLoadError(int key, int error) {
        // Only key 1 hides the next layout; every key clears the loading state and shows the
        // error.
        if(key == 1){
            ViewUtils.hide(layoutNextFragment);
        }
        hideLoading();
        MessageDisplay.showError(getContext(), error);
    }

    @OnClick({R.id.btn_next_fragment_survey, R.id.btn_register_enter_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_fragment_survey:
                // Stays true until the next fetchQuestionnaire, so further taps on this button do
                // nothing.
                if (!isNavigating) {
                    isNavigating = true;
                    int fragmentPosition = fromFragment;
                    int currentStoreId = storeId;
                    QuestionnaireFragment questionnaireFragment = new QuestionnaireFragment();
                    Bundle bundle = new Bundle();
                    // Forwards both values under the same keys this fragment reads in
                    // readArguments.
                    bundle.putInt("key_from_fragment", fragmentPosition);
                    bundle.putInt("key_store_id", currentStoreId);
                    questionnaireFragment.setArguments(bundle);
                    addFragment(questionnaireFragment,null);
                }
                break;

        }
    }

    @Override
    public final void onDialogDismissed() {

    }


}
