package jp.alvorix.shoppass.genkisushi.models.object.menu;

import jp.alvorix.shoppass.genkisushi.models.entity.MenuEntity;

import rx.Subscriber;

import views.MenuView;

/**
 * Hands a store's menu (MenuApi) to the menu page; a failed call reaches it as an error with the
 * HTTP status (kotlin.text.f_2.errorCode).
 */
public final class MenuSubscriber extends Subscriber<MenuEntity> {
    public final MenuView view;

    public MenuSubscriber(MenuView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The first argument is always 0 here. The status comes from the error itself.
        view.onError(0, kotlin.text.f_2.errorCode(e));
    }

    @Override
    public void onNext(MenuEntity entity) {
        // A null entity reaches the view as a null menu rather than throwing.
        view.onLoadMenuFinished(entity == null ? null : entity.getMenu());
    }
}
