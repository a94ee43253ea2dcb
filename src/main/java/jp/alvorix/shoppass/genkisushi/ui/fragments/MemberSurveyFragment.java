/*
 * Shows a survey screen whose skip button either returns to the previous screen or moves on,
 * depending on an isShopSettings flag passed in the fragment's arguments.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;

import butterknife.OnClick;

import jp.alvorix.shoppass.genkisushi.R;
import base.BaseFragment;

public class MemberSurveyFragment extends BaseFragment {

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_member_survey;
    }

    @Override
    public final void initView(Bundle bundle) {

    }

    @Override
    public final void initData() {

    }

    @OnClick(R.id.bt_enter_email)
    public void doEnterEmail() {

    }

    @OnClick(R.id.bt_skip)
    public void doSkip() {
        // getArguments() must be non-null here or this throws; if the bundle lacks isShopSettings,
        // getBoolean returns false and the skip goes to the next screen.
        if(getArguments().getBoolean("isShopSettings")){
            goBack();
        } else {
            goToNextScreen();
        }
    }

    @Override
    public final void initActionBar() {
        String title = getContext().getResources().getString(R.string.title_fragment_shop_details);
        setActionBarTitle(title, true, false);
    }
}
