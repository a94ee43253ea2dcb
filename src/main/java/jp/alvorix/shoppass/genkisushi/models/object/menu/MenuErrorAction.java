package jp.alvorix.shoppass.genkisushi.models.object.menu;

import jp.alvorix.shoppass.genkisushi.App;

import rx.functions.Action1;

/**
 * Logs a failed menu call (the subscriber shows it to the user).
 */
public final class MenuErrorAction implements Action1<Throwable> {
    public final App app;

    public MenuErrorAction(App app) {
        this.app = app;
    }

    @Override
    public void call(Throwable throwable) {
        kotlin.text.f_2.e(throwable);
    }
}
