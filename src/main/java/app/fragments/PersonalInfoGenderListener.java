/*
 * Records the gender picked in a radio group by writing one of three fixed Japanese labels into
 * the owning PersonalInfoFragment's personalInfo, based on which button id became checked.
 */
package app.fragments;

import android.widget.RadioGroup;

import jp.alvorix.shoppass.genkisushi.R;

public final class PersonalInfoGenderListener implements RadioGroup.OnCheckedChangeListener {

    public final PersonalInfoFragment owner;

    public PersonalInfoGenderListener(final PersonalInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup groupGender, final int buttonId) {
        if (buttonId == R.id.personal_info_male) {
            this.owner.personalInfo.setGender("男性");
        } else if (buttonId == R.id.personal_info_female) {
            this.owner.personalInfo.setGender("女性");
        } else if (buttonId == R.id.personal_info_uncheck) {
            this.owner.personalInfo.setGender("未回答");
        }
    }
}
