package presenters;

/**
 * Presenter of the menu pages (FoodFragment); its view (a) is the fragment, a MenuView.
 */
public class MenuPresenter extends androidx.core.app.w_2 {
}
