/*
 * Acts as a Scroller that ignores the requested duration and runs every scroll over 350 ms.
 */
package pager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * スクロール速度の制御クラス。
 */
public final class FixedDurationScroller extends Scroller {

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped, so changing 350 changes the length of every scroll
        // this scroller runs.
        super.startScroll(startX, startY, dx, dy, 350);
    }
}
