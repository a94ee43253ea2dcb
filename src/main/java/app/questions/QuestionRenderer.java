package app.questions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import helpers.MessageUtils;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Question;

/**
 * One question of a questionnaire step: its row (container) with the question text, the error
 * text under it (view) and the input the screen adds; answers is the screen's map of question id
 * to answer.
 */
public abstract class QuestionRenderer {
    public final Context context;
    public final HashMap answers;
    public final Question question;
    public final LinearLayout container;
    public final TextView view;

    public QuestionRenderer(Context context, HashMap answers, Question question) {
        this.context = context;
        this.answers = answers;
        this.question = question;
        // Inflated with no parent, so the row gets no layout params until the screen adds it to
        // its list.
        this.container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_question, null, false);
        MessageUtils.setText(question.getQuestionBody(), (TextView) container.findViewById(R.id.tv_question_name), false);
        this.view = (TextView) container.findViewById(R.id.tv_question_error);
    }

    /**
     * The answer stored for the question (or prefilled from the personal information).
     */
    public final String getSavedAnswer() {
        // Holds a value before the user touches the input, so screens can fill the field from it.
        return question.getAppQuestionResponse();
    }

    /**
     * An answered question that may not be updated (update_flg other than 1) can't be changed.
     */
    public final void lockView(View input) {
        // Example: responded 1 with update_flg 0 disables the input, while not yet responded (0),
        // or update_flg 1, leaves it enabled.
        input.setEnabled(!(question.getIsResponded() == 1 && question.getUpdateFlg() != 1));
    }
}
