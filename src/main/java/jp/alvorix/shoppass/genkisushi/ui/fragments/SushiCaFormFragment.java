/*
 * Card number and PIN form. Pressing save stores both typed strings with
 * CommonUtils.saveSushiCaCard and then swaps in SushiCaFragment under the tag "sushica_form". The
 * other lifecycle hooks do nothing beyond the toolbar setup.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import jp.alvorix.shoppass.genkisushi.R;

import base.BaseFragment;

import helpers.CommonUtils;

/**
 * Fragment for Sushi Ca Card Form Input.
 */
public class SushiCaFormFragment extends BaseFragment {

    @BindView(R.id.sushica_edt_card_number)
    EditText mEdtCardNumber;

    @BindView(R.id.sushica_edt_pin_number)
    EditText mEdtPinNumber;

    @BindView(R.id.sushica_info_btn_save)
    Button mButtonSave;

    /**
     * The click arrives through SaveClickListener, set by the binding class. Only the save id is
     * handled; any other view id falls through the switch.
     */
    @OnClick({R.id.sushica_info_btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sushica_info_btn_save:
                // Both strings are passed exactly as typed, empty ones included, and saving
                // finishes before the fragment is replaced.
                String cardNumber = mEdtCardNumber.getText().toString();
                String pinNumber = mEdtPinNumber.getText().toString();
                CommonUtils.saveSushiCaCard(cardNumber, pinNumber);
                replaceFragment(SushiCaFragment.newInstance(), "sushica_form");
                break;
        }
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void onInitData(Bundle savedInstanceState) {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_sushica_form;
    }

    @Override
    public final void setupToolbar() {
        initToolbar(getContext().getResources().getString(R.string.title_fragment_sushica), true, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
