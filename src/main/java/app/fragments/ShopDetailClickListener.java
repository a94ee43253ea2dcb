/*
 * Carries out the actions of the shop details screen, picked by a code the listener gets when
 * built. It reads state straight from the owning ShopDetailsFragment: store, currentStore,
 * location, the registered flag and the binding. From there it opens a map, the phone dialer, an
 * external link, reservation screens or a booking web view, or it registers the store.
 * Registration and reservation taps are also reported as Adjust events carrying the store id and
 * brand id. Which reservation screen opens depends on App.appType.
 */
package app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;

public final class ShopDetailClickListener implements View.OnClickListener{
    /**
     * Codes 0 to 5 have their own branches; any other code opens the booking web view in the
     * default branch.
     */
    public final int action;
    public final ShopDetailsFragment fragment;

    public ShopDetailClickListener(ShopDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                String name = fragment.store.getDisplayName();
                String address = fragment.store.getFullAddress();
                // The location string is handed on under key_store_location, next to the display
                // name and full address.
                String location = fragment.location;

                ShopMapFragment shopInfoFragment = new ShopMapFragment();
                Bundle args = new Bundle();
                args.putString("key_shop_name", name);
                args.putString("key_address", address);
                args.putString("key_store_location", location);
                shopInfoFragment.setArguments(args);
                fragment.replaceFragment(shopInfoFragment,null);
                break;
            case 1:
                // When phoneText is null, the tap does nothing.
                if (fragment.binding.phoneText != null) {
                    // ACTION_DIAL only fills the number into the dialer; no call is placed without
                    // the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The text is trimmed first, so leading or trailing spaces never reach the
                    // tel: URI.
                    String p = fragment.binding.phoneText.getText().toString().trim();
                    Uri data = Uri.parse("tel:" + p);
                    intent.setData(data);
                    fragment.startActivity(intent);
                }
                break;
            case 2:
                // Only the first tap registers: the flag is set before the request starts, so
                // later taps skip this branch.
                if (!fragment.registered && fragment.store != null) {
                    String appShopId = String.valueOf(fragment.store.getId());
                    String blandId = String.valueOf(fragment.store.getBrandId());
                    // Reports the registration with member_status 0, plus the store and brand ids
                    // as partner parameters.
                    AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN_REGISTER");
                    adjustEvent.addPartnerParameter("member_status", "0");
                    adjustEvent.addPartnerParameter("app_shop_id", appShopId);
                    adjustEvent.addPartnerParameter("bland_id", blandId);
                    Adjust.trackEvent(adjustEvent);
                    fragment.registered = true;
                    // The button switches to the registered background right away, before the
                    // request result is known.
                    fragment.binding.registerButton.setBackgroundResource(R.drawable.bg_button_shop_detail_already_registered);
                    if (fragment.store != null) {
                        fragment.showCover();
                        Store.registerStoreWithId(fragment, fragment.store.getId());
                    }
                }
                break;
            case 3:
                String url = fragment.currentStore.getGenkiLineUrl();
                Uri uri = Uri.parse(url);
                Intent lineIntent = new Intent(Intent.ACTION_VIEW, uri);
                fragment.startActivity(lineIntent);
                break;
            case 4:
                // App type 1 tracks a make-reservation event and opens ReservationFragment2; every
                // other type tracks a reservation event and opens ReservationFragment.
                if (App.appType == 1) {


                    String appShopId = String.valueOf(fragment.store.getId());
                    String blandId = String.valueOf(fragment.store.getBrandId());
                    AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN_MAKE_RESERVATION");
                    adjustEvent.addPartnerParameter("member_status", "0");
                    adjustEvent.addPartnerParameter("app_shop_id", appShopId);
                    adjustEvent.addPartnerParameter("bland_id", blandId);
                    Adjust.trackEvent(adjustEvent);

                    // The shop id comes from currentStore's getGenkiShopId, while the store id
                    // comes from store.
                    fragment.replaceFragment(ReservationFragment2.newInstance(fragment.currentStore.getGenkiShopId(),fragment.store.getId()), null);
                } else {
                    String appShopId = String.valueOf(fragment.store.getId());
                    String blandId = String.valueOf(fragment.store.getBrandId());
                    AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN_RESERVATION");
                    adjustEvent.addPartnerParameter("member_status", "0");
                    adjustEvent.addPartnerParameter("app_shop_id", appShopId);
                    adjustEvent.addPartnerParameter("bland_id", blandId);
                    Adjust.trackEvent(adjustEvent);

                    Bundle args1 = new Bundle();
                    // The genki shop id is put only when the store has one.
                    Long genkiShopId = fragment.currentStore.getGenkiShopId();
                    if (genkiShopId != null) {
                        args1.putLong("key_genki_shop_id", genkiShopId);
                    }
                    args1.putString("key_store_name", fragment.currentStore.getDisplayName());

                    // The first argument is the bundle built above; the store id is passed
                    // separately.
                    ReservationFragment shopRegisterFragment = ReservationFragment.newInstance(args1, fragment.store.getId());
                    fragment.replaceFragment(shopRegisterFragment, null);
                }

                break;
            case 5:
                // App type 1 shows the reservation status for the store; other types reuse
                // ReservationFragment with null arguments.
                if (App.appType == 1) {
                    ReservationStatusFragment fragment1 = ReservationStatusFragment.newInstance(fragment.store.getId());
                    fragment.replaceFragment(fragment1, null);
                } else {
                    ReservationFragment fragment2 = ReservationFragment.newInstance(null, fragment.store.getId());
                    fragment.replaceFragment(fragment2, null);
                }

                break;
            default: {
                // May be null; the string concatenation below then sends shopId=null.
                Long shopId = fragment.currentStore.getGenkiShopId();
                String linkUrl;
                try {
                    Token token = App.instance.getToken();
                    // If findMember returns null, this line throws and the catch below leaves
                    // linkUrl null.
                    String userCode = Member.findMember().getCodeOfCoupon();
                    if (userCode == null) {
                        userCode = "";
                    }
                    // The package's own version code, sent as the version parameter.
                    long versionCode = fragment.getActivity().getPackageManager()
                            .getPackageInfo(fragment.getActivity().getPackageName(), 0).versionCode;
                    Uri registerUri = Uri.parse("https://takeout.shop-app.example/api/booknow/register");
                    // Unlike the settings link, no query from the parsed address is copied here,
                    // and no osType is sent.
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(registerUri.getScheme());
                    builder.authority(registerUri.getAuthority());
                    builder.path(registerUri.getPath());
                    builder.appendQueryParameter("appToken", token.getToken());
                    builder.appendQueryParameter("userCode", userCode);
                    builder.appendQueryParameter("version", "" + versionCode);
                    builder.appendQueryParameter("shopId", "" + shopId);
                    linkUrl = builder.build().toString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // On any failure the web view still opens, with a null url.
                    linkUrl = null;
                }
                WebViewFragment webViewFragment = WebViewFragment.newInstance();
                webViewFragment.title = "";
                webViewFragment.url = linkUrl;
                // Zoom stays off for this page.
                webViewFragment.zoomEnabled = false;
                fragment.replaceFragment(webViewFragment, null);
                break;
            }
        }
    }
}
