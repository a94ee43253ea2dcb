/*
 * Drives the main settings screen: it shows the app version and an app-setting switch, routes taps
 * on setting rows to other fragments, activities, dialogs or web pages, and shows or hides the
 * account rows according to login state. Web pages are opened through WebViewFragment with a URL
 * that carries the app token, user code, login flag, OS type and version code as query parameters.
 * The static settingValue is shared state that saveSettings writes into the current Member. Row
 * visibility is recomputed on every onResume, so it follows login changes made while another
 * screen was in front.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import message.MessageDisplay;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.activities.PrivacyPolicyActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TermOfServiceActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TermOfSushiCaActivity;
import jp.alvorix.shoppass.genkisushi.ui.dialog.CommonDialog;
import jp.alvorix.shoppass.genkisushi.ui.dialog.ConfirmDataDeleteDialog;
import jp.alvorix.shoppass.genkisushi.ui.dialog.ConfirmSushiCaClearDialog;
import jp.alvorix.shoppass.genkisushi.ui.dialog.ConfirmSushiCaNumberSendDialog;

import base.BaseFragment;
import base.LeaveListener;
import base.LogoutListener;
import base.SushiCaRegistryTask;

import listener.ActionListener;

import util.CommonUtils;
import util.KeyboardUtils;
import util.SwitchHelper;

/**
 * Settings fragment whose views are bound by annotation; it also acts as the callback target for
 * the showMessage, saveSettings, onCancel and restoreState calls it overrides.
 */
public class MainSettingFragment extends BaseFragment implements ActionListener {

    /**
     * Static value copied into Member.setAppSetting by saveSettings; setupViews reads a stored
     * value of 1 as "switch on".
     */
    public static int settingValue = 1;

    /**
     * App-setting switch, initialised in setupViews from the current member's stored setting.
     */
    @BindView(R.id.switch_setting_app)
    SwitchCompat swSettingApp;
    @BindView(R.id.tv_version)
    TextView tvVersionApp;

    /**
     * Mobile SushiCa rows; updateAccountVisibility toggles the title and number-send rows, while
     * the use and reset rows are never hidden here.
     */
    @BindView(R.id.rl_title_mobile_sushica_setting)
    RelativeLayout rlTitleMobileSushicaSetting;
    @BindView(R.id.rl_sushica_number_send)
    RelativeLayout rlSushicaNumberSend;
    @BindView(R.id.rl_data_use_sushica)
    RelativeLayout rlUseSushica;
    @BindView(R.id.rl_sushica_reset)
    RelativeLayout rlSushiCaReset;

    /**
     * Account rows whose visibility updateAccountVisibility sets from login state.
     */
    @BindView(R.id.rl_data_account_register)
    RelativeLayout rlAccountRegister;
    @BindView(R.id.rl_data_account_login)
    RelativeLayout rlAccountLogin;
    @BindView(R.id.rl_data_account_change_email)
    RelativeLayout rlAccountChangeEmail;
    @BindView(R.id.rl_data_account_change_password)
    RelativeLayout rlAccountChangePassword;
    @BindView(R.id.rl_data_account_leave)
    RelativeLayout rlAccountLeave;
    @BindView(R.id.rl_data_account_logout)
    RelativeLayout rlAccountLogout;

    /**
     * Builds the registry-init URL through the owner's buildAuthenticatedUrl and opens it in a
     * WebViewFragment flagged as a login page, replacing the owner on screen.
     */
    public static void openSushiCaRegistry(MainSettingFragment owner) {
        final String url = owner.buildAuthenticatedUrl("https://orders.example/api/sushica/registry/init");
        WebViewFragment fragment = WebViewFragment.newInstance();
        fragment.title = "";
        fragment.initialUrl = url;
        fragment.useAsyncInit = false;
        fragment.isLoginPage = true;
        owner.replaceFragment(fragment, null);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_main_setting;
    }

    @Override
    public final void setupViews() {
        String title = getContext().getResources().getString(R.string.title_fragment_main_settings);
        setupToolbar(title, true, false);

        // Refreshes the activity toolbar after setupToolbar has set this screen's title.
        getBaseActivity().refreshToolbar();

        PackageInfo pInfo;
        try {
            // Version name comes from the package's own PackageInfo; if the lookup throws
            // NameNotFoundException the stack trace is printed and the version text is left as it
            // was.
            pInfo = getBaseActivity().getPackageManager().getPackageInfo(getBaseActivity().getPackageName(), 0);

            String verString = getContext().getResources().getString(R.string.ver, pInfo.versionName);
            KeyboardUtils.setText(verString, tvVersionApp, false);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        Member member = Member.getCurrent();
        // The switch is on only when a member exists and its stored setting is exactly 1; with no
        // member it starts off.
        boolean isNotification = member != null && 1 == member.getAppSetting();
        swSettingApp.setChecked(isNotification);
        SwitchHelper.applyState(isNotification, swSettingApp);

        // The listener is attached after setChecked, so the initial state set above does not fire
        // it.
        swSettingApp.setOnCheckedChangeListener(new SettingSwitchListener(this));
    }

    /**
     * Each listed view id routes taps here; the switch matches on R.id constants, and ids with no
     * matching case fall to default and do nothing.
     */
    @OnClick({2131296674, 2131296671, 2131296677, 2131296676, 2131296675, 2131296673, 2131296679, 2131296683,
            2131296684, 2131296678, 2131296685, 2131296710, 2131296680, 2131296716, 2131296717, 2131296670, 2131296686,
            2131296668, 2131296665, 2131296666, 2131296667, 2131296669})
    public void onClickItem(View view) {
        Bundle args;
        boolean isSushicaRegisted;
        switch (view.getId()) {
            case R.id.rl_data_item_order_store: {
                ShopManagementFragment fragment = new ShopManagementFragment();
                fragment.setArguments(new Bundle());
                replaceFragment(fragment, null);
                break;
            }

            // お問合せ
            case R.id.rl_data_item_contact_us: {
                NewContactUsFragment fragment = new NewContactUsFragment();
                fragment.setArguments(new Bundle());
                replaceFragment(fragment, null);
                break;
            }

            // FAQ
            case R.id.rl_data_item_faq: {
                FrequentlyAskedQuestionsFragment fragment = new FrequentlyAskedQuestionsFragment();
                fragment.setArguments(new Bundle());
                replaceFragment(fragment, null);
                break;
            }

            // 個人情報の取扱
            case R.id.rl_data_item_policy:
                startActivity(new Intent(getBaseActivity(), PrivacyPolicyActivity.class));
                break;

            // データリセット
            case R.id.rl_data_item_reset:
                // Data reset only shows a confirmation dialog; the reset itself is left to that
                // dialog.
                new ConfirmDataDeleteDialog().showDialog(getFragmentManager());
                break;

            // ご利用規約
            case R.id.rl_data_item_terms_of_service:
                startActivity(new Intent(getContext(), TermOfServiceActivity.class));

                break;

            // SushiCA利用規約
            case R.id.rl_data_item_terms_of_sushica:
                startActivity(new Intent(getContext(), TermOfSushiCaActivity.class));

                break;

            case R.id.rl_data_item_edit: {
                PersonalInformationFragment fragment = new PersonalInformationFragment();
                fragment.setArguments(new Bundle());
                replaceFragment(fragment, null);
                break;
            }

            case R.id.rl_security_and_safety: {
                args = new Bundle();
                // The security screen is always given a store id of 0 from this menu.
                args.putInt("PUT_STORE_ID", 0);
                SecurityAndSafetyFragment fragment = new SecurityAndSafetyFragment();
                fragment.setArguments(args);
                replaceFragment(fragment, null);
                break;
            }

            case R.id.rl_data_item_oss: {
                OSSLicenseFragment fragment = new OSSLicenseFragment();
                fragment.setArguments(new Bundle());
                replaceFragment(fragment, null);
                break;
            }
            case R.id.rl_sushica_number_send:
                new ConfirmSushiCaNumberSendDialog().showDialog(getFragmentManager());
                break;
            case R.id.rl_sushica_reset:
                new ConfirmSushiCaClearDialog().showDialog(getFragmentManager());
                break;
            case R.id.rl_data_use_sushica:
                // SushiCa counts as registered only when both the stored number and the code are
                // non-null; either one missing sends the user to registration.
                isSushicaRegisted = CommonUtils.getSushiCaNumber() != null && CommonUtils.getSushiCaCode() != null;
                if (isSushicaRegisted) {
                    // すしか番号があるので表示
                    replaceFragment(SushiCaFragment.newInstance(), "sushica_form");
                } else {
                    // Without a registered card, a SushiCaRegistryTask runs with this fragment as
                    // its owner.
                    new SushiCaRegistryTask(this).execute(new Void[0]);
                }
                break;
            case R.id.rl_data_delete_credit_card_info:
                // The second argument to openWebView is passed on as the web view's isLoginPage
                // flag; here it is true, and the same goes for login and register, but not for the
                // email or password change pages.
                openWebView("https://orders.example/api/deletecreditcard/delete", true);
                break;
            case R.id.rl_data_account_change_email:
                openWebView("https://orders.example/api/account/change/email", false);
                break;
            case R.id.rl_data_account_change_password:
                openWebView("https://orders.example/api/account/change/password", false);
                break;
            case R.id.rl_data_account_login:
                openWebView("https://orders.example/api/account/login", true);
                break;
            case R.id.rl_data_account_logout:
                // Logout and leave both use a CommonDialog whose listener object holds a reference
                // to this fragment.
                CommonDialog logoutDialog = new CommonDialog(getContext());
                logoutDialog.setMessageText(getString(R.string.logout_message));
                logoutDialog.setTitleText(getString(R.string.logout_title));
                logoutDialog.listener = new LogoutListener(this);
                logoutDialog.show();
                break;
            case R.id.rl_data_account_leave:
                CommonDialog leaveDialog = new CommonDialog(getContext());
                leaveDialog.setMessageText(getString(R.string.leave_message));
                leaveDialog.setTitleText(getString(R.string.leave_title));
                leaveDialog.listener = new LeaveListener(this);
                leaveDialog.show();
                break;
            case R.id.rl_data_account_register:
                openWebView("https://orders.example/api/account/register", true);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the URL from its scheme, authority and path only, so any query or fragment in the
     * input is dropped, then appends appToken, userCode, loginFlg, osType and version in that
     * order. Any exception yields null instead of a URL.
     */
    public final String buildAuthenticatedUrl(String url) {
        Uri uri;
        String code;
        String isLogined;

        try {
            Token token = App.instance.getToken();
            String userCode = Member.getCurrent().getUserCode();
            // A member with no user code is sent with an empty userCode value.
            if (userCode == null)
                userCode = "";
            // The version parameter is the numeric versionCode, not the versionName shown in
            // setupViews.
            long versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            // String.valueOf gives "true" or "false" for loginFlg.
            isLogined = String.valueOf(CommonUtils.isLoggedIn());

            uri = Uri.parse(url);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(uri.getScheme());
            builder.authority(uri.getAuthority());
            builder.path(uri.getPath()); //e.g. "/someurl/something"
            builder.appendQueryParameter("appToken", token.getAppToken());
            builder.appendQueryParameter("userCode", userCode);
            builder.appendQueryParameter("loginFlg", isLogined);
            builder.appendQueryParameter("osType", "android");
            builder.appendQueryParameter("version", versionCode + "");
            uri = builder.build();
            code = uri.toString();
        } catch (Exception e) {
            code = null;
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Same parameters as buildAuthenticatedUrl, but the input query is kept ahead of them, so a
     * URL ending "?a=1" becomes
     * "?a=1&appToken=…&userCode=…&loginFlg=false&osType=android&version=42" for a logged-out user
     * on version code 42. The result is opened as a new WebViewFragment that replaces this one.
     */
    public final void openWebView(String url, boolean isLoginPage) {
        String code = null;
        Uri uri;

        try {
            // appToken
            Token token = App.instance.getToken();

            // userCode
            Member member = Member.getCurrent();
            // Unlike buildAuthenticatedUrl, a missing member is tolerated here and treated as an
            // empty user code.
            String userCode = member != null ? member.getUserCode() : null;
            if (userCode == null)
                userCode = "";

            // version
            PackageInfo info = null;
            info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

            // loginFlg
            String loginFlg = String.valueOf(CommonUtils.isLoggedIn());

            long version = info.versionCode;

            uri = Uri.parse(url);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(uri.getScheme());
            builder.authority(uri.getAuthority());
            builder.path(uri.getPath()); //e.g. "/someurl/something"
            builder.query(uri.getQuery()); //e.g. "param1=1&param2=2"
            builder.appendQueryParameter("appToken", token.getAppToken());
            builder.appendQueryParameter("userCode", userCode);
            builder.appendQueryParameter("loginFlg", loginFlg);
            builder.appendQueryParameter("osType", "android");
            builder.appendQueryParameter("version", version + "");
            uri = builder.build();
            code = uri.toString();
        } catch (Exception e) {
            // On any exception the URL is set to null, and the web view fragment below is still
            // opened with that null initial URL.
            code = null;
            e.printStackTrace();
        }

        WebViewFragment fragment = WebViewFragment.newInstance();
        fragment.title = "";
        fragment.initialUrl = code;
        fragment.useAsyncInit = false;
        fragment.isLoginPage = isLoginPage;
        replaceFragment(fragment, null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean isLoginned = CommonUtils.isLoggedIn();

        // Re-evaluated on each resume, so logging in or out in a web view and returning updates
        // the rows.
        updateAccountVisibility(isLoginned);
    }

    /**
     * アカウントの項目の表示・非表示を制御する
     * @param isLoginned ログインしているかどうか
     */
    public final void updateAccountVisibility(boolean isLoginned) {
        // Logged in: the SushiCa title and number-send rows plus email change, password change,
        // leave and logout are shown; register and login are hidden. Logged out: only login is
        // shown among these eight rows.
        if (isLoginned) {
            rlSushicaNumberSend.setVisibility(View.VISIBLE);
            rlTitleMobileSushicaSetting.setVisibility(View.VISIBLE);
            rlAccountRegister.setVisibility(View.GONE);
            rlAccountLogin.setVisibility(View.GONE);
            rlAccountChangeEmail.setVisibility(View.VISIBLE);
            rlAccountChangePassword.setVisibility(View.VISIBLE);
            rlAccountLeave.setVisibility(View.VISIBLE);
            rlAccountLogout.setVisibility(View.VISIBLE);
        } else {
            rlSushicaNumberSend.setVisibility(View.GONE);
            rlTitleMobileSushicaSetting.setVisibility(View.GONE);
            // The register row is hidden in both branches.
            rlAccountRegister.setVisibility(View.GONE);
            rlAccountLogin.setVisibility(View.VISIBLE);
            rlAccountChangeEmail.setVisibility(View.GONE);
            rlAccountChangePassword.setVisibility(View.GONE);
            rlAccountLeave.setVisibility(View.GONE);
            rlAccountLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showMessage(int errorCd, int rsId) {
        // The loading indicator is hidden before the message resource is shown; errorCd is not
        // used.
        hideLoading();
        MessageDisplay.showMessage(getContext(), rsId);
    }

    @Override
    public final void saveSettings() {
        hideLoading();

        // Loading is hidden even when the fragment is inactive, but nothing is saved in that case.
        if (!isActive) {
            return;
        }

        Member member = Member.getCurrent();

        if (member == null) {
            // With no current member a new Member is created, so the setting is stored either way.
            member = new Member();
        }

        // Writes the shared static settingValue, not the switch's on-screen state.
        member.setAppSetting(settingValue);
        member.save();
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {

    }
}
