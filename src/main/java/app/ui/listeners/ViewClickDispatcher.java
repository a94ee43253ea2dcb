package app.ui.listeners;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import app.events.ActionEvent;
import app.fragments.BaseFragment;
import app.fragments.NoticeDetailFragment;
import app.fragments.NotificationFragment;
import app.fragments.SettingsFragment;
import app.fragments.WebViewFragment;
import app.questions.ChoiceQuestionRenderer;
import app.ui.list.CouponAdapter;
import app.ui.list.CouponViewHolder;
import app.ui.list.NoticeViewHolder;
import app.ui.list.ShopViewHolder;
import app.ui.list.StoreNoticeAdapter;
import com.khoiron.actionsheets.d_2;
import jp.alvorix.shoppass.genkisushi.models.object.Information;

/**
 * The app's merged click listener. kind picks the action: 1 an action sheet's close button, 3 a
 * coupon row, 4 a shop row, 5 a notice row, 6 a questionnaire date, 7 and 8 a title bar's back
 * button, 9 the coupon-in-use screen's back button, 10 the home header's settings button, 11 a web
 * page's back button.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 2 and any other unlisted kind do nothing.
        switch (kind) {
            case 1:
                ((d_2) target).d.dismiss();
                return;
            case 3: {
                // A coupon row: the tapped coupon goes out on the bus as event 22.
                CouponViewHolder holder = (CouponViewHolder) target;
                CouponAdapter adapter = holder.adapter;
                int position = holder.getAdapterPosition();
                // getAdapterPosition is -1 (NO_POSITION) while the row is removed or not yet laid
                // out. The tap is ignored rather than indexing with -1.
                if (position < 0) {
                    return;
                }
                adapter.listener.post(new ActionEvent(22, adapter.coupons.get(position)));
                return;
            }
            case 4: {
                // A shop row of a search result: the tapped store goes out on the bus as event 15.
                ShopViewHolder holder = (ShopViewHolder) target;
                StoreNoticeAdapter adapter = holder.adapter;
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                ((dispatch.ActionDispatcher) adapter.source).post(new ActionEvent(15, adapter.items.get(position)));
                return;
            }
            case 5: {
                // A notice row of the notice list: opens that notice.
                NoticeViewHolder holder = (NoticeViewHolder) target;
                StoreNoticeAdapter adapter = holder.adapter;
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // The adapter's context must be the NotificationFragment itself.
                NotificationFragment fragment = (NotificationFragment) adapter.context;
                Information information = (Information) adapter.items.get(position);
                // The fifth argument is always 0. The last is 1 only when the list was opened from
                // the new top screen.
                fragment.replaceFragment(NoticeDetailFragment.newInstance(
                        information.getInformationId(),
                        information.getBrandId(),
                        information.getStoreId(),
                        information.getType(),
                        0,
                        fragment.isNewTop ? 1 : 0), null);
                return;
            }
            case 6: {
                // A date question: the picker starts at the date kept so far ("yyyy-MM-dd") and the
                // chosen date becomes the answer and the shown text.
                ChoiceQuestionRenderer renderer = (ChoiceQuestionRenderer) target;
                // secondaryHolder must already hold a "yyyy-MM-dd" string. Anything else throws
                // here, and no picker opens.
                String[] parts = ((String) renderer.secondaryHolder).split("-");
                new DatePickerDialog(view.getContext(), (picker, year, month, day) -> {
                    // The picker's month is 0-based, so a stored month 3 opens as index 2, and
                    // index 2 is saved back as "03". Locale.US keeps the digits ASCII on every
                    // device locale.
                    renderer.secondaryHolder = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                    renderer.answers.put(renderer.question.getId(), renderer.secondaryHolder);
                    ((TextView) renderer.primaryHolder).setText(renderer.formatDate(year, month, day));
                }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2])).show();
                return;
            }
            // 7, 8 and 9 all go through the fragment's own back handling, so an overriding
            // handleBackPress applies.
            case 7:
            case 8:
            case 9:
                ((BaseFragment) target).handleBackPress();
                return;
            case 10: {
                BaseFragment fragment = (BaseFragment) target;
                SettingsFragment settingsFragment = new SettingsFragment();
                // The settings screen always gets an empty arguments bundle.
                settingsFragment.setArguments(new Bundle());
                fragment.replaceFragment(settingsFragment, null);
                return;
            }
            case 11:
                ((WebViewFragment) target).handleBackPress();
                return;
            default:
        }
    }
}
