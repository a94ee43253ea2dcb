/*
 * Applies the received window insets to a view as padding, either at the bottom only or on all
 * four sides depending on callbackType. In both cases it returns the same insets object without
 * consuming it.
 */
package app.ui.listeners;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;

import app.fragments.MainShopFragment;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

/**
 * Window insets of a screen's root view; callbackType selects how they are applied (5 the top
 * screen's footer, 17 and any other type a fragment's view).
 */
public final class CompositeCallback implements OnApplyWindowInsetsListener {
    public final int callbackType;

    public CompositeCallback(int type) {
        this.callbackType = type;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        switch (callbackType) {
            case 5: {
                int initial_index = TopActivity.INITIAL_INDEX;
                Insets insets = windowInsets.getInsets(519);
                // Keeps the view's current left, top and right padding and replaces only the
                // bottom. For example, a bottom inset of 48 px sets the bottom padding to 48
                // whatever it was before.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.bottom);
                return windowInsets;
            }
            default: {
                ArrayList wait_time_items = MainShopFragment.waitTimeItems;
                Insets insets = windowInsets.getInsets(519);
                // Overwrites any padding set in the layout with the inset values on every side.
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            }
        }
    }
}
