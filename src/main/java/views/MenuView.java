package views;

import jp.alvorix.shoppass.genkisushi.models.object.menu.Menu;

/**
 * The menu page as MenuSubscriber sees it: the loaded menu, or an error (kind, code).
 */
public interface MenuView {
    /**
     * Gets the loaded menu; a failed load goes to onError instead.
     */
    void onLoadMenuFinished(Menu menu);

    void onError(int type, int errorCode);
}
