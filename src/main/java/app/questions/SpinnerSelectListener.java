/*
 * Stores the spinner's selected item, as text, as the answer to one question in the shared answers
 * map keyed by question id.
 */
package app.questions;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.HashMap;

import jp.alvorix.shoppass.genkisushi.models.object.survey.Question;

/**
 * The spinner of a type 5 question: the selected item is the answer.
 */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final HashMap answers;
    public final Question question;
    public final ArrayAdapter adapter;

    public SpinnerSelectListener(HashMap answers, Question question, ArrayAdapter adapter) {
        this.answers = answers;
        this.question = question;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // String.valueOf turns the adapter item into text, so a null item is stored as "null";
        // each selection replaces the earlier answer.
        answers.put(question.getId(), String.valueOf(adapter.getItem(position)));
    }

    /**
     * Clearing the selection leaves the last stored answer in place.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
