/*
 * Unread check for information: three Integer ids and a type from same-named keys. The getters
 * cover information_id, store_id and type, each null when absent.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

/**
 * お知らせ情報未読判定
 */
public class UpdateInformationEntity extends BaseEntity {

    @Expose
    Integer information_id;
    @Expose
    Integer brand_id;
    @Expose
    Integer store_id;
    @Expose
    Integer type;

    public final Integer getInformationId() { return information_id; }

    public final Integer getStoreId() { return store_id; }

    public final Integer getType() { return type; }
}
