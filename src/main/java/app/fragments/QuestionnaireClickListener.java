/*
 * Handles the three kinds of click on a questionnaire screen, chosen by the action type given at
 * construction: submitting the current step's answers, moving on after a step, and re-showing a
 * step. On submit it first checks every question of the owning fragment against the owner's answer
 * map and marks required ones left blank on their renderer views. Only when none fails does it
 * build a Questionnaire holding a Step of question-id and answer pairs and send it through the
 * questionnaire API. The owner's rendering flag stops a second submit while one is under way, and
 * the reply goes to an ApiResultSubscriber bound to the owner.
 */
package app.fragments;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.reservation.ApiResultSubscriber;
import app.reservation.MemberInfoAction;
import helpers.MessageUtils;
import jp.alvorix.shoppass.genkisushi.models.object.EntityCheckFunc;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.entity.QuestionnaireEntity;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Question;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Step;
import jp.alvorix.shoppass.genkisushi.networks.api.QuestionnaireApi;
import app.questions.QuestionRenderer;
import app.util.ViewHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class QuestionnaireClickListener implements View.OnClickListener {
    /**
     * Chooses the onClick branch: 0 submits the answers, 1 advances or leaves after the last step,
     * and any other value re-renders the step.
     */
    public final int actionType;
    public final QuestionnaireFragment owner;

    public QuestionnaireClickListener(QuestionnaireFragment owner, int type) {
        this.actionType = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                owner.hideKeyboard();
                // The rendering flag is set once a submit starts, so while it is true further taps
                // on submit do nothing.
                if (!owner.rendering) {

                    // 必須チェック
                    int requiredValidResult = 1;
                    for (Question question : owner.questions) {
                        String answer = owner.answers.get(question.getId());
                        QuestionRenderer questionRenderer = owner.questionViews.get(question.getId());
                        if (MessageUtils.isEmpty(answer)) {
                            // 未入力の場合
                            owner.answers.put(question.getId(),"");
                            if (question.getQuestionnaireRequired() == 1) {
                                // 必須項目未入力エラーあり
                                if (questionRenderer != null && questionRenderer.question.getQuestionnaireRequired() == 1) {
                                    // Types 1–3 get the "not input" message and types 4–7 the "not
                                    // selected" message; any other type gets no message, though
                                    // its view is still shown.
                                    switch (questionRenderer.question.getQuestionType()) {
                                        case 1:
                                        case 2:
                                        case 3:
                                            MessageUtils.showError(R.string.notice_validate_not_already_input, questionRenderer.view);
                                            break;
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                            MessageUtils.showError(R.string.notice_validate_not_already_selected, questionRenderer.view);
                                            break;
                                    }
                                    ViewHelper.show(questionRenderer.view);
                                }
                                // Every question is still checked after a failure. For example,
                                // with three questions of which the first and third are required
                                // and blank, both get their error at once, then nothing is sent.
                                requiredValidResult = 0;
                            }
                        }else if (questionRenderer != null) {
                            // An answered question has its renderer view hidden, clearing the
                            // error that an earlier failed check showed on it.
                            ViewHelper.hide(questionRenderer.view);
                        }
                    }
                    if (requiredValidResult != 0) {
                        owner.rendering = true;

                        // Each submitted Question carries only the id, set through
                        // setQuestionIdCoupon, and the answer, in the order of owner.questions.
                        ArrayList<Question> questionSubmit = new ArrayList<>();
                        for (Question question : owner.questions) {
                            int questionId = question.getId();
                            String answer = owner.answers.get(questionId);
                            // アンケートサーバーに渡す質問IDと回答データ
                            Question q = new Question();
                            q.setQuestionIdCoupon(questionId);
                            q.setQuestionAnswer(answer);

                            questionSubmit.add(q);
                        }

                        // 質問回答をセット
                        Step step = new Step();
                        // The step number comes from the owner's current step, so the answers are
                        // tied to the step being shown.
                        step.setStepNumber(owner.currentStep.getStepNumber());
                        step.setQuestions(questionSubmit);


                        Questionnaire questionnaire = new Questionnaire();
                        questionnaire.setId(owner.questionnaire.getId());
                        questionnaire.setStep(step);

                        // アンケートサーバーに渡すデータを設定
                        QuestionnaireEntity entity = new QuestionnaireEntity();
                        entity.setQuestionnaire(questionnaire);

                        // The current Token supplies the auth value passed as the first API
                        // argument.
                        Token token = Token.getCurrent();
                        App app = App.instance;
                        // The call runs on a new thread and delivers on the main thread. It fails
                        // after 20 seconds and passes each response to MemberInfoAction, then
                        // through EntityCheckFunc, before ApiResultSubscriber sees it. The
                        // subscription is registered with the App.
                        app.addSubscription(app.getApiAdapter().create(QuestionnaireApi.class)
                                .doAnswerQuestion(token.getToken(), entity).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .timeout(20, TimeUnit.SECONDS)
                                .doOnNext(new MemberInfoAction(app, 3))
                                .filter(new EntityCheckFunc(13))
                                .subscribe(new ApiResultSubscriber(owner, 3)));
                        // The cover goes up only after the request has been queued; the reply is
                        // handled by the subscriber, not here.
                        owner.showCover();
                    }
                }
                return;
            case 1:
                owner.hideKeyboard();
                // When the current index equals the step count the questionnaire is finished. With
                // more than one back-stack entry the stack is popped to the "shop_card_setting"
                // entry; otherwise the activity is closed.
                if (owner.currentIndex == owner.stepCount) {
                    if (owner.getFragmentManager().getBackStackEntryCount() > 1) {
                        FragmentManager fragmentManager = owner.getFragmentManager();
                        // Flag 0 pops the entries above the named one and leaves that entry on
                        // top.
                        fragmentManager.popBackStack("shop_card_setting", 0);
                    } else {
                        owner.getActivity().finish();
                    }
                } else {
                    // Otherwise renderStep is called to show a step.
                    owner.renderStep();
                }
                return;
            default:
                owner.hideKeyboard();
                owner.renderStep();
                return;
        }
    }
}
