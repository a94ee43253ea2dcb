/*
 * Lets the user switch push reception for one store. bindViews loads that store's StoreMember and
 * the Member into static fields, sets the switch from notifyType and attaches a CheckboxListener.
 * saveSettings then writes receptionMode and notifyType back to the same StoreMember. Because the
 * fields are static, every instance shares them for the life of the process.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import notification.NotificationView;
import app.listeners.CheckboxListener;
import helpers.MessageUtils;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.models.object.member.StoreMember;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import app.binding.LayoutBinding;

public class NotificationSettingFragment extends BaseFragment implements NotificationView {
    /**
     * Read from the argument bundle under KEY_STORE_ID; bindViews and saveSettings both look up
     * the StoreMember by this value.
     */
    public static int storeId = 0;
    /**
     * These keep their last values, starting at 1, whenever no StoreMember is found, because
     * bindViews only overwrites them when the lookup succeeds.
     */
    public static int receptionMode = 1;
    public static int notifyType = 1;
    public static int memberType = 0;
    public static int memberValue = 0;
    public LayoutBinding binding;
    public boolean isChecked = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_setting;
    }

    @Override
    public void readArguments(Bundle args) {
        storeId = args.getInt("KEY_STORE_ID");
    }

    @Override
    public void showApiError(int status, int type) {
        // The cover is removed first, then the error is reported according to its type.
        hideCover();
        kotlin.text.f_2.showApiError(getContext(), type);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void bindViews(View view) {
        this.binding = LayoutBinding.bindNotificationSetting(view);

        String strSelectTypeReception = getContext().getResources().getString(R.string.message_reception_method_select);
        setupTitleBarWithSkip(strSelectTypeReception, true, false);
        TopActivity parentActivity = (TopActivity) this.getActivity();
        parentActivity.hideFooter();
        StoreMember storeMember = StoreMember.findByStoreId(storeId);
        Member member = Member.findMember();
        if (member != null) {
            memberType = member.getDeliverySetting();
        }
        if (storeMember != null) {
            receptionMode = storeMember.getMailReception();
            notifyType = storeMember.getPushReception();
            memberValue = storeMember.getDeliverySetting();
        }

        // Only a notifyType of 1 turns the switch on; any other value leaves it off.
        isChecked = notifyType == 1;
        ((SwitchCompat) binding.c).setChecked(isChecked);
        MessageUtils.updateSwitch(isChecked, (SwitchCompat) binding.c);
        ((SwitchCompat) binding.c).setOnCheckedChangeListener(new CheckboxListener(this, 2));
    }

    @Override
    public void saveSettings() {
        hideCover();
        // The cover is hidden even when the view is not ready and nothing is written.
        if (!isViewReady) return;
        // Nothing is saved when no StoreMember exists for storeId.
        StoreMember storeMember = StoreMember.findByStoreId(storeId);
        if (storeMember == null) return;
        storeMember.setMailReception(receptionMode);
        storeMember.setPushReception(notifyType);
        storeMember.save();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_setting, container, false);
        rootView = (ViewGroup) LayoutBinding.bindNotificationSetting(view).b;
        return rootView;

    }
}
