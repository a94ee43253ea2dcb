package app.questions;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

import jp.alvorix.shoppass.genkisushi.models.object.survey.Question;

/**
 * A question answered in one input view: a text field (types 1 to 3) or a spinner (type 5).
 */
public final class TextQuestionRenderer extends QuestionRenderer {
    /**
     * A text field or a spinner depending on the type; null until the screen creates and assigns
     * it.
     */
    public View inputView;

    public TextQuestionRenderer(Context context, HashMap answers, Question question) {
        super(context, answers, question);
    }
}
