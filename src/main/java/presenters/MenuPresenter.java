package presenters;
import app.presenters.BasePresenter;

/**
 * Presenter of the menu pages (FoodFragment); its view (a) is the fragment, a MenuView.
 */
public class MenuPresenter extends BasePresenter {
}
