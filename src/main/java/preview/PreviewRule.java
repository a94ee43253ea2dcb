/*
 * Declares an abstract strategy that scores a preview size against a target and computes the Rect
 * to draw it in.
 */
package preview;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

public abstract class PreviewRule {

    public abstract float score (Size preview, Size target);

    public abstract Rect computeRect (Size preview, Size target);
}
