/*
 * Measures like the base image view, then keeps the measured height and replaces the width with
 * one that matches the drawable's aspect ratio.
 */
package jp.alvorix.shoppass.genkisushi.ui.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that keeps the height its layout gives it and takes the width that keeps the
 * image's aspect ratio.
 */
public class FixedHeightImageView extends AppCompatImageView {

    public FixedHeightImageView(Context context) {
        super(context);
    }

    public FixedHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // With no drawable, or a non-positive intrinsic size (a ColorDrawable reports -1), the
        // base measurement stands and the division below never sees zero.
        if (drawable == null || drawable.getIntrinsicHeight() <= 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        int height = getMeasuredHeight();
        // Integer arithmetic truncates. A 200×100 drawable measured 150 high gives 150*200/100 =
        // 300 wide. A 3×7 drawable at 10 high gives 30/7 = 4.
        int width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        setMeasuredDimension(width, height);
    }
}
