/*
 * Wraps one store id, boxed from the int constructor argument into store_id.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

/**
 * 店舗ID
 */
public class StoreIdEntity extends BaseEntity {

    @Expose
    Integer store_id;

    public StoreIdEntity(int id) {
        super();
        store_id = id;
    }

}
