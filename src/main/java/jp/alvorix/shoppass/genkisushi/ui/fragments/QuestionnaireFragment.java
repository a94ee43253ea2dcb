/*
 * Shows a store's questionnaire one step at a time and sends the answers of a step to the server.
 * setupViews loads the questionnaire and its steps for storeId from local storage and calls
 * showStep. showStep rebuilds the indicator, labels and question views for
 * steps.get(currentStepIndex) and then advances currentStepIndex, so that field names the next
 * step to show rather than the one on screen. Question views, validation and submission share the
 * answers map keyed by question id, and showStep empties it for every new step. onClick validates
 * and submits under the submitting guard; onDialogResult and showResultMessage then either move to
 * the next step or let the user submit again.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import factory.QuestionViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.entity.QuestionnaireEntity;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.survey.AnswerCompletionHandler;
import jp.alvorix.shoppass.genkisushi.models.object.survey.AnswerErrorHandler;
import jp.alvorix.shoppass.genkisushi.models.object.survey.AnswerSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Question;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Step;
import jp.alvorix.shoppass.genkisushi.networks.api.QuestionnaireApi;
import jp.alvorix.shoppass.genkisushi.ui.dialog.CommonDialog;

import question.DropdownQuestionView;
import question.MultipleChoiceQuestionView;
import question.QuestionView;
import question.ScaleQuestionView;
import question.SingleChoiceQuestionView;
import question.TextQuestionView;

import callback.DialogCallback;

import base.BackClickListener;
import base.BaseFragment;

import listener.DialogListener;

import rx.schedulers.Schedulers;

import util.KeyboardUtils;
import util.ViewUtils;

import config.NetworkConfig;

import message.MessageDisplay;

import db.QueryHelper;

public class QuestionnaireFragment extends BaseFragment implements DialogListener {

    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.indicator_survey)
    LinearLayout indicator;

    @BindView(R.id.layout_question_container)
    LinearLayout layoutQuestionsContainer;

    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;

    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;

    @BindView(R.id.bt_next_step)
    Button btNextStep;

    @BindView(R.id.bt_answer_or_save)
    Button btAnswerOrSave;

    /**
     * Only its context and answers fields are read here, when showStep builds each question view.
     */
    public QuestionViewFactory questionViewFactory;

    public Questionnaire questionnaire;
    /**
     * Questions of the step on screen, loaded by showStep and read by onClick for validation and
     * for building the submitted answers.
     */
    public List<Question> questions;
    public List<Step> steps;
    public Step currentStep;
    /**
     * Index of the next step to show: showStep increments it after drawing a step, so it runs from
     * 0 to stepCount and equals stepCount once the last step is on screen.
     */
    public int currentStepIndex;
    public int stepCount;

    /**
     * Answer text per question id for the step on screen; showStep clears it, and validate writes
     * "" for an empty answer so the submission carries an empty string for that id.
     */
    public final HashMap<Integer, String> answers = new HashMap<>();
    /**
     * Question view per question id for the step on screen; only questions of types 1 to 7 get an
     * entry, since other types get no view.
     */
    public final HashMap<Integer, QuestionView> questionViews = new HashMap<>();

    /**
     * Set when a submission starts and reset by showStep or showResultMessage; while set, further
     * taps on the answer button do nothing.
     */
    public boolean submitting;
    public int storeId;
    /**
     * When this is 3, setupViews fills the layout's own navigation bar and showStep calls goBack
     * after the last step.
     */
    public int fromFragment;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_questionnaire;
    }

    @Override
    public final void readArguments(Bundle arguments) {
        // Bundle.getInt returns 0 for a missing key, so a missing store id reads as 0 and a
        // missing fromFragment takes the non-3 paths.
        storeId = arguments.getInt("key_store_id");
        fromFragment = arguments.getInt("key_from_fragment");
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The saved index is one past the step that was shown, because showStep increments after
        // drawing; for example a saved 2 becomes 1 and showStep redraws step index 1, while a
        // saved 0 stays 0 through Math.max.
        if (savedInstanceState != null) {
            // This restores the index of the step that was on screen when onSaveInstanceState ran.
            // setupViews has already shown the first step, so that step is shown again here.
            this.currentStepIndex = Math.max(0, savedInstanceState.getInt("key_current_step") - 1);
            // steps is null when no questionnaire was found for storeId, and showStep would index
            // into it, so it is skipped then.
            if (steps != null) showStep();
        }
    }

    @Override
    public final void setupViews() {
        // With fromFragment 3 the title, back area and skip label come from views in this layout,
        // and the back area is made invisible while still getting a BackClickListener; otherwise
        // the base class sets the navigation title.
        if(fromFragment == 3) {
            String str_title = getContext().getResources().getString(R.string.title_fragment_questionnaire);
            String str_skip = getContext().getResources().getString(R.string.skip);

            rl_back_nav = (RelativeLayout) rootView.findViewById(R.id.rl_back_nav);
            RelativeLayout rl_skip = (RelativeLayout) rootView.findViewById(R.id.rl_skip);
            TextView tv_skip_top = (TextView) rootView.findViewById(R.id.tv_top_nav);

            TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title_nav);
            if (tv_title != null) {
                KeyboardUtils.setText(str_title, tv_title, false);
            }
            if(rl_back_nav != null) {
                ViewUtils.invisible(rl_back_nav);
                rl_back_nav.setOnClickListener(new BackClickListener(this));
            }
            if(rl_skip != null) {
                KeyboardUtils.setText(str_skip, tv_skip_top, false);
            }
        } else {
            setNavigationTitle(getContext().getResources().getString(R.string.title_fragment_questionnaire), true, false);
        }
        getBaseActivity().hideTabBar();

        // The factory receives this fragment's answers map, and showStep hands the factory's
        // context and answers to every question view it builds.
        questionViewFactory = new QuestionViewFactory(5, getContext(), answers);

        // With no questionnaire for the store, steps stays null and no step is drawn.
        questionnaire = Questionnaire.findByStoreId(storeId);
        if (questionnaire != null) {
            refreshTitle();
            KeyboardUtils.setText(questionnaire.getTitle(), tvQuestionTitle, false);

            steps = Step.findByQuestionnaireId(questionnaire.getId());
            // stepCount is fixed here; both finish checks compare currentStepIndex against it.
            stepCount = steps.size();

            showStep();
        }
    }

    /**
     * One handler serves the three bound views and picks its action by view id; the keyboard is
     * hidden first so a text answer being typed is not left open.
     */
    @OnClick({R.id.bt_next_step, R.id.bt_answer_or_save, R.id.rl_skip})
    public void onClick(View view) {
        hideKeyboard();

        switch (view.getId()) {
            case R.id.rl_skip:
                // Skip moves to the next step without validating or sending anything; on the last
                // step it reaches the finish branch of showStep.
                showStep();
                break;
            case R.id.bt_answer_or_save:
                if (!submitting) {
                    boolean allValid = true;
                    // Every question is validated without stopping at the first failure, so each
                    // missing required answer shows its error in the same tap.
                    for (Question question : questions) {
                        String answer = answers.get(question.getId());
                        QuestionView qv = questionViews.get(question.getId());

                        if (!validate(answer, question, qv)) {
                            allValid = false;
                        }
                    }
                    if (allValid) {
                        submitting = true;
                        // The payload holds only the id and answer of each question, wrapped in a
                        // Step with the current step's id and a Questionnaire with the
                        // questionnaire's id.
                        ArrayList<Question> submittedQuestions = new ArrayList<>();
                        for (Question q : questions) {
                            int id = q.getId();
                            String a = answers.get(id);

                            Question submittedQuestion = new Question();
                            submittedQuestion.setId(id);
                            submittedQuestion.setAnswer(a);

                            submittedQuestions.add(submittedQuestion);
                        }

                        Step submittedStep = new Step();
                        // currentStep is still the step on screen, even though currentStepIndex
                        // has already moved one past it.
                        submittedStep.setId(currentStep.getId());
                        submittedStep.setQuestions(submittedQuestions);

                        Questionnaire submittedQuestionnaire = new Questionnaire();
                        submittedQuestionnaire.setId(questionnaire.getId());
                        submittedQuestionnaire.setStep(submittedStep);

                        QuestionnaireEntity questionnaireEntity = new QuestionnaireEntity();
                        questionnaireEntity.setQuestionnaire(submittedQuestionnaire);

                        Token token = Token.getInstance();
                        App app = App.instance;
                        // The request is built from the Retrofit QuestionnaireApi with the access
                        // token, given Schedulers.newThread(), a timeout of NetworkConfig.TIMEOUT
                        // seconds, the error and completion handlers, and an AnswerSubscriber
                        // holding this fragment.
                        u8.g_2 subscription = app.getRetrofit().create(QuestionnaireApi.class)
                                .doAnswerQuestion(token.getAccessToken(), questionnaireEntity)
                                .j(Schedulers.newThread())
                                .h(w8.a_2.a())
                                .k(NetworkConfig.TIMEOUT.intValue(), TimeUnit.SECONDS)
                                .b(new AnswerErrorHandler(app))
                                .c(new AnswerCompletionHandler())
                                .i(new AnswerSubscriber(this));
                        // The subscription is registered on the app's compositeSubscription, and
                        // the loading indicator stays up until onDialogResult or showResultMessage
                        // hides it.
                        app.compositeSubscription.c(subscription);
                        showLoading();
                    }
                }
                break;
            case R.id.bt_next_step:
                // For example, with 3 steps the third is shown when currentStepIndex is 3, so this
                // tap leaves the questionnaire instead of drawing a step; the button is visible
                // only on type 1 steps.
                boolean isFinished = currentStepIndex == stepCount;
                if (isFinished) {
                    // When c() returns more than 1, g(0, "shop_card_setting") is called; otherwise
                    // the activity is finished. Unlike showStep, this path never calls goBack for
                    // fromFragment 3.
                    if (getFragmentManager().c() > 1) {
                        getFragmentManager().g(0, "shop_card_setting");
                    } else {
                        getActivity().finish();
                    }
                } else {
                    showStep();
                }
                break;
        }
    }

    /**
     * Returns false only for an empty answer to a question whose required value is 1; an empty
     * optional answer and any non-empty answer return true.
     */
    private boolean validate(String answer, Question question, QuestionView qv) {
        if (KeyboardUtils.isEmpty(answer)) {
            answers.put(question.getId(), "");

            if (question.getRequired().intValue() == 1) {
                // The error is shown only when a view exists and its own question is also
                // required. Types 1–3 get the not-input text and 4–7 the not-selected text; any
                // other type keeps its old text but is still made visible.
                Question viewQuestion = qv != null ? qv.question : null;
                if (viewQuestion != null && viewQuestion.getRequired().intValue() == 1) {
                    switch (viewQuestion.getType()) {
                        case 1:
                        case 2:
                        case 3:
                            KeyboardUtils.setTextRes(qv.errorView, R.string.notice_validate_not_already_input);
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            KeyboardUtils.setTextRes(qv.errorView, R.string.notice_validate_not_already_selected);
                            break;
                    }

                    ViewUtils.visible(qv.errorView);
                }

                return false;
            }
        } else {
            // Only a non-empty answer hides the error view; an empty optional answer leaves it as
            // it was.
            if (qv != null) {
                ViewUtils.gone(qv.errorView);
            }
        }

        return true;
    }

    /**
     * Resets the per-step state, then either leaves the questionnaire when every step has been
     * shown or draws the step at currentStepIndex and advances the index.
     */
    private void showStep() {
        hideKeyboard();

        // Reset so the newly drawn step can be submitted even if the previous submission left the
        // flag set.
        submitting = false;

        if (layoutQuestionsContainer != null) {
            layoutQuestionsContainer.removeAllViews();
        }

        // Both maps are emptied so answers and views of the previous step never reach validation
        // or submission of the next one.
        questionViews.clear();
        answers.clear();

        boolean isFinished = currentStepIndex == stepCount;
        if (isFinished) {
            // fromFragment 3 returns through goBack; otherwise the same exit as the next-step
            // button is taken.
            if (fromFragment == 3) {
                goBack();
            } else {
                if (getFragmentManager().c() > 1) {
                    getFragmentManager().g(0, "shop_card_setting");
                } else {
                    getActivity().finish();
                }
            }
        } else {
            // The indicator is rebuilt on every step with one numbered label per step; the
            // selected label is currentStepIndex before the increment, so with 3 steps and index 1
            // it reads 1 2 3 with 2 selected and white.
            indicator.removeAllViews();
            for (int i = 0; i < stepCount; i++) {
                TextView textView = new TextView(getContext());
                Resources rs = getContext().getResources();

                textView.setText(String.valueOf(i + 1));
                textView.setTypeface(null, Typeface.NORMAL);
                textView.setGravity(Gravity.CENTER);
                // getDimension returns pixels, and half that pixel value is passed to setTextSize.
                textView.setTextSize(getResources().getDimension(R.dimen.fontsize_15) / 2);
                textView.setTextColor(rs.getColor(R.color.color_background_indicator_round));

                textView.setBackgroundResource(R.drawable.bg_item_indicator_survey);

                // Each label is the indicator diameter tall and the diameter plus twice width_10
                // wide.
                float width = rs.getDimension(R.dimen.diameter_item_indicator_survey) + rs.getDimension(R.dimen.width_10) * 2;
                float height = rs.getDimension(R.dimen.diameter_item_indicator_survey);
                textView.setWidth((int) width);
                textView.setHeight((int) height);

                if (i == currentStepIndex) {
                    textView.setSelected(true);
                    textView.setTextColor(rs.getColor(R.color.white));
                }

                indicator.addView(textView);
            }

            currentStep = steps.get(currentStepIndex);

            // Type 1 steps show the coupon-acquired text, a save button and a visible next-step
            // button; every other type shows the step's coupon name and an answer button and hides
            // the next-step button.
            switch (currentStep.getType()) {
                case 1:
                    ViewUtils.gone(tvQuestionTitle);
                    KeyboardUtils.setTextRes(tvCouponName, R.string.coupon_already_acquired);
                    KeyboardUtils.setTextColor(tvCouponName, R.color.color_questionnaire_titile);

                    if(null != tvCouponName) {
                        tvCouponName.setGravity(Gravity.CENTER);
                    }

                    KeyboardUtils.setTextRes(btAnswerOrSave, R.string.text_button_survey_save);
                    // The index has not yet been incremented, so equality with stepCount - 1 means
                    // this is the last step, and the next button gets the shop-setting label
                    // instead of the next-step label.
                    if (currentStepIndex == stepCount - 1) {
                        KeyboardUtils.setTextRes(btNextStep, R.string.text_button_survey_shop_setting);
                    } else {
                        KeyboardUtils.setTextRes(btNextStep, R.string.text_button_survey_next_step);
                    }

                    ViewUtils.visible(btNextStep);

                    break;
                default:
                    // The type 1 branch hides tvQuestionTitle, so refreshTitle here shows it again
                    // when the questionnaire has a title.
                    refreshTitle();
                    KeyboardUtils.setText(currentStep.getCouponName(), tvCouponName, false);
                    KeyboardUtils.setTextColor(tvCouponName, R.color.color_questionnaire_titile);

                    if(null != tvCouponName) {
                        tvCouponName.setGravity(Gravity.CENTER);
                    }

                    KeyboardUtils.setTextRes(btAnswerOrSave, R.string.text_button_survey_answer);

                    ViewUtils.gone(btNextStep);
                    break;
            }

            // Questions are looked up by the step's getStepId, while the submission in onClick
            // uses getId.
            Integer stepId = currentStep.getStepId();
            questions = QueryHelper.from(Question.class)
                    .where("step_id = ?", stepId)
                    .execute();

            QuestionView questionView;
            boolean isDisplayAnswerOrSaveButton = true;
            for (Question question : questions) {
                // A question with answeredFlag 0 gets initAnswer before its view is built from it.
                if (question.getAnsweredFlag() == 0) {
                    question.initAnswer();
                }

                // The view type depends on the question type
                switch (question.getType()) {
                    case 1:
                    case 2:
                    case 3:
                        // Every view gets the factory's context and answers map, so its answer is
                        // written under the question's id where onClick reads it.
                        questionView = new TextQuestionView((Context) questionViewFactory.context, (HashMap) questionViewFactory.answers, question);
                        break;
                    case 4:
                        questionView = new SingleChoiceQuestionView((Context) questionViewFactory.context, (HashMap) questionViewFactory.answers, question);
                        break;
                    case 5:
                        questionView = new MultipleChoiceQuestionView((Context) questionViewFactory.context, (HashMap) questionViewFactory.answers, question);
                        break;
                    case 6:
                        questionView = new DropdownQuestionView((Context) questionViewFactory.context, (HashMap) questionViewFactory.answers, question);
                        break;
                    case 7:
                        questionView = new ScaleQuestionView((Context) questionViewFactory.context, (HashMap) questionViewFactory.answers, question);
                        break;
                    // Unknown question types get no view, and they are also left out of
                    // questionViews. validate then has no view to show an error on for them.
                    default:
                        questionView = null;
                        break;
                }
                if (questionView != null) {
                    layoutQuestionsContainer.addView(questionView.view);
                    questionViews.put(question.getId(), questionView);
                }
                // The flag is cleared by any question with answeredFlag 0, or with answeredFlag 1
                // and completedFlag not 1; for example one question with flags 1 and 1 plus one
                // with answeredFlag 0 clears it.
                if((question.getAnsweredFlag() == 1 && question.getCompletedFlag() != 1)
                        || question.getAnsweredFlag() == 0) {
                    isDisplayAnswerOrSaveButton = false;
                }
            }

            // A flag still true hides the answer or save button, which also happens when the step
            // has no questions; otherwise the button is shown.
            if(isDisplayAnswerOrSaveButton) {
                ViewUtils.gone(btAnswerOrSave);
            } else {
                ViewUtils.visible(btAnswerOrSave);
            }

            // Advancing last keeps the indicator, last-step label and currentStep above tied to
            // the step being drawn.
            currentStepIndex++;
        }
    }

    /**
     * Hides the question title when the questionnaire title is empty and otherwise shows it with
     * that text.
     */
    private void refreshTitle() {
        if(KeyboardUtils.isEmpty(questionnaire.getTitle())) {
            ViewUtils.gone(tvQuestionTitle);
        } else {
            ViewUtils.visible(tvQuestionTitle);
            KeyboardUtils.setText(questionnaire.getTitle(), tvQuestionTitle, false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The stored value is one past the shown step, which onViewStateRestored undoes by
        // subtracting 1.
        outState.putInt("key_current_step", this.currentStepIndex);
    }

    @Override
    public final void onDialogResult(int resultCode) {
        // The loading indicator is hidden before the isActive check, so it disappears even when
        // the fragment no longer reacts to the result.
        hideLoading();
        if(!isActive) {
            return;
        }
        // The dialog has only a confirm button, and confirming shows the next step if the fragment
        // is still active.
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.hideCancelButton();
        dialog.listener = new DialogCallback() {
            @Override
            public final void onConfirmed(int which) {
                if(isActive) {
                    showStep();
                }
            }

            @Override
            public final void onCancelled() {

            }

            @Override
            public final void onDismiss() {

            }
        };
        // -1 moves to the next step at once. 0 shows the save-success dialog only for a type 1
        // step and otherwise does nothing here. 1 shows the already-acquired-coupon dialog. Any
        // other code does nothing.
        switch(resultCode) {
            case -1:
                showStep();
                break;
            case 0:
                if(currentStep.getType() == 1) {
                    dialog.setTitleText(getContext().getResources().getString(R.string.title_dialog_save_success));
                    dialog.show();
                }
                break;
            case 1:
                dialog.setTitleText(getContext().getResources().getString(R.string.title_dialog_already_coupon));
                dialog.setMessageText(getContext().getResources().getString(R.string.message_dialog_already_coupon));
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public final void showResultMessage(int what, int resultCodeId) {
        hideLoading();
        // Clearing submitting lets the user tap the answer button again on the same step, with the
        // entered answers still in the map.
        submitting = false;
        MessageDisplay.showMessage(getContext(), resultCodeId);
    }

    @Override
    public final void onBackPressed() {

    }

    @Override
    public final void onQuestionnaireLoaded(Questionnaire questionnaire) {

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The keyboard is hidden when the view goes away so it does not stay open over the next
        // screen.
        hideKeyboard();
    }
}
