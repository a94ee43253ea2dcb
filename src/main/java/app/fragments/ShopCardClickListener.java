/*
 * Routes clicks on a shop card to the next screen, chosen by the action type fixed at
 * construction. Cases 1 and 2 and the default branch find the card's store by using the owner's
 * currentItem as an index into Store.findMemberStores(). Cases 1 and 2 choose between two
 * reservation screens by App.appType. Each branch ends by replacing the owner fragment's content
 * with the new fragment.
 */
package app.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import app.presenter.PagePresenter;

public final class ShopCardClickListener implements View.OnClickListener {
    /**
     * 0 opens shop search, 1 a reservation screen, 2 reservation status, and any other value a web
     * page for the store's booking registration.
     */
    public final int actionType;
    public final StoreListFragment owner;

    public ShopCardClickListener(StoreListFragment owner, int n) {
        this.actionType = n;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                ShopSearchFragment2 listFragment = new ShopSearchFragment2();
                // The arguments tell the search screen it was opened from the shop card and not
                // from the stamp screen.
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_from_shopcard", true);
                bundle.putBoolean("key_from_stamp", false);
                listFragment.setArguments(bundle);
                owner.replaceFragment(listFragment, null);
                return;
            case 1:
                // currentItem must be a valid index into the member store list, or get throws.
                Store store = (Store) Store.findMemberStores().get(owner.currentItem);
                Long genkiShopId = store.getGenkiShopId();
                // appType 1 passes the store's own shop id. Other app types pass a Bundle with the
                // shop id and name held by the owner's PagePresenter, so they use the presenter's
                // values rather than the store's.
                if (App.appType == 1) {
                    owner.replaceFragment(ReservationFragment2.newInstance(genkiShopId, store.getId()), null);
                } else {
                    bundle = new Bundle();
                    bundle.putLong("key_genki_shop_id", ((PagePresenter) owner.presenter).genkiShopId);
                    bundle.putString("key_store_name", ((PagePresenter) owner.presenter).storeName);
                    owner.replaceFragment(ReservationFragment.newInstance(bundle, store.getId()), null);
                }
                return;
            case 2:
                store = (Store) Store.findMemberStores().get(owner.currentItem);
                if (App.appType == 1) {
                    owner.replaceFragment(ReservationStatusFragment.newInstance(store.getId()), null);
                } else {
                    // For other app types the reservation screen opens with a null bundle in place
                    // of a status screen.
                    owner.replaceFragment(ReservationFragment.newInstance(null, store.getId()), null);
                }
                return;
            default:
                Long genkiShopId2 = ((Store) Store.findMemberStores().get(owner.currentItem)).getGenkiShopId();
                String url;
                // The URL carries the token, the user code (empty when the member has none), the
                // installed app's versionCode and the shop id as query parameters. Scheme,
                // authority and path are copied from the parsed base address.
                try {
                    Token token = App.instance.getToken();
                    String userCode = Member.findMember().getCodeOfCoupon();
                    if (userCode == null) {
                        userCode = "";
                    }
                    long versionCode = owner.getActivity().getPackageManager().getPackageInfo(owner.getActivity().getPackageName(), 0).versionCode;
                    Uri parse = Uri.parse("https://shop-api.example/api/booknow/register");
                    android.net.Uri.Builder builder = new android.net.Uri.Builder();
                    builder.scheme(parse.getScheme());
                    builder.authority(parse.getAuthority());
                    builder.path(parse.getPath());
                    builder.appendQueryParameter("appToken", token.getToken());
                    builder.appendQueryParameter("userCode", userCode);
                    builder.appendQueryParameter("version", "" + versionCode);
                    // Concatenating with "" turns the number into text; a null shop id becomes
                    // "null".
                    builder.appendQueryParameter("shopId", "" + genkiShopId2);
                    url = builder.build().toString();
                } catch (Exception e) {
                    // On any failure, such as a missing package entry or a null member, url is
                    // null and the web view fragment is still opened.
                    e.printStackTrace();
                    url = null;
                }
                WebViewFragment webViewFragment = WebViewFragment.newInstance();
                // The page opens with an empty title and is marked as having no unsaved changes.
                webViewFragment.title = "";
                webViewFragment.url = url;
                webViewFragment.hasUnsavedChanges = false;
                owner.replaceFragment(webViewFragment, null);
                return;
        }
    }
}
