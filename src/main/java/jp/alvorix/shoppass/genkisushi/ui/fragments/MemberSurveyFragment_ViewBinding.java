/*
 * Wires the survey fragment's skip and enter-email buttons to its doSkip and doEnterEmail handlers
 * through debounced listeners, and keeps both views so that unbind can detach them.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class MemberSurveyFragment_ViewBinding implements Unbinder {

    public MemberSurveyFragment target;

    public View viewSkip;

    public View viewEnterEmail;

    public MemberSurveyFragment_ViewBinding(final MemberSurveyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and puts the description
        // string in the error message.
        view = Utils.findRequiredView(source, R.id.bt_skip, "method 'doSkip'");
        viewSkip = view;
        view.setOnClickListener(new SkipClickListener(target));
        view = Utils.findRequiredView(source, R.id.bt_enter_email, "method 'doEnterEmail'");
        viewEnterEmail = view;
        view.setOnClickListener(new EnterEmailClickListener(target));
    }

    @Override
    public final void unbind() {
        MemberSurveyFragment target = this.target;
        // A second unbind call fails here. Clearing the listeners then drops the views' references
        // to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewSkip.setOnClickListener(null);
        viewSkip = null;
        viewEnterEmail.setOnClickListener(null);
        viewEnterEmail = null;
    }
}
