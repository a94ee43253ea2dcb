package jp.alvorix.shoppass.genkisushi.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid view as tall as all its rows, for use inside a scrolling parent.
 */
public class FullHeighGridView extends GridView {

    public FullHeighGridView(Context context) {
        super(context);
    }

    public FullHeighGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullHeighGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode. With AT_MOST the grid measures every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
