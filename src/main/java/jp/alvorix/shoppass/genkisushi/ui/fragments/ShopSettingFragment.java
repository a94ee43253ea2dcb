/*
 * Shows the settings screen for one store, identified by storeId from the KEY_STORE_ID argument,
 * and loads that store's questionnaire when the views are set up. Clicks open the questionnaire
 * screen, the notification settings, or a confirmation for removing the registration. That
 * confirmation reports back through onDialogButtonClick with result code 1, which sends the
 * deleteShopSubscribe request. onDialogResult hides the loading indicator and shows an error for
 * the code it receives.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import callbacks.DialogCallback;
import config.NetworkConfig;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.DeleteSubscribeErrorAction;
import jp.alvorix.shoppass.genkisushi.models.object.DeleteSubscribeResultAction;
import jp.alvorix.shoppass.genkisushi.models.object.DeleteSubscribeStartAction;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;
import jp.alvorix.shoppass.genkisushi.networks.api.StoreApi;
import jp.alvorix.shoppass.genkisushi.ui.dialog.CommonDialog;

import messages.MessageDisplay;

import rx.schedulers.Schedulers;

import uibase.BaseFragment;

import utils.PreferenceUtils;

import views.DialogListener;
import views.QuestionnaireView;

public class ShopSettingFragment extends BaseFragment
    implements DialogCallback, QuestionnaireView, DialogListener {

  public Questionnaire questionnaire;
  /**
   * Stays -1 until readArguments runs; a missing KEY_STORE_ID reads as 0.
   */
  public int storeId = -1;

  @Override
  public final void setupViews() {
    showTitleWithBack(getContext().getResources().getString(R.string.title_fragment_shop_settings),
        true, false);

    getMainActivity().refreshHeader();

    Questionnaire.load(this, storeId);
  }

  @Override
  public final void readArguments(Bundle bundle) {
    storeId = bundle.getInt("KEY_STORE_ID");
  }

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_shop_setting;
  }

  /**
   * Ignored once the fragment is inactive. Code 1, which the removal dialog carries, shows loading
   * and sends deleteShopSubscribe for storeId with the current access token, passing this fragment
   * to DeleteSubscribeResultAction. It then stores 0 under key_current_item. Code 2 goes back.
   */
  @Override
  public final void onDialogButtonClick(int resultCode) {
    if (!isActive) {
      return;
    }

    switch (resultCode) {
      case 1:
        showLoading();
        App app = App.instance;
        Token token = Token.getCurrent();
        String accessToken = token.getAccessToken();
        u8.g_2 subscription = app.getRetrofit().create(StoreApi.class)
            .deleteShopSubscribe(storeId, accessToken).j(Schedulers.newThread())
            .h(w8.a_2.a()).k(NetworkConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .b(new DeleteSubscribeStartAction(app))
            .c(new DeleteSubscribeErrorAction())
            .i(new DeleteSubscribeResultAction(this));
        app.subscriptions.c(subscription);
        PreferenceUtils.putInt(0, "key_current_item");
        break;
      case 2:
        goBack();
        break;
    }
  }

  @Override
  public final void onDismiss() {
  }

  @Override
  public final void initPresenter() {
  }

  @Override
  public final void onActionSelected(int requestCode) {
  }

  @Override
  public final void onDialogResult(int requestCode, int resultCode) {
    // requestCddeはここでは対応不要
    hideLoading();
    MessageDisplay.showError(getContext(), resultCode);
  }

  @Override
  public final void onCancel() {
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @OnClick({R.id.rl_answer_and_edit_question, R.id.rl_mail_box, R.id.tv_remove_register,
      R.id.rl_back_nav})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_back_nav:
        goBack();
        break;
      // Without a loaded questionnaire, a notice with only an OK button is shown. With one,
      // ShopRegisterFragment opens with key_from_fragment 2 and the id under key_store_id.
      case R.id.rl_answer_and_edit_question: {
        if (questionnaire == null) {
          CommonDialog dialog = new CommonDialog(getContext());
          dialog.setTitleText(getResources().getString(R.string.message_no_question));
          dialog.hideCancelButton();
          dialog.show();
        } else {
          ShopRegisterFragment fragment = new ShopRegisterFragment();
          Bundle bundle = new Bundle();
          bundle.putInt("key_from_fragment", 2);
          bundle.putInt("key_store_id", storeId);
          fragment.setArguments(bundle);
          openFragment(fragment, null);
        }
        break;
      }
      // The notification screen gets the id under the upper-case KEY_STORE_ID key, not
      // key_store_id as above.
      case R.id.rl_mail_box: {
        NotificationSettingFragment fragment = new NotificationSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_STORE_ID", storeId);
        fragment.setArguments(bundle);
        openFragment(fragment, null);
        break;
      }
      // If Store.findById finds no store, this just goes back. Otherwise the description uses the
      // shop text, or the brand text when the store's stamp card has card type 2. resultCode 1
      // sends the confirm button to the deletion branch of onDialogButtonClick.
      case R.id.tv_remove_register: {
        Store store = Store.findById(storeId);
        if (store == null) {
          goBack();
          break;
        }
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleText(
            getContext().getResources().getString(R.string.are_you_sure_remove_register,
                store.getName()));
        Stamp stamp = Stamp.findByStoreId(storeId);
        dialog.setMessageText(
            getContext().getResources()
                .getString(R.string.are_you_sure_remove_register_description_shop));
        if (stamp != null && stamp.getCardType() == 2) {
          dialog.setMessageText(
              getContext().getResources()
                  .getString(R.string.are_you_sure_remove_register_description_brand));
        }
        dialog.listener = this;
        dialog.resultCode = 1;
        dialog.show();
        break;
      }
      default:
        break;
    }
  }

  /**
   * Stores the questionnaire; while it is null, the answer row shows the no-question notice.
   */
  @Override
  public final void setQuestionnaire(Questionnaire questionnaire) {
    this.questionnaire = questionnaire;
  }
}
