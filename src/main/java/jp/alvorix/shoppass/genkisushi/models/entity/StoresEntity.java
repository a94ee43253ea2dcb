/*
 * Store search response listing Store objects under stores; getStores returns them as a raw List.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.Store;

/**
 * 店舗検索
 */
public class StoresEntity extends BaseEntity {

    @Expose
    List<Store> stores;

    public final List getStores() {
        return stores;
    }

}
