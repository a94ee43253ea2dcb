package app.presenters;

/**
 * Presenter of the notice list; its view (a) is the NotificationFragment.
 */
public class NotificationPresenter extends BasePresenter {
}
