/*
 * Forwards a click on the member survey's enter-email button to MemberSurveyFragment.doEnterEmail,
 * after the debouncing base class lets the click through.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EnterEmailClickListener extends DebouncingOnClickListener {
    public final MemberSurveyFragment fragment;

    public EnterEmailClickListener(MemberSurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        this.fragment.doEnterEmail();
    }
}
