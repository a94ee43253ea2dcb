/*
 * Stores one survey question as an ActiveAndroid row in the questions table, filled from JSON
 * through Gson's exposed fields. A question belongs to a step through step_id, and question_id is
 * the question's own identity. The options arrive as a list that is not a column;
 * questionNosObject is the stored string, and getQuestionNosList splits it on commas. For
 * unanswered profile questions, applyPersonalInformation pre-fills the app response from the
 * current PersonalInformation.
 */
package jp.alvorix.shoppass.genkisushi.models.object.survey;


import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.BaseTable;
import jp.alvorix.shoppass.genkisushi.models.object.PersonalInformation;

@Table(name = "questions")
public class Question extends BaseTable {

    /**
     * Read from JSON "id" and unique with REPLACE; saveReplacing also deletes any row with the
     * same value before saving.
     */
    @Expose @SerializedName("id")
    @Column(
            name = "question_id",
            notNull = true,
            unique = true,
            onUniqueConflict = Column.ConflictAction.REPLACE
    )
    Integer id;

    @Expose
    @Column(name = "step_id", notNull = true)
    Integer step_id;

    @Expose
    @Column(name = "question_type")
    Integer question_type;

    /**
     * Filled only from JSON and never stored, so rows loaded from the database leave it null.
     */
    @Expose @SerializedName("question_nos")
    List<String> questionNos;

    @Expose
    @Column(name = "question_nos")
    String questionNosObject;

    @Expose
    @Column(name = "question_answer")
    String question_answer;

    /**
     * Serialized under JSON "question_id" but not stored; as an int it is 0 until set.
     */
    @Expose @SerializedName("question_id")
    int questionIdCoupon;

    @Expose
    @Column(name = "question_body")
    String question_body;

    @Expose
    @Column(name = "question_char_limit")
    Integer question_char_limit;

    @Expose
    @Column(name = "is_responded")
    Integer is_responded;

    @Expose
    @Column(name = "app_question_response")
    String appQuestionResponse;

    @Expose
    @Column(name = "questionnaire_required")
    Integer questionnaire_required;

    @Expose
    @Column(name = "initial_question_type")
    Integer initial_question_type;


    @Expose
    @Column(name = "update_flg")
    Integer update_flg;


    /**
     * Deletes the row with the same question_id first, then saves this object and returns the
     * saved row's id.
     */
    public final Long saveReplacing() {

        Question conflictingQuestion = (Question) new Select().from(Question.class).where("question_id = ?", this.id).executeSingle();
        if (conflictingQuestion != null) {
            conflictingQuestion.delete();
        }

        return this.save();
    }

    public final String getAppQuestionResponse() {
        return appQuestionResponse;
    }

    public final String getQuestionBody() {
        return question_body;
    }

    public final Integer getQuestionCharLimit() {
        return question_char_limit;
    }

    public final Integer getId() {
        return id;
    }

    public final List getQuestionNos() {
        return questionNos;
    }

    /**
     * Splits questionNosObject on commas, so "1,2,3" gives ["1", "2", "3"]; questionNosObject must
     * be set, because split on null fails.
     */
    public final ArrayList getQuestionNosList() {
        String splitStr = questionNosObject;
        String[] splitArray = splitStr.split(",");

        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, splitArray);

        return list;
    }

    public final Integer getQuestionType() {
        return question_type;
    }

    public final void setStepId(Integer step_id) {
        this.step_id = step_id;
    }

    public final void setQuestionAnswer(String answer) { this.question_answer = answer; }

    public final void setQuestionIdCoupon(int question_id_coupon) { this.questionIdCoupon = question_id_coupon; }

    public final void setQuestionNosObject(String questionNosObject) { this.questionNosObject = questionNosObject; }

    public final Integer getQuestionnaireRequired() { return questionnaire_required; }

    /**
     * Unboxes update_flg, so the column must be non-null when this is called.
     */
    public final int getUpdateFlg() {
        return update_flg;
    }

    /**
     * True for initial types 3, 4 and 5, which applyPersonalInformation maps to gender, occupation
     * and prefecture; initial_question_type must be non-null.
     */
    public final boolean hasPersonalInfoType() {
        return
                initial_question_type.equals(3)
                || initial_question_type.equals(4)
                || initial_question_type.equals(5)
        ;
    }

    public final int getIsResponded() {
        return is_responded;
    }

    /**
     * Acts only while is_responded is 0, copying the PersonalInformation value that matches
     * initial types 1 to 5 into appQuestionResponse; any other type leaves it unchanged. Only the
     * field changes, and nothing here saves the row.
     */
    public final void applyPersonalInformation() {

        if (is_responded == 0) {
            PersonalInformation info = PersonalInformation.getCurrent();
            switch (initial_question_type) {
                case 1:
                    appQuestionResponse = info.getPhoneNumber();//app_question_response
                    break;
                case 2:
                    appQuestionResponse = info.getBirthDateIso();//app_question_response
                    break;
                case 3:
                    appQuestionResponse = info.getGender();//app_question_response
                    break;
                case 4:
                    appQuestionResponse = info.getOccupation();//app_question_response
                    break;
                case 5:
                    appQuestionResponse = info.getPrefecture();//app_question_response
                    break;
            }
        }
    }
}
