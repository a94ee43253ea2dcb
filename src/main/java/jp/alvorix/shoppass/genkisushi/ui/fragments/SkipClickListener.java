/*
 * Forwards a click on the survey skip button to MemberSurveyFragment.doSkip, once the debouncing
 * base class lets the click through to doClick.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SkipClickListener extends DebouncingOnClickListener {
    public final MemberSurveyFragment fragment;

    public SkipClickListener(MemberSurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.doSkip();
    }
}
