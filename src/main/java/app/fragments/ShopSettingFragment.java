/*
 * Shop settings screen for one store, whose id is read from the fragment arguments. Binding the
 * views sets the title, hides the footer, starts a questionnaire fetch for the store and wires
 * four views to StampActionClickListener modes 0 to 3. Option 1 from a dialog covers the screen
 * and sends a subscription removal request through RxJava, and option 2 opens a second fragment.
 * API errors remove the cover and show a message.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import b5.FooterBinding;
import app.core.ShopSettingBinding;
import app.dialogs.DialogCallback;
import callbacks.CouponView;
import errors.ErrorReporter;
import prefs.AppPreferences;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.EntityCheckFunc;
import jp.alvorix.shoppass.genkisushi.models.object.ResponseHandler;
import jp.alvorix.shoppass.genkisushi.models.object.StoreRemovalSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;
import jp.alvorix.shoppass.genkisushi.networks.api.StoreApi;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 店舗設定画面
 */
public class ShopSettingFragment
        extends BaseFragment
        implements DialogCallback, ErrorReporter, CouponView
{
    public static final int DEFAULT_VALUE = 0;
    public Questionnaire questionnaire;
    /**
     * -1 marks that no arguments have been read; if the bundle lacks KEY_STORE_ID, getInt yields
     * 0, not -1.
     */
    public int storeId = -1;
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_shop_setting;
    }

    @Override
    public final void readArguments(Bundle args) {
        storeId = args.getInt("KEY_STORE_ID");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and keeps the binding's first view as rootView; bindViews later
        // makes a fresh binding from the view it is given.
        return rootView = (LinearLayout) ShopSettingBinding.bindMailboxView(inflater.inflate(R.layout.fragment_shop_setting, container, false)).first;
    }
    @Override
    public final void onQuestionnaireLoaded(Questionnaire questionnaire) {
        // The field stays null until a loaded questionnaire is handed in here.
        this.questionnaire = questionnaire;
    }
    public ShopSettingBinding binding;
    public FooterBinding contentBinding;
    @Override
    public final void bindViews(View v) {

        Context context = getContext();

        /* ===== タイトル ===== */
        String title = context.getResources().getString(R.string.title_fragment_shop_settings);
        setupTitleBarWithSkip(title, true, false);
        ((TopActivity) getActivity()).hideFooter();
        // The fetch uses storeId, so readArguments must have run first or the request carries -1.
        Questionnaire.fetchQuestionnaires(this, storeId);

        binding = ShopSettingBinding.bindMailboxView(v);
        contentBinding = (FooterBinding) binding.second;

        ((RelativeLayout) binding.third).setOnClickListener(
                new StampActionClickListener(ShopSettingFragment.this, 0));

        ((RelativeLayout) binding.fourth).setOnClickListener(
                new StampActionClickListener(ShopSettingFragment.this, 1));

        ((TextView) binding.fifth).setOnClickListener(
                new StampActionClickListener(ShopSettingFragment.this, 2));

    ((RelativeLayout) contentBinding.backButton).setOnClickListener(
            new StampActionClickListener(ShopSettingFragment.this, 3));

    }

    @Override
    public final void loadData() {}

    @Override
    public final void onPositiveClick() {

    }
    @Override
    public final void onOptionSelected(int option) {

        // Options that arrive while the view is not ready are dropped.
        if(!isViewReady) { return; }
        // Options other than 1 and 2 do nothing.
        switch(option)
        {
            case 1:
            {
                // The cover stays up until the subscriber or showApiError removes it. showApiError
                // always hides it.
                showCover();
                int storeId = this.storeId;
                App app = App.instance;
                Token token = Token.getCurrent();
                // The request runs on a new thread and is observed on the main thread, and it
                // errors after 20 seconds. ResponseHandler sees each response before
                // EntityCheckFunc filters it, and only responses that pass reach
                // StoreRemovalSubscriber. The subscription is registered with the App.
                app.addSubscription(app.getApiAdapter().create(StoreApi.class).deleteShopSubscribe(storeId, token.getToken())
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .timeout(20, TimeUnit.SECONDS).doOnNext(new ResponseHandler(app, 11))
                        .filter(new EntityCheckFunc(13))
                        .subscribe(new StoreRemovalSubscriber(this, 1)));
                // The preference is reset as soon as the request is sent rather than on success,
                // so it reads 0 even if the removal fails.
                AppPreferences.putInt(0, "key_current_item");
            }
            break;

            case 2:
                openSecondFragment();
                break;
        }
    }

    @Override
    public final void onCouponChecked(int id) {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void showApiError(int type, int resourceId) {
        // The cover shown for option 1 is removed before the error message appears.
        hideCover();
        kotlin.text.f_2.showApiError(getContext(), resourceId);
    }
}
