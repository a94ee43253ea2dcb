/*
 * Named section of the store list, holding its stores and a visibility flag that StoreListAdapter
 * checks when counting groups.
 */
package app.fragments;

import java.util.ArrayList;

import jp.alvorix.shoppass.genkisushi.models.object.Store;

public final class StoreGroup {
    public String name = "";
    public boolean visible = false;
    public final ArrayList<Store> stores = new ArrayList<>();

    public StoreGroup(String name) {
        this.name = name;
    }
}
