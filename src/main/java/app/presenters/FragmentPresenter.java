package app.presenters;

/**
 * Presenter of the home screen; its view (a) is the MainShopFragment.
 */
public class FragmentPresenter extends BasePresenter {
}
