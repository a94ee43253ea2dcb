/*
 * Orders preview sizes by the score a PreviewRule gives each one against a fixed target, highest
 * score first.
 */
package preview;

import com.journeyapps.barcodescanner.Size;

import java.util.Comparator;

/**
 * プレビューサイズを比較するクラスです。
 */
public final class PreviewSizeComparator implements Comparator<Size> {

    public final PreviewRule rule;
    public final Size target;

    public PreviewSizeComparator (PreviewRule rule, Size target) {
        this.rule = rule;
        this.target = target;
    }

    @Override
    public int compare (Size o1, Size o2) {
        float score1 = rule.score(o1, target);
        float score2 = rule.score(o2, target);
        // The arguments are swapped so that higher scores sort first; e.g. scores 0.8 for o1 and
        // 0.5 for o2 give a negative result, which places o1 ahead.
        return Float.compare(score2, score1);
    }
}
