/*
 * Notification settings filled by the constructor, which copies its five String arguments in order
 * into fields whose names are also the JSON keys. Every value, ids and flags alike, is a String
 * supplied by the caller as is. The inherited status fields are not set here.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

public class SettingNotificationEntity extends BaseEntity {

    @Expose
    String store_id;
    @Expose
    String member_delivery_setting;
    @Expose
    String store_member_delivery_setting;
    @Expose
    String mail_reception;
    @Expose
    String push_reception;

    public SettingNotificationEntity (String storeId, String memberDeliverySetting, String storeMemberDeliverySetting,
                                      String mailReception, String pushReception) {

        store_id                         = storeId;
        member_delivery_setting          = memberDeliverySetting;
        store_member_delivery_setting    = storeMemberDeliverySetting;
        mail_reception                   = mailReception;
        push_reception                   = pushReception;
    }
}
