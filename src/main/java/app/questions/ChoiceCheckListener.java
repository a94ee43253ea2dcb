/*
 * Records one radio button's choice string as the answer to the renderer's question when that
 * button becomes checked, writing into the renderer's shared answers map.
 */
package app.questions;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * A radio button of a type 4 question: checking it makes its label the answer.
 */
public final class ChoiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ChoiceQuestionRenderer renderer;
    public final RadioButton button;
    public final String choice;

    public ChoiceCheckListener(ChoiceQuestionRenderer renderer, RadioButton button, String choice) {
        this.renderer = renderer;
        this.button = button;
        this.choice = choice;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored; a button checked later puts its choice under the same question
        // id, replacing the earlier answer.
        if (isChecked) {
            renderer.answers.put(renderer.question.getId(), choice);
        }
    }
}
