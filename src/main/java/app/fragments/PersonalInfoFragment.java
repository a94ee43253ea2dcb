/*
 * Edits the current user's personal information: birthday, phone number, gender, occupation and
 * prefecture. bindViews copies the stored PersonalInformation into the views and prepares a
 * DatePickerDialog limited to a range of years around the current one. It then attaches listeners
 * to the radio group, both spinners, the save and delete controls and the birthday text.
 * personalInfo is fetched once, when the fragment object is constructed, and every value shown
 * comes from that object.
 */
package app.fragments;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.Calendar;

import app.binding.PersonalInfoBinding;
import app.listeners.DateSetListener;
import helpers.MessageUtils;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.PersonalInformation;

public class PersonalInfoFragment extends BaseFragment {

    public PersonalInfoBinding binding;
    public DatePickerDialog datePickerDialog;
    public final PersonalInformation personalInfo = PersonalInformation.getCurrent();
    public final PersonalInfoGenderListener checkedChangeListener = new PersonalInfoGenderListener(this);
    /**
     * Passed to the DatePickerDialog below as its date-set callback.
     */
    public final DateSetListener dateSetListener = new DateSetListener(this, 1);

    @Override
    public final void readArguments(Bundle args) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = PersonalInfoBinding.bind(inflater.inflate(R.layout.fragment_persional_information, container, false)).rootView;
        return rootView;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_persional_information;
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void bindViews(View view) {
        binding = PersonalInfoBinding.bind(view);
        Resources resources = getContext().getResources();
        String string = resources.getString(R.string.title_fragment_personal_information);
        setupTitleBarWithSkip(string, true, false);

        int year = personalInfo.getBirthYear();
        int month = personalInfo.getBirthMonth();
        int day = personalInfo.getBirthDate();
        // A stored year of 0 means no birthday was entered. The date then defaults to today's day
        // and month with the year lowered by 30.
        if (year == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -30);
            year = calendar.get(Calendar.YEAR);
            // The month is zero-based throughout: it goes unchanged into DatePickerDialog and is
            // increased by 1 only for display, so month 0 shows as 1.
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // The label is year, year suffix, month, month suffix, day, day suffix, with each suffix
        // taken from a string resource; for example, year Y, month 0 and day 15 give Y, the year
        // suffix, 1, the month suffix, 15 and the day suffix.
        StringBuilder depBuilder = new StringBuilder();
        depBuilder.append(String.valueOf(year));
        Resources resources1 = getResources();
        String string1 = resources1.getString(R.string.year);
        depBuilder.append(string1);
        String s = String.valueOf(month + 1);
        depBuilder.append(s);
        String string2 = resources1.getString(R.string.month);
        depBuilder.append(string2);
        depBuilder.append(day);
        String string3 = resources1.getString(R.string.day);
        depBuilder.append(string3);
        String string4 = depBuilder.toString();
        MessageUtils.setText(string4, this.binding.birthDayTextView, false);
        // The dialog opens on the same date that the label shows.
        datePickerDialog = new DatePickerDialog(this.getContext(), R.style.DatePickerDialogTheme, this.dateSetListener, year, month, day);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int calendarYear = calendar.get(Calendar.YEAR);
        // The picker is bounded to 100 years back and 20 years ahead, keeping the current month,
        // day and time. For a current year N, the allowed years run from N-100 through N+20.
        calendar.set(Calendar.YEAR, calendarYear + -100);
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        calendar.set(Calendar.YEAR, calendarYear + 20);
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        binding.phoneEditText.setText(personalInfo.getPhoneNumber());

        // The label is computed again from personalInfo with the same default rule and written
        // directly with setText.
        int num_year = personalInfo.getBirthYear();
        int num_month = personalInfo.getBirthMonth();
        int num_day = personalInfo.getBirthDate();
        if (num_year == 0) {
            Calendar calendar_num = Calendar.getInstance();
            calendar_num.add(Calendar.YEAR, -30);
            num_year = calendar_num.get(Calendar.YEAR);
            num_month = calendar_num.get(Calendar.MONTH);
            num_day = calendar_num.get(Calendar.DAY_OF_MONTH);
        }
        StringBuilder n_depBuilder = new StringBuilder();
        n_depBuilder.append(String.valueOf(num_year));
        Resources n_resources = getResources();
        String n_string = n_resources.getString(R.string.year);
        n_depBuilder.append(n_string);
        String n_s = String.valueOf(num_month + 1);
        n_depBuilder.append(n_s);
        String n_string1 = n_resources.getString(R.string.month);
        n_depBuilder.append(n_string1);
        n_depBuilder.append(num_day);
        String n_string2 = n_resources.getString(R.string.day);
        n_depBuilder.append(n_string2);
        String string6 = n_depBuilder.toString();
        binding.birthDayTextView.setText(string6);

        String personalGender = personalInfo.getGender();
        // A switch on a String throws NullPointerException when getGender returns null; a value
        // other than the three listed cases leaves the radio group unchanged.
        switch (personalGender) {
            case "男性":
                binding.genderRadioGroup.check(R.id.personal_info_male);
                break;
            case "女性":
                binding.genderRadioGroup.check(R.id.personal_info_female);
                break;
            case "未回答":
                binding.genderRadioGroup.check(R.id.personal_info_uncheck);
                break;
        }

        Adapter occupationAdapter = binding.occupationSpinner.getAdapter();
        // Selects the position whose item equals the stored occupation; when several items match,
        // the last one wins, and when none match the spinner keeps its default selection.
        for (int i = 0; i < occupationAdapter.getCount(); i++) {
            String occupation = personalInfo.getOccupation();
            Object item = occupationAdapter.getItem(i);
            if (occupation.equals(item)) {
                binding.occupationSpinner.setSelection(i);
            }
        }

        Adapter prefectureAdapter = binding.prefectureSpinner.getAdapter();
        for (int i = 0; i < prefectureAdapter.getCount(); i++) {

            String prefecture = personalInfo.getPrefecture();
            Object item = prefectureAdapter.getItem(i);
            // Same matching rule as the occupation spinner, applied to the stored prefecture.
            if (prefecture.equals(item)) {
                binding.prefectureSpinner.setSelection(i);
            }
        }

        binding.phoneEditText.setSelected(true);
        SoftInputDismissListener dismissListener = new SoftInputDismissListener(0);
        binding.mainScrollView.setOnTouchListener(dismissListener);

        // Attached after the initial check call, so setting the stored gender above does not reach
        // checkedChangeListener.
        binding.genderRadioGroup.setOnCheckedChangeListener(this.checkedChangeListener);
        SpinnerSelectionListener selectionListener = new SpinnerSelectionListener(this, 0);
        binding.occupationSpinner.setOnItemSelectedListener(selectionListener);
        SpinnerSelectionListener selectionListener1 = new SpinnerSelectionListener(this, 1);
        binding.prefectureSpinner.setOnItemSelectedListener(selectionListener1);
        // One listener class serves three controls; the second argument, 0, 1 or 2, tells apart
        // the save button, the delete image and the birthday text.
        PhoneSaveClickListener clickListener = new PhoneSaveClickListener(this, 0);
        binding.saveButton.setOnClickListener(clickListener);
        PhoneSaveClickListener clickListener1 = new PhoneSaveClickListener(this, 1);
        binding.deleteImageView.setOnClickListener(clickListener1);
        PhoneSaveClickListener clickListener2 = new PhoneSaveClickListener(this, 2);
        binding.birthDayTextView.setOnClickListener(clickListener2);
    }
}
