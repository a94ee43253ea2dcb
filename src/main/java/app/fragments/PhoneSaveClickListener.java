/*
 * Handles three actions on the personal-information screen, chosen by mode: validating and saving
 * the phone number and then leaving, clearing the birthday, or opening the host's date picker. All
 * state read or changed lives on the host fragment.
 */
package app.fragments;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Pattern;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.PersonalInformation;
import helpers.MessageUtils;

public final class PhoneSaveClickListener implements View.OnClickListener {
    // 0 = save phone number, 1 = clear birthday, other = open date picker
    public final int mode;
    public final PersonalInfoFragment host;
    public PhoneSaveClickListener(PersonalInfoFragment host, int fieldIndex) {
        this.mode = fieldIndex;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PersonalInfoFragment host = this.host;
                PersonalInformation personalInformation = host.personalInfo;
                String phoneNumber = host.binding.phoneEditText.getText().toString();
                // An empty field skips validation, so saving a blank number is allowed and stores
                // the empty string.
                if (!MessageUtils.isEmpty(phoneNumber)) {
                    String phoneNumber2 = host.binding.phoneEditText.getText().toString();
                    // Accepts 7 to 14 characters ending in 3 or 4 digits. For example,
                    // 090-1234-5678 splits as 0, 90-, 1234-, 5678 and passes, while the
                    // 16-character +81-90-1234-5678 is too long and fails. On failure a toast is
                    // shown and nothing is saved.
                    if (!Pattern.compile("^[+0-9][0-9-]{1,4}[0-9-]{2,5}[0-9]{3,4}$").matcher(phoneNumber2).matches()) {
                        Toast.makeText(host.getContext(), R.string.error_message_phone_number, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                personalInformation.setPhoneNumber(host.binding.phoneEditText.getText().toString());
                personalInformation.save();
                host.handleBackPress();
            }
            break;

            case 1: {
                PersonalInfoFragment host = this.host;
                String birthdayStr = "";
                MessageUtils.setText(birthdayStr, host.binding.birthDayTextView, false);
                host.binding.deleteImageView.setVisibility(View.GONE);
                // No save() is called in this branch; the year of 0 is set on the same
                // personalInfo object that mode 0 saves.
                host.personalInfo.setBirthYear(0);
            }
            break;

            default: {
                // datePickerDialog must already be built on the host before this click, since it
                // is shown directly.
                this.host.datePickerDialog.show();
            }
            break;
        }
    }
}
