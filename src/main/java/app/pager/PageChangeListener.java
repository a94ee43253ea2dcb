package app.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager page listener that only cares about the selected page, and optionally about
 * scrolling and the pager coming to rest.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    default void onPageScrolled() {
    }

    default void onPageSettled() {
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onPageScrolled();
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        // onPageSettled runs only on the return to idle, not while dragging or settling.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            onPageSettled();
        }
    }
}
