/*
 * After each edit of an answer field, stores the full text under the question id in the renderer's
 * answers map, first cutting it to the question's character limit when limited is set.
 */
package app.questions;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed text as the question's answer; when limited, text past the question's character
 * limit is cut off.
 */
public final class TextAnswerWatcher implements TextWatcher {
    public final TextQuestionRenderer renderer;
    public final boolean limited;

    public TextAnswerWatcher(TextQuestionRenderer renderer, boolean limited) {
        this.renderer = renderer;
        this.limited = limited;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (limited) {
            int limit = renderer.question.getQuestionCharLimit();
            if (s.length() > limit) {
                // Editing the Editable here runs afterTextChanged again, which then finds the text
                // within the limit; with limit 5, "abcdefg" becomes "abcde".
                s.delete(limit, s.length());
            }
        }
        // Runs after the cut, so the stored answer never exceeds the limit.
        renderer.answers.put(renderer.question.getId(), s.toString());
    }
}
