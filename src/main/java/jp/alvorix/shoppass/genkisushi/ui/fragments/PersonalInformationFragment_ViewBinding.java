/*
 * Ties the fragment's annotated fields to views in its inflated layout and routes clicks on the
 * birth date, delete icon and save button to the fragment's onClick. The constructor looks up each
 * required view, failing with the given description if it is missing or of the wrong type. It
 * keeps the three clickable views so unbind can detach their listeners. unbind clears everything
 * the constructor set and may be called only once per binding.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.customview.CustomSpinner;

public class PersonalInformationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    public PersonalInformationFragment target;

    /**
     * Kept only so unbind can remove the click listeners it installed.
     */
    public View birthDayView;
    public View deleteView;
    public View saveView;

    public PersonalInformationFragment_ViewBinding(final PersonalInformationFragment target, View source) {
        this.target = target;

        target.mainView = Utils.findRequiredView(source, R.id.personal_info_main_scroll_view, "field 'mainView'");
        target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.personal_info_edt_phone, "field 'mEdtPhoneNumber'", EditText.class);
        // The birth date view is both a field and a click target, so it is looked up once, cast to
        // TextView, and stored for unbind.
        View birthDay = Utils.findRequiredView(source, R.id.personal_info_birth_day, "field 'mTxtBirthDay' and method 'onClick'");
        target.mTxtBirthDay = Utils.castView(birthDay, R.id.personal_info_birth_day, "field 'mTxtBirthDay'", TextView.class);
        this.birthDayView = birthDay;
        birthDay.setOnClickListener(new BirthDayClickListener(target));
        target.mRadioGender = Utils.findRequiredViewAsType(source, R.id.personal_info_radio_grp_gender, "field 'mRadioGender'", RadioGroup.class);
        target.mTxtDisplayOccupation = Utils.findRequiredViewAsType(source, R.id.personal_info_txt_occupation, "field 'mTxtDisplayOccupation'", TextView.class);
        target.mSpinnerOccupation = Utils.findRequiredViewAsType(source, R.id.personal_info_occupation_spinner, "field 'mSpinnerOccupation'", CustomSpinner.class);
        target.mTxtDisplayPrefectures = Utils.findRequiredViewAsType(source, R.id.personal_info_txt_prefectures, "field 'mTxtDisplayPrefectures'", TextView.class);
        target.mSpinnerPrefectures = Utils.findRequiredViewAsType(source, R.id.personal_info_prefecture_spinner, "field 'mSpinnerPrefectures'", CustomSpinner.class);
        View delete = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDeleteBirthday' and method 'onClick'");
        target.ivDeleteBirthday = Utils.castView(delete, R.id.iv_delete, "field 'ivDeleteBirthday'", ImageView.class);
        this.deleteView = delete;
        delete.setOnClickListener(new DeleteClickListener(target));
        // The parameter is reused for the save button; any lookup placed after this line would
        // search inside the button instead of the layout, so new lookups belong above it.
        source = Utils.findRequiredView(source, R.id.personal_info_btn_save, "method 'onClick'");
        this.saveView = source;
        source.setOnClickListener(new SaveClickListener(target));
    }

    /**
     * Nulls every view field so the fragment keeps no view references, and detaches the listeners,
     * each of which holds the fragment.
     */
    @Override
    public void unbind() {
        PersonalInformationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mainView = null;
            target.mEdtPhoneNumber = null;
            target.mTxtBirthDay = null;
            target.mRadioGender = null;
            target.mTxtDisplayOccupation = null;
            target.mSpinnerOccupation = null;
            target.mTxtDisplayPrefectures = null;
            target.mSpinnerPrefectures = null;
            target.ivDeleteBirthday = null;
            this.birthDayView.setOnClickListener(null);
            this.birthDayView = null;
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            this.saveView.setOnClickListener(null);
            this.saveView = null;
        }
    }

    /**
     * Forwards clicks to the fragment's shared onClick; the debouncing base class calls doClick
     * and drops rapid repeat clicks.
     */
    private static class BirthDayClickListener extends DebouncingOnClickListener {
        private final PersonalInformationFragment fragment;

        BirthDayClickListener(PersonalInformationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.onClick(view);
        }
    }

    /**
     * Same forwarding as the birth date listener, for the delete icon.
     */
    private static class DeleteClickListener extends DebouncingOnClickListener {
        private final PersonalInformationFragment fragment;

        DeleteClickListener(PersonalInformationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.onClick(view);
        }
    }

    /**
     * Same forwarding, for the save button; debouncing keeps a quick double tap from running the
     * save branch twice.
     */
    private static class SaveClickListener extends DebouncingOnClickListener {
        private final PersonalInformationFragment fragment;

        SaveClickListener(PersonalInformationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.onClick(view);
        }
    }
}
