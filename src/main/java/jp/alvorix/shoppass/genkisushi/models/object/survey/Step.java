/*
 * Stores one step of a questionnaire as an ActiveAndroid row, placed by questionnaire_id and
 * step_number, with step_id linking the step's questions. Questions come from JSON only and are
 * not stored with the step. Lookups return steps in step_number order, and getLastStepId gives the
 * highest stored step_id.
 */
package jp.alvorix.shoppass.genkisushi.models.object.survey;


import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.BaseTable;

/**
 * Uses _id as the row id column.
 */
@Table(id = "_id", name= "steps")
public class Step extends BaseTable {

    @Column(name = "questionnaire_id", notNull = true)
    @Expose
    Integer questionnaireId;

    @Column(name = "step_id", notNull = true)
    @Expose
    Integer stepId;

    @Column(name = "step_number", notNull = true)
    @Expose
    Integer stepNumber;

    @Column(name = "coupon_name")
    @Expose
    String couponName;

    @Expose
    List<Question> questions;

    @Column(name = "is_responded")
    @Expose
    Integer isResponded;

    /**
     * Orders by step_id descending and takes the first row, so stored step_ids 3, 7 and 5 give 7,
     * and an empty table gives 0.
     */
    public static int getLastStepId() {

        Step response = new Select().from(Step.class)
                .orderBy("step_id DESC")
                .executeSingle();

        return response == null ? 0 : response.stepId;
    }

    /**
     * Returns one questionnaire's steps ascending by step_number; the list is raw, so callers cast
     * elements to Step.
     */
    public static List findByQuestionnaireId(int questionnaireId) {

        return new Select().from(Step.class)
                .where("questionnaire_id = ?", questionnaireId)
                .orderBy("step_number")
                .execute();
    }

    /**
     * Replaces by position, not by step_id: a row with the same questionnaire_id and step_number
     * is deleted before this one is saved.
     */
    public final Long saveReplacing() {

        Step conflictingStep = new Select().from(Step.class)
                .where("questionnaire_id = ? and  step_number = ?",
                        this.questionnaireId, this.stepNumber)
                .executeSingle();
        if (conflictingStep != null) {
            conflictingStep.delete();
        }

        return this.save();
    }

    public final String getCouponName() {
        return couponName;
    }

    public final List getQuestions() {
        return questions;
    }

    public final Integer getStepId() {
        return stepId;
    }

    public final Integer getStepNumber() {
        return stepNumber;
    }


    public final void setQuestionnaireId(Integer questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public final void setQuestions(ArrayList questions) {
        this.questions = questions;
    }

    public final void setStepId(Integer stepId) {
        this.stepId = stepId;
    }

    public final void setStepNumber(Integer stepNumber) {
        this.stepNumber = stepNumber;
    }

    /**
     * Unboxes isResponded, so the column must be non-null.
     */
    public final int getIsResponded() {
        return isResponded;
    }


}
