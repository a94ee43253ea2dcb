/*
 * Keeps a row of dot indicators in step with a ViewPager. When a page is selected, it records the
 * position, rebuilds one ImageView per adapter page with the selected one switched on, and then
 * passes the position to the optional listener. viewPager and indicatorContainer are public fields
 * that must be assigned before any page is selected, because updateIndicators reads both.
 */
package pager;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.fragments.IndexedListener;

import jp.alvorix.shoppass.genkisushi.R;

import app.pager.PageChangeListener;

/**
 * カルーセルをコントロールします。
 */
public final class CarouselController implements PageChangeListener {

    public ViewPager viewPager;
    public IndexedListener listener;

    /**
     * インジケータのコンテナ。
     */
    public LinearLayout indicatorContainer;

    /**
     * 選択されているインデックス。
     */
    public int selectedPosition = -1;

    /**
     * インジケータの間隔
     */
    public int dotMargin = 8;

    @Override
    public void onPageScrolled () {
    }

    @Override
    public void onPageSelected (int position) {

        // Stored before the rebuild so that updateIndicators switches on this page's dot; the
        // listener then receives the same value.
        this.selectedPosition = position;
        updateIndicators();

        if (listener != null) {
            listener.onIndexSelected(selectedPosition);
        }
    }

    /**
     * インジケータのレイアウトを変更します。
     */
    public void updateIndicators () {

        if (viewPager == null) {
            throw new IllegalStateException("ViewPager null.");
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        int count = viewPager.getAdapter().getCount();
        // An empty adapter returns here, so any old dots already in the container stay as they
        // were.
        if (count == 0) {
            return;
        }

        // Clearing first keeps dots from piling up across calls; indicatorContainer must be
        // non-null by this point.
        indicatorContainer.removeAllViews();
        for (int i = 0; i < count; ++i) {

            ImageView imageView = new ImageView(viewPager.getContext());
            imageView.setImageResource(R.drawable.indicator_off);

            if (i == selectedPosition) {
                imageView.setImageResource(R.drawable.indicator_on);
            }

            // Each dot is 8 dp square, converted to pixels with the system display density, e.g.
            // 16 px at density 2.0.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams((int) (8 * Resources.getSystem().getDisplayMetrics().density), (int) (8 * Resources.getSystem().getDisplayMetrics().density));

            // The last dot gets no right margin, so gaps of dotMargin dp appear only between dots.
            if (i != count - 1) {
                params.setMargins(0, 0, (int) (dotMargin * Resources.getSystem().getDisplayMetrics().density), 0);
            }

            indicatorContainer.addView(imageView, params);
        }
    }
}
