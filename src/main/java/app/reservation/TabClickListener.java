package app.reservation;

import android.view.View;

import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

/**
 * One of the top screen's four footer tabs (index 0 stamp, 1 coupon, 2 shop, 3 menu): marks the
 * tab and opens its screen.
 */
public final class TabClickListener implements View.OnClickListener {
    public final TopActivity activity;
    public final int index;

    public TabClickListener(TopActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Both calls take the clicked view's id; the tab is marked before its screen opens.
        activity.updateFooterTabs(view.getId());
        activity.onShopClicked(view.getId());
    }
}
