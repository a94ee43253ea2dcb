/*
 * Applies a date picked in a date picker to the personal-info screen: because kind 1 and every
 * other kind share one branch, owner is always treated as a PersonalInfoFragment, whose birthday
 * is stored, shown as formatted text and made clearable.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.fragments.PersonalInfoFragment;
import helpers.MessageUtils;

/**
 * Date picker results; kind 1 is the birthday of PersonalInfoFragment: the date is kept in the
 * personal information, shown, and its clear button appears.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Object owner;
    public final int kind;

    public DateSetListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        switch (kind) {
            case 1:
            default:
                // The cast throws ClassCastException when owner is not a PersonalInfoFragment,
                // since no kind takes another path.
                PersonalInfoFragment fragment = (PersonalInfoFragment) owner;
                fragment.personalInfo.setBirthYear(year);
                // The picker reports month zero-based (0 is January), and it is stored unchanged.
                fragment.personalInfo.setBirthMonth(month);
                fragment.personalInfo.setBirthDate(dayOfMonth);
                MessageUtils.setText(fragment.personalInfo.formatBirthday(fragment.getResources()), fragment.binding.birthDayTextView, false);
                fragment.binding.deleteImageView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
