package fragmentbase;

import android.view.ViewTreeObserver;

import jp.alvorix.shoppass.genkisushi.ui.fragments.SushiCaFragment;

/**
 * Once a barcode image view (Codabar or Code 128) is laid out (its size known), stops listening and
 * has the fragment draw the barcodes.
 */
public final class BarcodeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SushiCaFragment fragment;
    public final ViewTreeObserver observer;

    public BarcodeLayoutListener(SushiCaFragment fragment, ViewTreeObserver observer) {
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        // An observer taken before the view was attached is merged into the window's (which every
        // view of the screen returns) and dies.
        (observer.isAlive() ? observer : fragment.getView().getViewTreeObserver()).removeOnGlobalLayoutListener(this);
        // Removed first, so layout passes caused by drawing the barcodes do not call showBarcodes
        // again.
        fragment.showBarcodes();
    }
}
