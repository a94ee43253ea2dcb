/*
 * Stores a store's questionnaire as an ActiveAndroid row and manages the stored tree of steps and
 * questions beneath it. fetchQuestionnaires loads the questionnaire for a shop from the server and
 * hands the result to a CouponView, and findByStoreId reads it back locally. deleteWithChildren
 * removes the whole tree. It follows questionnaire_id to the steps and each step's step_id to its
 * questions.
 */
package jp.alvorix.shoppass.genkisushi.models.object.survey;


import app.reservation.ApiResultSubscriber;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.models.object.EntityCheckFunc;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.object.BaseTable;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.ToastNotifier;
import jp.alvorix.shoppass.genkisushi.networks.api.QuestionnaireApi;

import callbacks.CouponView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;


@Table(name = "questionnaires")
public class Questionnaire extends BaseTable {

    /**
     * Unique without a conflict action; saveReplacing deletes any row with the same value itself
     * before saving.
     */
    @Column(name = "questionnaire_id", unique = true, notNull = true)
    @Expose @SerializedName("id")
    Integer id;

    @Column(name = "store_id", notNull = true)
    @Expose
    Integer storeId;

    @Column(name = "question_title", notNull = true)
    @Expose
    String questionTitle;

    /**
     * Steps from JSON; this field is not a column, so rows loaded from the database leave it null.
     */
    @Expose
    List<Step> steps;

    @Expose
    Step step;

    /**
     * Runs the request on a new thread and delivers on the main thread, failing after 20 seconds.
     * Each result passes ToastNotifier, and only results that EntityCheckFunc(13) accepts reach
     * ApiResultSubscriber for the view. The subscription is registered with App. A current Token
     * must exist, because its token is read before the request is built.
     */
    public static void fetchQuestionnaires(final CouponView view, int shopId) {

        App app = App.instance;
        Token token = Token.getCurrent();

        app.addSubscription(app.getApiAdapter().create(QuestionnaireApi.class)
                .getQuestionnaires(shopId, token.getToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .doOnNext(new ToastNotifier(app, 1))
                .filter(new EntityCheckFunc(13))
                .subscribe(new ApiResultSubscriber(view)));
    }

    /**
     * Returns the first row for the store, or null when none is stored.
     */
    public static Questionnaire findByStoreId(Integer shopId) {
        return (Questionnaire) new Select().from(Questionnaire.class).where("store_id = ?", shopId).executeSingle();
    }

    /**
     * Deletes the row with the same questionnaire_id, then saves this object and returns the saved
     * row's id.
     */
    public final Long saveReplacing() {
        Questionnaire conflictingQuestionnaire = (Questionnaire) new Select().from(Questionnaire.class)
                .where("questionnaire_id = ?", this.id).executeSingle();
        if (conflictingQuestionnaire != null) {
            conflictingQuestionnaire.delete();
        }

        return this.save();
    }

    /**
     * Deletes children before parents: each step's questions, then the step, then this
     * questionnaire last. Questions are matched by step_id alone.
     */
    public final void deleteWithChildren() {

        // delete steps belonging to this questionnaire
        List<Step> steps = Step.findByQuestionnaireId(this.id);
        if (steps != null) {
            for (Step step : steps) {
                if (step != null) {

                    // delete questions belonging to this step
                    List<Question> questions = new Select().from(Question.class).where("step_id = ?", step.getStepId()).execute();
                    if (questions != null) {
                        for (Question question : questions) {
                            if (question != null) {

                                question.delete();
                            }
                        }
                    }

                    step.delete();
                }
            }
        }
        // delete this questionnaire
        this.delete();
    }

    public final String getQuestionTitle() {
        return questionTitle;
    }

    public final Integer getId() {
        return id;
    }

    public final List getSteps() {
        return steps;
    }

    public final void setId(Integer id) {
        this.id = id;
    }
    public final void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public final void setStep(Step step) {
        this.step = step;
    }
}
