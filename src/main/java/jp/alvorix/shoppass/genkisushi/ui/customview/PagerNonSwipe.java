package jp.alvorix.shoppass.genkisushi.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager that the user cannot swipe; pages change only through setCurrentItem.
 */
public class PagerNonSwipe extends ViewPager {

    public PagerNonSwipe(Context context) {
        super(context);
    }

    public PagerNonSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting leaves touches to the child pages, so their buttons and lists still
        // work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming no touch stops drag paging. setCurrentItem still changes pages.
        return false;
    }
}
