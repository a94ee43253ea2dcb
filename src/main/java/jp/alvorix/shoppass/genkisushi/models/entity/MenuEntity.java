package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.menu.Menu;

/**
 * 受注メニュー
 */
public class MenuEntity extends BaseEntity {

    /**
     * The menu of the store; getMenu() reads it.
     */
    @Expose
    Menu menu;

    public Menu getMenu() {
        return menu;
    }
}
