/*
 * Text view that, after a text appearance is applied, also applies a line height read from that
 * appearance style, trying indices 1 and then 2 of Styleables.MATERIAL_TEXT_APPEARANCE.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import jp.alvorix.shoppass.genkisushi.R;

import app.res.Styleables;
import app.util.ViewHelper;

/**
 * A {@link android.widget.TextView} that supports explicitly specifying line height.
 */
public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(
            final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setTextAppearance(final Context context, int resId) {
        super.setTextAppearance(context, resId);

        // Gated by the theme attribute textAppearanceLineHeightEnabled, with true passed to
        // ViewHelper.resolveBoolean as the default.
        if (ViewHelper.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(resId, Styleables.MATERIAL_TEXT_APPEARANCE);
            int ascent = resolveDimensionPixelSize(this.getContext(), ta, 1, 2);
            ta.recycle();
            if (ascent >= 0) {
                this.setLineHeight(ascent);
            }
        }
    }

    public static int resolveDimensionPixelSize(
            Context context, TypedArray typedArray, int... indicesToTry) {
        int dimension = -1;

        // Stops at the first index that gives a non-negative size; if index 1 is unset it gives
        // -1, so index 2 is tried, and -1 is returned if both fail.
        for (int i = 0; i < indicesToTry.length && dimension < 0; ++i) {
            int idx = indicesToTry[i];
            TypedValue tmpValue = new TypedValue();
            // A TYPE_ATTRIBUTE value holds an attribute ID in data, so it is resolved against the
            // current theme.
            if (typedArray.getValue(idx, tmpValue) && tmpValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray tmpTypedArray =
                        context.getTheme().obtainStyledAttributes(new int[]{tmpValue.data});
                dimension = tmpTypedArray.getDimensionPixelSize(0, -1);
                tmpTypedArray.recycle();
            } else {
                dimension = typedArray.getDimensionPixelSize(idx, -1);
            }
        }

        return dimension;
    }
}
