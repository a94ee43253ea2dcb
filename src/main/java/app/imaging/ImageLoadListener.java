package app.imaging;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener, by kind (0: f_2.loadImageWithProgress and the home banner, 1: the coupon banner
 * logo, 2: a notice banner). Each hides its progress bar once the image has loaded or failed, and
 * lets Glide show the image or the error drawable.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final ProgressBar progressBar;
    /**
     * Kept but never read. Every kind behaves the same.
     */
    public final int kind;

    public ImageLoadListener(ProgressBar progressBar, int kind) {
        this.progressBar = progressBar;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return hideProgress();
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        return hideProgress();
    }

    /** Every kind does the same: its progress bar goes, and Glide shows the image or the error drawable. */
    private boolean hideProgress() {
        // A null bar is allowed. Only the return value matters then.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // false marks the event as not handled, so Glide itself sets the image or the error
        // drawable on the target.
        return false;
    }
}
