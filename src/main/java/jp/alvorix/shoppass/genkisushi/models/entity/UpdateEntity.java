/*
 * Update response carrying one Update object under the update key, null when absent.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.Update;

public class UpdateEntity extends BaseEntity {

    @Expose
    Update update;

    public final Update getUpdate() {
        return update;
    }

}
