/*
 * Lets the user view and edit phone number, birth date, gender, occupation and prefecture, all
 * held in the instance from PersonalInformation.getInstance(). initViews copies the stored values
 * into the widgets and only then attaches the change listeners. Gender, spinner and date picks are
 * written into the instance as soon as they are made. The phone number is copied only when save is
 * pressed and passes validation, after which save() runs and the screen is popped. The delete icon
 * resets the birth date to zeros.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.regex.Pattern;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.PersonalInformation;
import jp.alvorix.shoppass.genkisushi.ui.customview.CustomSpinner;

import base.HideKeyboardOnTouchListener;
import base.BaseFragment;

import utils.KeyboardUtils;

public class PersonalInformationFragment extends BaseFragment {
    @BindView(R.id.personal_info_main_scroll_view)
    View mainView;

    @BindView(R.id.personal_info_edt_phone)
    EditText mEdtPhoneNumber;

    @BindView(R.id.personal_info_birth_day)
    TextView mTxtBirthDay;

    @BindView(R.id.personal_info_radio_grp_gender)
    RadioGroup mRadioGender;

    @BindView(R.id.personal_info_txt_occupation)
    TextView mTxtDisplayOccupation;

    @BindView(R.id.personal_info_occupation_spinner)
    CustomSpinner mSpinnerOccupation;

    @BindView(R.id.personal_info_txt_prefectures)
    TextView mTxtDisplayPrefectures;

    @BindView(R.id.personal_info_prefecture_spinner)
    CustomSpinner mSpinnerPrefectures;

    @BindView(R.id.iv_delete)
    ImageView ivDeleteBirthday;


    /**
     * Every listener here writes into this instance; nothing is persisted until save() runs in the
     * save branch of onClick.
     */
    public final PersonalInformation information = PersonalInformation.getInstance();
    /**
     * Built in initViews, so initViews must run before onClick can show it.
     */
    public DatePickerDialog datePicker;

    /**
     * Maps the checked radio id to the label stored as gender; initViews matches the same three
     * strings to restore the choice, so both places must change together. Unknown ids leave gender
     * unchanged.
     */
    public final RadioGroup.OnCheckedChangeListener genderListener = (group, checkedId) -> {
        switch (checkedId) {
            case R.id.personal_info_male:
                information.setGender("男性");
                break;
            case R.id.personal_info_female:
                information.setGender("女性");
                break;
            case R.id.personal_info_uncheck:
                information.setGender("未回答");
                break;
            default:
                break;
        }
    };

    /**
     * Stores the date as DatePicker reports it, with a zero-based month (January is 0), then shows
     * the formatted date and reveals the delete icon.
     */
    public final DatePickerDialog.OnDateSetListener birthDateListener = (view, year, monthOfYear, dayOfMonth) -> {
        information.setBirthYear(year);
        information.setBirthMonth(monthOfYear);
        information.setBirthDay(dayOfMonth);
        KeyboardUtils.updateText(information.formatBirthDate(getResources()), mTxtBirthDay, false);
        ivDeleteBirthday.setVisibility(View.VISIBLE);
    };

    /**
     * このメソッド内でビューの初期化を行う
     */
    @Override
    public void initViews() {
        setTitle(getContext().getResources().getString(R.string.title_fragment_personal_information), true, false);
        KeyboardUtils.updateText(information.formatBirthDate(getResources()), mTxtBirthDay, false);

        // The dialog's starting date is read from the instance once, here; it is not rebuilt
        // later.
        datePicker = new DatePickerDialog(getContext(),
                R.style.DatePickerDialogTheme,
                birthDateListener,
                information.getBirthYear(),
                information.getBirthMonth(),
                information.getBirthDay());

        // Limits picking to 100 years before and 20 years after now: if the current year is Y, the
        // minimum is the same day and time in Y-100 and the maximum in Y+20.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int yearNow = cal.get(Calendar.YEAR);
        cal.set(Calendar.YEAR, yearNow - 100);
        datePicker.getDatePicker().setMinDate(cal.getTimeInMillis());
        cal.set(Calendar.YEAR, yearNow + 20);
        datePicker.getDatePicker().setMaxDate(cal.getTimeInMillis());

        mEdtPhoneNumber.setText(information.getPhoneNumber());
        mTxtBirthDay.setText(information.formatBirthDate(getResources()));

        // A stored value other than the three labels leaves the group as the layout set it.
        switch (information.getGender()) {
            case "男性":
                mRadioGender.check(R.id.personal_info_male);
                break;
            case "女性":
                mRadioGender.check(R.id.personal_info_female);
                break;
            case "未回答":
                mRadioGender.check(R.id.personal_info_uncheck);
                break;
            default:
                break;
        }

        // The loop does not stop at a match, so with duplicate items the last match is selected;
        // no match keeps the default selection. getOccupation() is called on every pass, so it
        // must not return null while the adapter has items.
        Adapter occupationAdapter = mSpinnerOccupation.getAdapter();
        for (int position = 0; position < occupationAdapter.getCount(); position++) {
            if (information.getOccupation().equals(occupationAdapter.getItem(position))) {
                mSpinnerOccupation.setSelection(position);
            }
        }

        // Same matching rule as occupation, against the stored prefecture.
        Adapter prefecturesAdapter = mSpinnerPrefectures.getAdapter();
        for (int position = 0; position < prefecturesAdapter.getCount(); position++) {
            if (information.getPrefecture().equals(prefecturesAdapter.getItem(position))) {
                mSpinnerPrefectures.setSelection(position);
            }
        }

        mTxtBirthDay.setSelected(true);
        // Listeners are attached only after the stored values have been put into the widgets.
        mainView.setOnTouchListener(new HideKeyboardOnTouchListener());
        mRadioGender.setOnCheckedChangeListener(genderListener);
        mSpinnerOccupation.setOnItemSelectedListener(new OccupationItemSelectedListener(this));
        mSpinnerPrefectures.setOnItemSelectedListener(new PrefectureItemSelectedListener(this));
    }

    /**
     * No arguments are read; the screen works from the shared instance alone.
     */
    @Override
    public final void handleArguments(Bundle bundle) {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_persional_information;
    }

    /**
     * Clicks from these three views arrive through the binding class's debouncing listeners and
     * are routed by view id.
     */
    @OnClick({R.id.personal_info_btn_save, R.id.personal_info_birth_day, R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_info_birth_day:
                datePicker.show();
                break;
            // Year, month and day become 0 and the icon is hidden; the already built dialog keeps
            // its last date.
            case R.id.iv_delete:
                KeyboardUtils.updateText("", mTxtBirthDay, false);
                ivDeleteBirthday.setVisibility(View.GONE);
                information.setBirthDay(0);
                information.setBirthMonth(0);
                information.setBirthYear(0);
                break;
            case R.id.personal_info_btn_save:
                // A blank phone number skips validation and is saved as typed. The pattern needs a
                // leading + or digit, then 1 to 4 and 2 to 5 digits or hyphens, then 3 to 4
                // digits, so 7 to 14 characters: "090-1234-5678" is 1+4+4+4 = 13 and passes, while
                // "12345" is too short.
                if (!KeyboardUtils.isBlank(mEdtPhoneNumber.getText().toString())) {
                    String phoneNumber = mEdtPhoneNumber.getText().toString();
                    Pattern pattern = Pattern.compile("^[+0-9][0-9-]{1,4}[0-9-]{2,5}[0-9]{3,4}$");
                    boolean isCheck = pattern.matcher(phoneNumber).matches();
                    if (!isCheck) {
                        Toast.makeText(getContext(), R.string.error_message_phone_number, Toast.LENGTH_SHORT).show();
                        // Leaving the switch here skips the save and keeps the screen open so the
                        // user can correct the number.
                        break;
                    }
                }
                // The phone number reaches the instance only here, right before save() and leaving
                // the screen.
                information.setPhoneNumber(mEdtPhoneNumber.getText().toString());
                information.save();
                popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
