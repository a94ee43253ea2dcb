/*
 * Reacts to a change in a check box or switch, choosing the work by kind. Kind 0 rebuilds a
 * question's stored answer in the renderer's answers map. Kinds 1 and 2 record the new push
 * setting in static fields of their fragment and update the switch through MessageUtils. They then
 * show the fragment's cover and send the setting with Member.sendSettingNotification.
 */
package app.listeners;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import app.fragments.NotificationSettingFragment;
import app.fragments.SettingsFragment;
import app.questions.ChoiceQuestionRenderer;
import helpers.MessageUtils;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;

/**
 * Checked-state changes, by kind: 0 a check box of a type 6 question (the answer is the checked
 * labels joined by commas), 1 the app's push switch of SettingsFragment, 2 the push switch of one
 * store in NotificationSettingFragment. The switches send the new setting to the server, which
 * answers through the screen's saveSettings.
 */
public final class CheckboxListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int kind;

    public CheckboxListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0: {
                ChoiceQuestionRenderer renderer = (ChoiceQuestionRenderer) owner;
                StringBuilder builder = new StringBuilder();
                // The answer is rebuilt from every box in secondaryHolder, not only the one that
                // changed, in the holder's order: with "A", "B", "C" and A and C checked it
                // becomes "A,C"; with none checked it becomes "".
                for (CheckBox box : (ArrayList<CheckBox>) renderer.secondaryHolder) {
                    if (box.isChecked()) {
                        if (builder.length() > 0) {
                            builder.append(",");
                        }
                        builder.append(box.getText().toString());
                    }
                }
                renderer.answers.put(renderer.question.getId(), builder.toString());
                break;
            }
            case 1: {
                SettingsFragment fragment = (SettingsFragment) owner;
                // The setting is kept as 1 for on and 0 for off, and is sent as that digit's text.
                SettingsFragment.notificationSetting = isChecked ? 1 : 0;
                MessageUtils.updateSwitch(isChecked, (SwitchCompat) buttonView);
                fragment.showCover();
                // Only the app-wide setting is sent here; the four per-store arguments are null.
                Member.sendSettingNotification(fragment, null, String.valueOf(SettingsFragment.notificationSetting), null, null, null);
                break;
            }
            default: {
                NotificationSettingFragment fragment = (NotificationSettingFragment) owner;
                fragment.isChecked = isChecked;
                // notifyType follows the switch, while storeId, memberType, memberValue and
                // receptionMode are sent as they already stand in NotificationSettingFragment's
                // static fields.
                NotificationSettingFragment.notifyType = isChecked ? 1 : 0;
                MessageUtils.updateSwitch(isChecked, (SwitchCompat) buttonView);
                fragment.showCover();
                Member.sendSettingNotification(fragment,
                        String.valueOf(NotificationSettingFragment.storeId),
                        String.valueOf(NotificationSettingFragment.memberType),
                        String.valueOf(NotificationSettingFragment.memberValue),
                        String.valueOf(NotificationSettingFragment.receptionMode),
                        String.valueOf(NotificationSettingFragment.notifyType));
                break;
            }
        }
    }
}
