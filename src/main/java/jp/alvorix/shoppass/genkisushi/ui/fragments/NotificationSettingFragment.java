/*
 * Shows the push-notification switch for one store's membership and writes the reception method
 * and push setting back to the stored StoreMember. readArguments takes the store id. setupViews
 * copies the member rank and the StoreMember's settings into static fields and sets the switch
 * from them. saveSettings later writes those statics back into the record. Switch changes go to a
 * PushCheckedListener built with this fragment.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.models.object.member.StoreMember;

import base.BaseFragment;

import message.MessageDisplay;

import contract.ActionListener;

import util.SwitchHelper;

public class NotificationSettingFragment extends BaseFragment implements ActionListener {

    /**
     * Static, so the values outlive each instance: when setupViews finds no StoreMember, the
     * switch shows the last values seen, or 1, 1 and 0 at first use.
     */
    public static int storeId = 0;
    public static int receptionMethod = 1;
    public static int pushEnabled = 1;
    public static int memberRank = 0;
    public static int storeSetting = 0;


    @BindView(R.id.switch_notification_push)
    SwitchCompat switchCompatPush;


    public boolean pushOn = true;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_setting;
    }

    @Override
    public void readArguments(Bundle bundle) {
        storeId = bundle.getInt("KEY_STORE_ID");
    }

    @Override
    public void setupViews() {
        setToolbarTitle(getContext().getResources().getString(R.string.message_reception_method_select), true, false);
        getMainActivity().resetToolbar();
        StoreMember storeMember = StoreMember.findByStoreId(storeId);
        Member member = Member.getCurrent();
        if (member != null) {
            memberRank = member.getMemberRank();
        }
        if (storeMember != null) {
            receptionMethod = storeMember.getReceptionMethod();
            pushEnabled = storeMember.getPushSetting();
            storeSetting = storeMember.getStoreSetting();
        }
        // Only 1 counts as on; any other push value leaves the switch off.
        pushOn = pushEnabled == 1;
        switchCompatPush.setChecked(pushOn);
        SwitchHelper.updateSwitch(pushOn, switchCompatPush);
        // The listener is attached after setChecked, so setting the initial state does not fire
        // it.
        switchCompatPush.setOnCheckedChangeListener(new PushCheckedListener(this));
    }


    @Override
    public void onSettingResult(int requestCode, int httpStatus) {
        dismissProgress();
        MessageDisplay.showError(getContext(), httpStatus);
    }

    @Override
    public void saveSettings() {
        // Progress is dismissed before the screenActive check, so the indicator closes even when
        // the screen has gone and nothing is saved.
        dismissProgress();
        if (!this.screenActive) return;
        StoreMember storeMember = StoreMember.findByStoreId(storeId);
        // When no StoreMember exists for storeId, there is nothing to save.
        if (storeMember == null) return;
        storeMember.setReceptionMethod(receptionMethod);
        storeMember.setPushSetting(pushEnabled);
        storeMember.save();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetachHook() {

    }
}
