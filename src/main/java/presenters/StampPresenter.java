package presenters;

/**
 * Presenter of the stamp card and shop pages; its view (a) is the fragment.
 */
public class StampPresenter extends androidx.core.app.w_2 {
}
