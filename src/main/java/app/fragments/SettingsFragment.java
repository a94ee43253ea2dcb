/*
 * Builds the settings screen: the app version, a push-notification switch and a list of rows, each
 * wired to a SettingsClickListener with its own action code. The switch starts from the stored
 * member's delivery setting. saveSettings writes the static notificationSetting back into the
 * member, creating one if none is stored. As a NotificationView it is called back after a request,
 * and both callbacks first hide the loading cover.
 */
package app.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.binding.SettingsBinding;
import notification.NotificationView;
import app.listeners.CheckboxListener;
import helpers.MessageUtils;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

public class SettingsFragment extends BaseFragment implements NotificationView {
    public SettingsBinding binding;
    /**
     * Static, so the value is shared by every instance and outlives the fragment; saveSettings
     * persists it, and it starts at 1.
     */
    public static int notificationSetting = 1;

    @Override
    public void showApiError(int type, int message) {
        hideCover();
        // Only the message id is passed on; the type argument is not used.
        kotlin.text.f_2.showApiError(this.getContext(), message);
    }

    @Override
    public void saveSettings() {
        hideCover();
        // Once the view is no longer ready, nothing is saved, although the cover has already been
        // hidden.
        if (!isViewReady) {
            return;
        }
        Member member = Member.findMember();
        if (member == null) {
            // Creating a member here lets the setting be saved even before any member exists.
            member = new Member();
        }
        member.setDeliverySetting(notificationSetting);
        member.save();
    }

    @Override
    public void readArguments(Bundle argument) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container only supplies layout parameters.
        rootView = SettingsBinding.bindSettings(inflater.inflate(R.layout.fragment_main_setting, container, false)).rootView;
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_setting;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void bindViews(final View rootView) {
        binding = SettingsBinding.bindSettings(rootView);
        this.setupTitleBarWithSkip(getContext().getResources().getString(R.string.title_fragment_main_settings), true, false);
        ((TopActivity) getActivity()).hideFooter();

        // バージョン番号を表示する
        try {
            android.content.res.Resources res = getContext().getResources();
            PackageInfo info = ((TopActivity) getActivity()).getPackageManager().getPackageInfo(((TopActivity) getActivity()).getPackageName(), 0);
            // The version name is formatted into R.string.ver and written into binding.titleText.
            String appVersion = res.getString(R.string.ver, info.versionName);
            MessageUtils.setText(appVersion, binding.titleText, false);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version text keeps whatever the layout gave it.
            e.printStackTrace();
        }

        // プッシュ通知の受信を設定する
        Member member = Member.findMember();
        // The switch stays off unless a stored member has delivery setting exactly 1; having no
        // member also means off.
        boolean isOpen = false;
        if (member != null) {
            isOpen = (1 == member.getDeliverySetting());
        }
        ((SwitchCompat) binding.versionText).setChecked(isOpen);
        // The checked state is set before the change listener is attached on the next line, so
        // restoring the saved state does not fire that listener.
        MessageUtils.updateSwitch(isOpen, (SwitchCompat) binding.versionText);
        ((SwitchCompat) binding.versionText).setOnCheckedChangeListener(new CheckboxListener(this,1));

        // Row codes 0 to 9 map to the branches of SettingsClickListener.onClick, with code 9
        // reaching the data delete dialog.
        binding.rowThree.setOnClickListener(new SettingsClickListener(this,0));

        binding.rowOne.setOnClickListener(new SettingsClickListener(this,1));

        ((RelativeLayout) binding.iconOne).setOnClickListener(new SettingsClickListener(this,2));

        ((RelativeLayout) binding.extraRowOne).setOnClickListener(new SettingsClickListener(this,3));

        ((RelativeLayout) binding.extraRowTwo).setOnClickListener(new SettingsClickListener(this,4));

        binding.rowFour.setOnClickListener(new SettingsClickListener(this,5));

        binding.rowTwo.setOnClickListener(new SettingsClickListener(this,6));

        ((RelativeLayout) binding.iconThree).setOnClickListener(new SettingsClickListener(this,7));

        ((RelativeLayout) binding.iconTwo).setOnClickListener(new SettingsClickListener(this,8));

        ((RelativeLayout) binding.iconFour).setOnClickListener(new SettingsClickListener(this,9));

    }
}
