package app.questions;

import android.content.Context;

import java.util.HashMap;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Question;

/**
 * A question answered by choosing: radio buttons (type 4: primaryHolder the buttons, secondaryHolder
 * the group), check boxes (type 6: primaryHolder the layout, secondaryHolder the boxes) or a date
 * (type 7: primaryHolder the date view, secondaryHolder the date text).
 */
public final class ChoiceQuestionRenderer extends QuestionRenderer {
    /**
     * Typed as Object because what each holder keeps depends on the question type; callers cast
     * them.
     */
    public Object primaryHolder;
    public Object secondaryHolder;

    public ChoiceQuestionRenderer(Context context, HashMap answers, Question question) {
        super(context, answers, question);
    }

    /**
     * The date as shown, month zero-based as in Calendar: (2020, 2, 1) gives "2020年3月1日".
     */
    public final String formatDate(int year, int month, int day) {
        // Year and day are used as given and only the month is shifted by one; the unit words come
        // from string resources.
        return year + context.getString(R.string.year) + (month + 1) + context.getString(R.string.month)
                + day + context.getString(R.string.day);
    }
}
