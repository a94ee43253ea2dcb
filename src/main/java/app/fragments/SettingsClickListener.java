/*
 * Turns a tap on a settings row into navigation, chosen by the action code fixed at construction.
 * SettingsFragment creates one listener per row with codes 0 to 9. Most codes swap in another
 * fragment through the owning fragment's replaceFragment, and two start activities. Code 1 opens a
 * web page built from the token and member data, and any code without its own branch shows a
 * data-delete confirmation dialog.
 */
package app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.dialogs.DataDeleteDialogFragment;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.activities.PrivacyPolicyActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TermOfServiceActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

public final class SettingsClickListener implements View.OnClickListener{
    /**
     * Values outside 0 to 8 all fall through to the default branch.
     */
    public final int action;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment,int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (this.action){
            case 0:
                PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
                // Each screen opened from here gets an empty Bundle: it has arguments but no
                // values in them.
                Bundle args = new Bundle();
                personalInfoFragment.setArguments(args);
                fragment.replaceFragment(personalInfoFragment,null);
                break;
            case 1:
                // Stays null if any step in the try block throws, and that null is the url the web
                // view then receives.
                String linkUrl = null;
                try {
                    Token token = App.instance.getToken();
                    Member member = Member.findMember();
                    // A missing member and a member without a coupon code both end up as an empty
                    // userCode, so the parameter is still sent.
                    String userCode = member != null ? member.getCodeOfCoupon() : null;
                    if (userCode == null) {
                        userCode = "";
                    }
                    // The package's own version code, sent as text: version code 42 gives
                    // version=42.
                    int versionCode = fragment.getActivity().getPackageManager().getPackageInfo(fragment.getActivity().getPackageName(), 0).versionCode;

                    Uri uri = Uri.parse("https://takeout.shop-app.example/api/deletecreditcard/delete");
                    // The builder copies scheme, authority, path and any existing query from the
                    // fixed address, so the appended parameters follow whatever query it already
                    // had.
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(uri.getScheme());
                    builder.authority(uri.getAuthority());
                    builder.path(uri.getPath());
                    builder.query(uri.getQuery());

                    // Parameters are appended and encoded in this order: appToken, userCode,
                    // osType, version.
                    builder.appendQueryParameter("appToken", token.getToken());
                    builder.appendQueryParameter("userCode", userCode);
                    builder.appendQueryParameter("osType", "android");
                    builder.appendQueryParameter("version", versionCode + "");
                    linkUrl = builder.build().toString();

                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                String url = linkUrl;
                WebViewFragment webViewFragment = WebViewFragment.newInstance();
                webViewFragment.title = "";
                webViewFragment.url = url;
                // Zoom is allowed on this page, unlike the booking web view opened from shop
                // details.
                webViewFragment.zoomEnabled = true;
                fragment.replaceFragment(webViewFragment, null);
                break;
            case 2:
                ShopManagementFragment accountFragment = new ShopManagementFragment();
                Bundle args2 = new Bundle();
                accountFragment.setArguments(args2);
                fragment.replaceFragment(accountFragment,null);
                break;
            case 3:
                fragment.startActivity(new Intent(fragment.getContext(), TermOfServiceActivity.class));
                break;
            case 4:
                Bundle args1 = new Bundle();
                // Store id 0, read by SecurityFragment.readArguments under the same key.
                args1.putInt("PUT_STORE_ID",0);

                SecurityFragment securityFragment = new SecurityFragment();
                securityFragment.setArguments(args1);
                fragment.replaceFragment(securityFragment, null);
                break;
            case 5:
                FaqFragment noticeFragment = new FaqFragment();
                Bundle args3 = new Bundle();
                noticeFragment.setArguments(args3);
                fragment.replaceFragment(noticeFragment, null);
                break;
            case 6:
                ContactUsFragment aboutFragment = new ContactUsFragment();
                Bundle args4 = new Bundle();
                aboutFragment.setArguments(args4);
                fragment.replaceFragment(aboutFragment, null);
                break;
            case 7:
                // The activity is cast to TopActivity before it is used as the Intent context, so
                // this branch needs that host activity.
                fragment.startActivity(new Intent((TopActivity) fragment.getActivity(), PrivacyPolicyActivity.class));
                break;
            case 8:
                OssLicenseFragment helpFragment = new OssLicenseFragment();
                Bundle args5 = new Bundle();
                helpFragment.setArguments(args5);
                fragment.replaceFragment(helpFragment,null);
                break;
            // Reached by code 9, the last settings row, and by any other code without its own
            // branch.
            default:
                DataDeleteDialogFragment dialogFragment =
                        new DataDeleteDialogFragment();
                // The tag lets the fragment manager identify this dialog later.
                dialogFragment.show(fragment.getFragmentManager(), "ConfirmDataDeleteDialog");
                break;
        }
    }
}
