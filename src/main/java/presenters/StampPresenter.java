package presenters;
import app.presenters.BasePresenter;

/**
 * Presenter of the stamp card and shop pages; its view (a) is the fragment.
 */
public class StampPresenter extends BasePresenter {
}
