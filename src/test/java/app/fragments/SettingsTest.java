/*
 * Tests the settings screen, reached through the header button of a TopActivity started by
 * Started.top before each test. tap clicks a view by id in the shown fragment, or in the window's
 * decor view when the fragment has no such view (the header, dialogs), then idles the main looper
 * and returns the fragment shown afterwards. urlOf opens a row, finds the first WebView in the new
 * page's view tree, reads its last loaded URL and pops back so settings is on screen for the next
 * row. The tests cover the rows' targets, checking and saving personal info, saving the shop order
 * after a drag, and deleting all data.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ItemTouchCallback;
import app.ui.list.ShopReplacementAdapter;

import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.PersonalInformation;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.ui.activities.PrivacyPolicyActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TermOfServiceActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import jp.alvorix.shoppass.genkisushi.ui.activities.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import prefs.AppPreferences;

/** The settings rows, personal info and deleting all data. */
@RunWith(AppTestRunner.class)
public class SettingsTest {
    /**
     * Replaced in startApp before each test, so no test sees another's activity.
     */
    private TopActivity top;

    /** Starts the app as a member who has agreed, then opens settings with the header button. */
    @Before
    public void startApp() throws Exception {
        top = Started.top(null);
        // Opening settings is asserted here, so every test starts on SettingsFragment.
        assertTrue(tap(R.id.btn_setting) instanceof SettingsFragment);
    }

    private Fragment shown() {
        // Idling the main looper first lets pending fragment transactions commit before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
    }

    /**
     * The id is searched in the fragment's view first; btn_setting sits outside it, so that lookup
     * falls through to the decor view.
     */
    private Fragment tap(int id) {
        Fragment shown = shown();
        (shown.getView().findViewById(id) != null ? shown.getView() : top.getWindow().getDecorView()).findViewById(id).performClick();
        return shown();
    }

    private String urlOf(int row) {
        // webView returns null when the page holds no WebView, and shadowOf then fails, so each
        // row passed here must open a page containing one.
        String url = shadowOf(webView(tap(row).getView())).getLastLoadedUrl();
        // Popping immediately brings settings back before the next row is tapped.
        top.getSupportFragmentManager().popBackStackImmediate();
        return url;
    }

    private static WebView webView(View view) {
        // Stops at a WebView, or at a leaf that is not a ViewGroup, which yields null.
        if (view instanceof WebView || !(view instanceof ViewGroup)) {
            return view instanceof WebView ? (WebView) view : null;
        }
        // Depth-first search in child order; the first WebView found is returned.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String startedActivity() {
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // activity started after the previous check.
        return shadowOf(top).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsPage() {
        // The contact page URL ends with the member's coupon code as userCode.
        assertTrue(urlOf(R.id.rl_data_item_contact_us).endsWith("userCode=" + Member.findMember().getCodeOfCoupon()));
        assertEquals("file:///android_asset/licenses.html", urlOf(R.id.rl_data_item_oss));
        // The security page starts with the link held in string resources.
        assertTrue(urlOf(R.id.rl_security_and_safety).startsWith(top.getString(R.string.security_and_safety_link)));
        // The card-deletion page carries the current app token in its query.
        assertTrue(urlOf(R.id.rl_data_delete_credit_card_info).contains("appToken=" + Token.getCurrent().getToken()));
        assertTrue(tap(R.id.rl_data_item_faq) instanceof FaqFragment);
        // FAQ is a fragment and must be popped; terms and policy start activities, which leave
        // settings in the container.
        top.getSupportFragmentManager().popBackStackImmediate();
        tap(R.id.rl_data_item_terms_of_service);
        assertEquals(TermOfServiceActivity.class.getName(), startedActivity());
        tap(R.id.rl_data_item_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), startedActivity());
    }

    @Test
    public void personalInfoChecksThePhoneNumberThenSaves() {
        PersonalInfoFragment info = (PersonalInfoFragment) tap(R.id.rl_data_item_edit);
        EditText phone = info.getView().findViewById(R.id.personal_info_edt_phone);
        phone.setText("12");
        // A two-digit number is refused: the form stays on PersonalInfoFragment.
        assertTrue(tap(R.id.personal_info_btn_save) instanceof PersonalInfoFragment);
        // Nothing is stored either, so the saved number is not the rejected value.
        assertNotEquals("12", PersonalInformation.getCurrent().getPhoneNumber());

        phone.setText("090-1234-5678");
        tap(R.id.personal_info_female);
        ((Spinner) info.getView().findViewById(R.id.personal_info_occupation_spinner)).setSelection(2);
        ((Spinner) info.getView().findViewById(R.id.personal_info_prefecture_spinner)).setSelection(13);
        tap(R.id.personal_info_birth_day);
        // DatePicker months are zero-based, so 4 is May; only the year is asserted below.
        info.datePickerDialog.updateDate(1990, 4, 17);
        info.datePickerDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so the date chosen in the dialog reaches the form before saving.
        shown();
        // A valid form saves and returns to settings.
        assertTrue(tap(R.id.personal_info_btn_save) instanceof SettingsFragment);
        PersonalInformation saved = PersonalInformation.getCurrent();
        assertEquals("090-1234-5678", saved.getPhoneNumber());
        assertEquals("女性", saved.getGender());
        assertEquals(top.getResources().getStringArray(R.array.occupations)[2], saved.getOccupation());
        assertEquals(top.getResources().getStringArray(R.array.prefectures)[13], saved.getPrefecture());
        assertEquals(1990, (int) saved.getBirthYear());
    }

    @Test
    public void shopOrderIsSavedAsDragged() {
        // Both stores are registered from their shop pages first, so the order list has at least
        // two rows to swap.
        for (int id : new int[] {4101, 4102}) { // two member stores, registered on their shop pages
            ShopDetailsFragment page = ShopDetailsFragment.newInstance(1, id, "35.6,139.7");
            top.replaceFragment(page, null);
            AppTestRunner.settleUntil(AppTestRunner::appIdle);
            page.binding.registerButton.performClick();
            AppTestRunner.settleUntil(AppTestRunner::appIdle);
            // Back to settings after each registration, since tap works on whatever is shown.
            top.getSupportFragmentManager().popBackStackImmediate();
        }
        ShopManagementFragment order = (ShopManagementFragment) tap(R.id.rl_data_item_order_store);
        RecyclerView list = order.getView().findViewById(R.id.recycle_shop_replacement);
        // An explicit measure and layout make the RecyclerView bind view holders for positions 0
        // and 1; without them findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        ShopReplacementAdapter adapter = (ShopReplacementAdapter) list.getAdapter();
        // The id of the top store is kept to check where it lands after the move.
        int first = ((Store) adapter.shops.get(0)).getId();
        // onMove is called directly, giving the effect of a drag from row 0 to row 1 without touch
        // events.
        new ItemTouchCallback(adapter).onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        tap(R.id.bt_save);
        // After saving, the former first store is second among the member stores, e.g. 4101 before
        // 4102 becomes 4102 before 4101.
        assertEquals(first, (int) Store.findMemberStores().get(1).getId());
    }

    @Test
    public void deleteAllDataAsksWipesAndLogsInAfresh() {
        // The old token is kept to prove the wipe logs in again with a new one.
        String token = Token.getCurrent().getToken();
        PersonalInformation info = PersonalInformation.getCurrent();
        // A saved phone number makes the wipe, or its absence after cancel, visible.
        info.setPhoneNumber("0312345678");
        info.save();
        tap(R.id.rl_data_item_reset);
        DialogFragment ask = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("ConfirmDataDeleteDialog");
        // Cancel closes the confirmation and leaves the data as it was.
        ask.getDialog().findViewById(R.id.bt_cancel).performClick();
        shown();
        assertEquals("0312345678", PersonalInformation.getCurrent().getPhoneNumber());

        tap(R.id.rl_data_item_reset);
        ask = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("ConfirmDataDeleteDialog");
        // OK wipes the data; the wait covers the new login it triggers.
        ask.getDialog().findViewById(R.id.bt_ok).performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // The phone number is empty and the token differs, so the local data was cleared and a new
        // login took place.
        assertEquals("", PersonalInformation.getCurrent().getPhoneNumber());
        assertNotEquals(token, Token.getCurrent().getToken());
        DialogFragment done = (DialogFragment) top.getSupportFragmentManager().findFragmentByTag("ConfirmDataDeleteCompDialog");
        // Confirming the completion dialog finishes TopActivity and starts SplashActivity over.
        done.getDialog().findViewById(R.id.bt_ok).performClick();
        shown();
        assertTrue(top.isFinishing());
        assertEquals(SplashActivity.class.getName(), startedActivity());
    }
}
