/*
 * Rates how well a preview size suits a target size and computes the Rect the preview is drawn
 * into, with both formulas chosen by mode. Scores are only meaningful relative to each other, for
 * ranking as PreviewSizeComparator does. A preview with a non-positive side always scores 0.
 */
package preview;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.Size;

/**
 * プレビューサイズの評価と表示範囲の算出を行うルールです。
 */
public final class PreviewSizeRule extends PreviewRule {

    /**
     * 0: fitInside で収める、1: fillWithin で覆う、それ以外: 表示先全体に合わせる。
     */
    public final int mode;

    public PreviewSizeRule (int mode) {

        this.mode = mode;
    }

    @Override
    public float score (Size preview, Size target) {

        switch (mode) {
            default:
                if (preview.width > 0 && preview.height > 0) {
                    int targetWidth = target.width, targetHeight = target.height;
                    int previewWidth = preview.width, previewHeight = preview.height;
                    float partial1 = 1.0f * previewWidth / targetWidth;
                    float partial2 = 1.0f * previewHeight / targetHeight;
                    // Each axis ratio is folded to be at least 1 before inverting, so a preview
                    // twice or half the target width both give 0.5; e.g. 1280x720 against 640x720
                    // gives rule1 = 0.5 × 1 = 0.5.
                    float rule1 = 1.0f / (partial1 < 1.0f ? 1.0f / partial1 : partial1) / (partial2 < 1.0f ? 1.0f / partial2 : partial2);
                    float ratio = (1.0f * previewWidth / previewHeight) / (1.0f * targetWidth / targetHeight);
                    // rule2 is the folded aspect-ratio mismatch, cubed and inverted; for 1280x720
                    // against 640x720 the ratio is 1.778 / 0.889 = 2, so rule2 = 1/8 and the score
                    // is 0.0625.
                    float rule2 = 1.0f / (ratio < 1.0f ? 1.0f / ratio : ratio) / (ratio < 1.0f ? 1.0f / ratio : ratio) / (ratio < 1.0f ? 1.0f / ratio : ratio);
                    return rule1 * rule2;
                }
                return 0.0f;

            case 0:
                if (preview.width > 0 && preview.height > 0) {
                    Size scaled = preview.scaleFit(target);
                    float scaledWidth = scaled.width * 1.0f;
                    // ratio is the scale factor applied to the preview; a factor above 1
                    // (upscaling) becomes (1/ratio)^1.1, e.g. 2 becomes about 0.47, while a factor
                    // below 1 is kept as is.
                    float ratio = scaledWidth / preview.width;
                    if (ratio > 1.0f) {
                        ratio = (float) Math.pow(1.0f / ratio, 1.1);
                    }
                    float partial1 = target.width * 1.0f / scaledWidth;
                    // This is the sum of the target-to-scaled ratios on both axes. The score
                    // 1/partial2² peaks when both ratios are near 1.
                    float partial2 = target.height * 1.0f / scaled.height + partial1;
                    // A fit that fills the target exactly gives partial2 = 2 and a score of
                    // ratio/4; a fit that leaves half the height empty gives partial2 = 3 and a
                    // score of ratio/9.
                    return 1.0f / partial2 / partial2 * ratio;
                }
                return 0.0f;

            case 1:
                if (preview.width > 0 && preview.height > 0) {
                    Size scaled = preview.scaleCrop(target);
                    float scaledWidth = scaled.width;
                    float ratio = scaledWidth * 1.0f / preview.width;
                    if (ratio > 1.0f) {
                        // Uses the same upscaling penalty as mode 0.
                        ratio = (float) Math.pow(1.0f / ratio, 1.1);
                    }
                    // This is the product of the scaled-to-target ratios on both axes. The more of
                    // the scaled preview that falls outside the target, the lower the cubed score.
                    float partial1 = scaledWidth / target.width;
                    float partial2 = scaled.height * 1.0f / target.height * partial1;
                    // An exact cover gives partial2 = 1, so the score equals ratio; a cover twice
                    // the target height gives partial2 = 2 and one eighth of that.
                    return 1.0f / partial2 / partial2 / partial2 * ratio;
                }
                return 0.0f;
        }
    }

    @Override
    public Rect computeRect (Size preview, Size target) {

        switch (mode) {
            default:
                // Other modes draw across the whole target and ignore the preview's aspect ratio.
                return new Rect(0, 0, target.width, target.height);

            case 0:
                Size scaled = preview.scaleFit(target);
                Log.i("k", "Preview: " + preview + "; Scaled: " + scaled + "; Want: " + target);
                // The scaled size is centred on the target, with dx and dy as half the overflow;
                // for a fit they are zero or negative, so the Rect is inset, e.g. scaled 640x360
                // in 640x480 gives Rect(0, 60, 640, 420).
                int dx = (scaled.width - target.width) / 2, dy = (scaled.height - target.height) / 2;
                return new Rect(-dx, -dy, scaled.width - dx, scaled.height - dy);

            case 1:
                scaled = preview.scaleCrop(target);
                Log.i("k", "Preview: " + preview + "; Scaled: " + scaled + "; Want: " + target);
                // For a cover, dx and dy are zero or positive, so the Rect reaches past the target
                // edges, e.g. scaled 854x480 in 640x480 gives Rect(-107, 0, 747, 480).
                dx = (scaled.width - target.width) / 2; dy = (scaled.height - target.height) / 2;
                return new Rect(-dx, -dy, scaled.width - dx, scaled.height - dy);
        }
    }
}
