package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.menu.Menu;

/**
 * 受注メニュー
 */
public class MenuEntity extends BaseEntity {

    /**
     * This field has no getter, so the menu is only reachable inside the package.
     */
    @Expose
    Menu menu;

}
