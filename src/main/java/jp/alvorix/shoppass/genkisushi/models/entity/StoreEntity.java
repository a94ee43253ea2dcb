/*
 * Store information response holding one Store under the store key, null when absent.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.Store;

/**
 * 利用店舗情報
 */
public class StoreEntity extends BaseEntity {

    @Expose
    Store store;

    public final Store getStore() {
        return store;
    }

}
