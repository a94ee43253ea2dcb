/*
 * Builds and maintains the start side of a text input: a horizontal row holding the start icon
 * button and a prefix text view, placed at the start of the owning TextInputLayout's frame. The
 * constructor reads styled attributes into fields and onto the two child views. After that, the
 * visibility setters keep the row, the icon and the prefix in step, and each visibility update
 * ends by calling q() on the owning layout. The prefix padding follows the edit text's padding and
 * is recomputed on every measure.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.q0_2;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

import app.util.ViewHelper;
import drawing.TintModes;
import jp.alvorix.shoppass.genkisushi.R;
import ripple.RippleDrawableFactory;
import ripple.RippleStates;
import view.ViewStateRegistry;

public final class TextInputStartLayout extends LinearLayout {

    public final TextInputLayout textInputLayout;
    public final CheckableImageButton startIconView;
    public final AppCompatTextView prefixTextView;
    public CharSequence prefixText;
    public View.OnLongClickListener startIconLongClickListener;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    public int startIconSize;
    public ImageView.ScaleType startIconScaleType;
    public boolean hintHidden;

    public TextInputStartLayout(TextInputLayout textInputLayout, q0_2 attributes) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Starts hidden; updateVisibility at the end of the constructor decides whether the row is
        // shown.
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        // Inflated without attaching so it can be configured first. It is added as the first child
        // at the end of the constructor.
        this.startIconView = (CheckableImageButton) LayoutInflater
                .from(getContext()).inflate(R.layout.design_text_input_start_icon, this, false);

        // On API 22 and below, the icon gets a ripple background whose 4 dp radius is converted to
        // pixels and truncated, for example 8 px at density 2.0.
        if (Build.VERSION.SDK_INT <= 22) {
            Context context = this.startIconView.getContext();
            int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    this.startIconView.getContext().getResources().getDisplayMetrics());
            // read only to initialize the ripple state class
            int[] states = RippleStates.states;
            this.startIconView.setBackground(RippleDrawableFactory.create(context, radius));
        }

        this.prefixTextView = new AppCompatTextView(getContext(), null);
        if (kotlin.text.a_2.z(getContext())) {
            ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams());
            lp.setMarginEnd(0);
        }

        // clear the start icon's click and long click listeners
        View.OnLongClickListener longClickListener = this.startIconLongClickListener;
        this.startIconView.setOnClickListener(null);
        com.bumptech.glide.d_2.W(this.startIconView, longClickListener);
        this.startIconLongClickListener = null;
        this.startIconView.setOnLongClickListener(null);
        com.bumptech.glide.d_2.W(this.startIconView, null);

        TypedArray typedArray = (TypedArray) attributes.c;
        // Tint list and mode are set only when their attribute is present; otherwise they stay
        // null and are passed as null whenever an icon drawable is set.
        if (typedArray.hasValue(69)) {
            this.startIconTintList = kotlin.text.a_2.s(this.getContext(), attributes, 69);
        }

        if (typedArray.hasValue(70)) {
            this.startIconTintMode = TintModes.parseTintMode(typedArray.getInt(70, -1), null);
        }

        // Content description and checkable state are read only when a start icon drawable
        // attribute exists, and checkable defaults to true.
        if (typedArray.hasValue(66)) {
            setStartIconDrawable(attributes.x(66));
            if (typedArray.hasValue(65)) {
                CharSequence contentDescription = typedArray.getText(65);
                if (this.startIconView.getContentDescription() != contentDescription) {
                    this.startIconView.setContentDescription(contentDescription);
                }
            }

            this.startIconView.setCheckable(typedArray.getBoolean(64, true));
        }

        int startIconSize = typedArray.getDimensionPixelSize(67,
                getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        // The default size is the minimum touch target dimension, and a negative size from the
        // attributes throws.
        if (startIconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        } else {
            // The field starts at 0, so any positive size is applied to the icon's minimum width
            // and height. A size of 0 matches the field and leaves them untouched.
            if (startIconSize != this.startIconSize) {
                this.startIconSize = startIconSize;
                this.startIconView.setMinimumWidth(startIconSize);
                this.startIconView.setMinimumHeight(startIconSize);
            }

            if (typedArray.hasValue(68)) {
                ImageView.ScaleType scaleType = com.bumptech.glide.d_2.o(typedArray.getInt(68, -1));
                this.startIconScaleType = scaleType;
                this.startIconView.setScaleType(scaleType);
            }

            this.prefixTextView.setVisibility(GONE);
            this.prefixTextView.setId(R.id.textinput_prefix_text);
            this.prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // read only to initialize the view state class
            WeakHashMap tags = ViewStateRegistry.tags;
            this.prefixTextView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
            ViewHelper.setTextAppearanceCompat(typedArray.getResourceId(60, 0), prefixTextView);
            if (typedArray.hasValue(61)) {
                this.prefixTextView.setTextColor(attributes.w(61));
            }

            CharSequence text = typedArray.getText(59);
            // An empty prefix is stored as null, so updateVisibility treats it as absent. The text
            // view still receives the text exactly as read.
            this.prefixText = !TextUtils.isEmpty(text) ? text : null;
            this.prefixTextView.setText(text);
            // Visibility is computed before the children are added, so q() on the owning layout
            // already runs during construction.
            this.updateVisibility();
            this.addView(this.startIconView);
            this.addView(this.prefixTextView);
        }
    }

    /**
     * Returns the width the start content takes: the icon's measured width plus its end margin
     * when it is VISIBLE, plus the prefix's and this row's start padding. For example, an icon of
     * 48 px with margin 8, prefix padding 0 and row padding 16 gives 72; with the icon hidden it
     * gives 16.
     */
    public final int getOffsetWidth() {
        int i = 0;
        if (startIconView.getVisibility() == VISIBLE) {
            i = startIconView.getMeasuredWidth()
                    + ((ViewGroup.MarginLayoutParams)startIconView.getLayoutParams()).getMarginEnd();
        }

        WeakHashMap tags = ViewStateRegistry.tags;
        return prefixTextView.getPaddingStart() + getPaddingStart() + i;
    }

    public final void setStartIconDrawable(Drawable icon) {
        this.startIconView.setImageDrawable(icon);
        // A non-null drawable is tinted with the stored tint list and mode and then shown. A null
        // drawable hides the icon and also drops its listeners and content description.
        if (icon != null) {
            com.bumptech.glide.d_2.d(this.textInputLayout, this.startIconView, this.startIconTintList, this.startIconTintMode);
            this.setStartIconVisible(true);
            com.bumptech.glide.d_2.Q(this.textInputLayout, this.startIconView, this.startIconTintList);
        } else {
            this.setStartIconVisible(false);
            View.OnLongClickListener longClickListener = this.startIconLongClickListener;
            this.startIconView.setOnClickListener(null);
            com.bumptech.glide.d_2.W(this.startIconView, longClickListener);
            this.startIconLongClickListener = null;
            this.startIconView.setOnLongClickListener(null);
            com.bumptech.glide.d_2.W(this.startIconView, null);
            if (this.startIconView.getContentDescription() != null) {
                this.startIconView.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // Acts only when the requested state differs from the current one, so repeated calls skip
        // the padding and visibility passes. Hiding uses GONE, so the icon takes no space.
        if (this.startIconView.getVisibility() == VISIBLE != visible) {
            this.startIconView.setVisibility(visible ? VISIBLE : GONE);
            this.updatePrefixTextPadding();
            this.updateVisibility();
        }

    }

    public final void updatePrefixTextPadding() {
        EditText editText = this.textInputLayout.d;
        if (editText != null) {
            int start;
            // With the icon visible, the prefix gets no start padding. Otherwise it takes the edit
            // text's start padding, so the prefix begins where the input text would.
            if (this.startIconView.getVisibility() == VISIBLE) {
                start = 0;
            } else {
                WeakHashMap tags = ViewStateRegistry.tags;
                start = editText.getPaddingStart();
            }
            // Top and bottom copy the edit text's compound padding, keeping the prefix vertically
            // aligned with the input text.
            int top = editText.getCompoundPaddingTop();
            int end = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
            int bottom = editText.getCompoundPaddingBottom();
            WeakHashMap tags = ViewStateRegistry.tags;
            this.prefixTextView.setPaddingRelative(start, top, end, bottom);
        }

    }

    public final void updateVisibility() {
        // The prefix shows only when there is prefix text and the hint is not hidden, and the row
        // shows if either the icon or the prefix does. For example, prefix "$" with hintHidden
        // true and no icon makes the whole row GONE.
        int prefixTextVisibility = prefixText != null && !hintHidden ? VISIBLE : GONE;
        setVisibility(startIconView.getVisibility() == VISIBLE || prefixTextVisibility == VISIBLE ? VISIBLE : GONE);
        prefixTextView.setVisibility(prefixTextVisibility);
        textInputLayout.q();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed after every measure, so the prefix padding tracks the edit text's current
        // padding.
        updatePrefixTextPadding();
    }
}
