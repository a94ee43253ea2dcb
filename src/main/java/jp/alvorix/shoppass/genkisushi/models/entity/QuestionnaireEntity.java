/*
 * Survey response wrapping one Questionnaire; unlike most entities it has a setter, so the
 * questionnaire can be replaced after parsing.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;

/**
 * アンケート取得
 */
public class QuestionnaireEntity extends BaseEntity {

    @Expose
    Questionnaire questionnaire;

    public final Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public final void setQuestionnaire(Questionnaire questionnaire) {
        this.questionnaire = questionnaire;
    }
}
