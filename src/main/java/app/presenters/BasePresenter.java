package app.presenters;

/**
 * The app's presenter base: view holds the attached view, checkViewAttached checks that one is
 * attached before the presenter uses it.
 */
public class BasePresenter {
    public Object view;

    public final void checkViewAttached() {
        // Presenter methods call this first, so a missing view fails here with
        // IllegalStateException.
        if (this.view == null) {
            throw new IllegalStateException("View is not attached. Set the view before using the presenter.");
        }
    }
}
