/*
 * Tests the shop searches and the shop page on a TopActivity started by Started.top before each
 * test. Pages are reached either through home's buttons or by placing a fragment directly with
 * top.replaceFragment, and shown idles the main looper before returning the fragment in
 * R.id.repeater_container. Checks that depend on a server answer wait first with
 * AppTestRunner.settleUntil(appIdle). The tests cover the prefecture list filter and registering
 * from a row, keyword search including an empty keyword, the location-based list with its settings
 * prompt and paging, a server error on the shop page, and the page's dial and route actions.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import jp.alvorix.shoppass.genkisushi.ui.activities.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.AppPreferences;

/** The shop searches, the shop page, its register, map and phone. */
@RunWith(AppTestRunner.class)
public class ShopSearchTest {
    private TopActivity top;

    /** Starts the app as a member who has agreed (Splash logs in at the stand-in, then opens TopActivity). */
    @Before
    public void startApp() throws Exception {
        top = Started.top(null);
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
    }

    @Test
    public void prefectureListFiltersAndARowRegistersTheShop() {
        ((MainShopFragment) shown()).binding.prefSearchButton.performClick();
        // The prefecture list loads from the server, so the test waits before casting the shown
        // fragment.
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        ShopListFragment list = (ShopListFragment) shown();
        ((EditText) list.binding.second).setText("渋谷");
        ((EditText) list.binding.second).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After filtering, one group is left and its first child is expected to be a shop whose
        // name contains the keyword.
        ExpandableListView view = (ExpandableListView) list.binding.third;
        assertEquals(1, view.getExpandableListAdapter().getGroupCount());
        Store shop = ShopListFragment.findStoreAt(list, 0, 0);
        assertTrue(shop.getStoreName().contains("渋谷"));

        // The group is expanded and the list laid out at 480 by 2000 so child views exist to
        // click.
        view.expandGroup(0);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        // With group 0 expanded, flat position 0 is the group header and 1 its first child, the
        // shop read above.
        view.performItemClick(view.getChildAt(1), 1, 0);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        ShopDetailsFragment page = (ShopDetailsFragment) shown();
        // The shop page opened for the same store id as the row.
        assertEquals((int) shop.getId(), page.storeId);

        page.binding.registerButton.performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // Registering stores the shop locally, so findById now finds it.
        assertNotNull(Store.findById(shop.getId()));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_oke).performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        Fragment next = shown();
        // Either screen is accepted after the confirmation.
        assertTrue(next instanceof ShopListFragment || next instanceof ShopRegisterFragment);
    }

    @Test
    public void keywordSearchAndTheEmptyKeyword() {
        ShopSearchFragment2 search = new ShopSearchFragment2();
        top.replaceFragment(search, null);
        shown();
        EditText field = (EditText) search.binding.searchEdit;
        // An empty keyword must not search: an alert shows and the result list stays empty.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shown();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(0, search.adapter.items.size());

        field.setText("渋谷");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // A real keyword returns results, and every result name contains it.
        assertTrue(search.adapter.items.size() > 0);
        for (Object store : search.adapter.items) {
            assertTrue(((Store) store).getStoreName().contains("渋谷"));
        }
    }

    @Test
    public void locationOffAsksForTheSettingsThenListsTheNearestShopFirstAndPagesOnScroll() {
        // Permission granted but both providers off, so the search page asks the user to open the
        // location settings.
        shadowOf(top.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) top.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ShopSearchFragment2 search = new ShopSearchFragment2();
        top.replaceFragment(search, null);
        shown();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_oke).performClick();
        // Settings is started for a result; delivering that result later tells the page to try the
        // location again.
        Intent settings = shadowOf(top).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.70);
        here.setLongitude(135.50);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is turned on and a fix set before the result comes back, so the page finds
        // a location this time.
        shadowOf(manager).simulateLocation(here);
        shadowOf(top).receiveResult(settings, Activity.RESULT_OK, null);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // With this fix the nearest shop, listed first, is expected to be the one whose name
        // contains 梅田.
        assertTrue(((Store) search.adapter.items.get(0)).getStoreName().contains("梅田"));

        int firstPage = search.adapter.items.size();
        ((RecyclerView) search.binding.storeList).scrollBy(0, 10000);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        assertTrue(search.adapter.items.size() > firstPage);
    }

    @Test
    public void aServerErrorOnTheShopPageShowsItsMessage() {
        // Store 9999 is expected to be unknown to the server: the page shows its error message as
        // a toast and keeps store null.
        ShopDetailsFragment page = ShopDetailsFragment.newInstance(1, 9999, "35.0,139.0");
        top.replaceFragment(page, null);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        assertEquals("店舗が見つかりません。", ShadowToast.getTextOfLatestToast());
        assertNull(page.store);
    }

    @Test
    public void shopPageDialsAndRoutes() {
        ShopDetailsFragment page = ShopDetailsFragment.newInstance(1, 4102, "35.658,139.698");
        top.replaceFragment(page, null);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        page.binding.phoneText.performClick();
        Intent dial = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the store's phone number as the scheme-specific part of its URI.
        assertEquals("03-0000-4102", dial.getData().getSchemeSpecificPart());
        page.binding.viewMapButton.performClick();
        AppTestRunner.settle(5);
        // The map button opens ShopMapFragment, whose route button starts a geo intent.
        ShopMapFragment map = (ShopMapFragment) shown();
        map.getView().findViewById(R.id.bt_search_route).performClick();
        Intent route = shadowOf(top).getNextStartedActivity();
        assertEquals("geo", route.getData().getScheme());
        // The route URI holds the coordinates formatted to six decimals, matching the location
        // string given to newInstance.
        assertTrue(route.getData().toString().contains("35.658000,139.698000"));
    }
}
