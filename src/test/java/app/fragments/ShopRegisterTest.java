/*
 * Covers a shop membership from registration onward. A shop's detail page registers the member,
 * the questionnaire rejects a submit with required answers missing and grants coupons once they
 * are filled in, and the shop settings toggle push reception and unregister the shop. Every test
 * logs in through Started.top, then checks the results in the local tables (Store, StoreMember,
 * Coupon) rather than on screen alone. Actions that reach the server are followed by
 * settleUntil(appIdle). Actions that only move between screens are followed by the looper idle
 * inside shown.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import androidx.fragment.app.Fragment;

import jp.alvorix.shoppass.genkisushi.AppTestRunner;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.member.StoreMember;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Question;
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import com.activeandroid.query.Select;

import jp.alvorix.shoppass.genkisushi.ui.activities.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import prefs.AppPreferences;

/** Register with the questionnaire, the member's shop page (LINE, reservation), the shop's settings. */
@RunWith(AppTestRunner.class)
public class ShopRegisterTest {
    /**
     * Recreated before every test.
     */
    private TopActivity top;

    /** Starts the app as a member who has agreed (Splash logs in at the stand-in, then opens TopActivity). */
    @Before
    public void startApp() throws Exception {
        top = Started.top(null);
    }

    /**
     * Idles the main looper first, so that any pending fragment transaction has run before the
     * container is read.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return top.getSupportFragmentManager().findFragmentById(R.id.repeater_container);
    }

    /**
     * Opens the detail page of storeId, taps register, and requires the store to be saved locally.
     * It then closes the dialog that follows with its OK button. Each step settles because
     * registering goes through the server.
     */
    private void register(int storeId) {
        ShopDetailsFragment page = ShopDetailsFragment.newInstance(1, storeId, "35.69,139.70");
        top.replaceFragment(page, null);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        page.binding.registerButton.performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        assertNotNull(Store.findById(storeId));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_oke).performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
    }

    /**
     * Counts every coupon row, of any store. Comparing counts before and after a submit shows
     * whether the submit granted a coupon.
     */
    private static int coupons() {
        return new Select().from(Coupon.class).execute().size();
    }

    @Test
    public void registerLeadsToTheQuestionnaireWhichChecksRequiredAnswers() {
        register(4101);
        shown().getView().findViewById(R.id.btn_next_fragment_survey).performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        QuestionnaireFragment q = (QuestionnaireFragment) shown();
        // Store 4101's questionnaire has seven questions.
        assertEquals(7, q.questions.size());
        int before = coupons();
        q.binding.primaryButton.performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // A submit with nothing answered makes the view kept for question 6101 visible, and it
        // adds no coupon.
        assertEquals(View.VISIBLE, q.questionViews.get(6101).view.getVisibility());
        assertEquals(before, coupons());

        // Fills every required question. A question without choice numbers gets a text answer, and
        // a question with choice numbers gets the choice "1".
        for (Question question : q.questions) {
            if (question.getQuestionnaireRequired() == 1) {
                q.answers.put(question.getId(), question.getQuestionNosList().isEmpty() ? "はい" : "1");
            }
        }
        // As the app's own inputs send them: choice labels, the date, two checked boxes.
        q.answers.put(6104, "女性");
        q.answers.put(6105, "学生");
        q.answers.put(6106, "まぐろ,えび");
        q.answers.put(6107, "1990-01-01");
        q.binding.primaryButton.performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // The complete submit must add at least one coupon.
        assertTrue(coupons() > before);

        // Opened again from the shop's settings, the questionnaire keeps both saved choices.
        ShopRegisterFragment edit = new ShopRegisterFragment();
        Bundle args = new Bundle();
        // key_from_fragment 2 together with key_store_id reopens the register screen the way the
        // shop settings open it.
        args.putInt("key_from_fragment", 2);
        args.putInt("key_store_id", 4101);
        edit.setArguments(args);
        top.replaceFragment(edit, null);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        edit.getView().findViewById(R.id.btn_next_fragment_survey).performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // The multi-choice answer comes back in the same comma-joined form in which it was sent.
        assertEquals("まぐろ,えび", ((QuestionnaireFragment) shown()).answers.get(6106));
    }

    @Test
    public void shopSettingsNotificationAndUnregister() {
        register(4102);
        ShopSettingFragment settings = new ShopSettingFragment();
        Bundle args = new Bundle();
        // The settings screen reads its store id under the upper-case key KEY_STORE_ID, not under
        // the register screen's key_store_id.
        args.putInt("KEY_STORE_ID", 4102);
        settings.setArguments(args);
        top.replaceFragment(settings, "shop_card_setting");
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        settings.getView().findViewById(R.id.rl_mail_box).performClick();
        NotificationSettingFragment notification = (NotificationSettingFragment) shown();
        // Whatever the current push setting is, the switch is set to the opposite value. The saved
        // value must follow: 1 becomes 0, and any other value becomes 1.
        int push = StoreMember.findByStoreId(4102).getPushReception();
        ((SwitchCompat) notification.binding.c).setChecked(push != 1);
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        assertEquals(push != 1 ? 1 : 0, (int) StoreMember.findByStoreId(4102).getPushReception());

        // Pops the notification settings screen so that the shop settings are shown again.
        top.getSupportFragmentManager().popBackStackImmediate();
        shown().getView().findViewById(R.id.tv_remove_register).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // Cancel on the unregister dialog keeps the store.
        assertNotNull(Store.findById(4102));
        shown().getView().findViewById(R.id.tv_remove_register).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_oke).performClick();
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        // OK removes both the store and the member row for that store.
        assertNull(Store.findById(4102));
        assertNull(StoreMember.findByStoreId(4102));
    }

    @Test
    public void memberShopPageReservationAndLine() {
        register(4101);
        ShopDetailsFragment page = ShopDetailsFragment.newInstance(0, 4101, "35.69,139.70");
        top.replaceFragment(page, "shop_card_detail");
        AppTestRunner.settleUntil(AppTestRunner::appIdle);
        page.binding.yoyakuLineRegisterButton.performClick();
        // The LINE button starts an external activity whose data is the shop's LINE URL.
        assertEquals("https://line.example/R/ti/p/@store4101", shadowOf(top).getNextStartedActivity().getDataString());
        page.binding.reservationButton.performClick();
        // The reservation button opens ReservationFragment in the container.
        assertTrue(shown() instanceof ReservationFragment);
    }
}
