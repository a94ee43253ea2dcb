/*
 * Maps a member's registration at one store to the store_member table. There is one row per store,
 * since store_id is unique with REPLACE on conflict.
 */
package jp.alvorix.shoppass.genkisushi.models.object.member;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.BaseTable;

@Table(name = "store_member", id = "id")
public class StoreMember extends BaseTable{

    @Column(name = "store_id", notNull = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @Expose
    Integer storeId;

    @Column(name = "status")
    @Expose
    Integer status;

    @Column(name = "registration_date")
    @Expose
    String registrationDate;

    @Column(name = "delivery_setting")
    @Expose
    Integer deliverySetting;

    /**
     * Links the row to brand_member.brand_id, as used by BrandMember.findByStoreId and
     * MemberSaver.
     */
    @Column(name = "brand_id")
    @Expose
    Integer brandId;

    @Column(name = "mail_reception")
    @Expose
    Integer mailReception;

    @Column(name = "push_reception")
    @Expose
    Integer pushReception;

    /**
     * Null when no row has this store_id.
     */
    public static StoreMember findByStoreId(final Integer storeId) {
        return new Select().from(StoreMember.class).where( "store_id = ?", storeId ).executeSingle();
    }

    /**
     * The getters return boxed values, so a column stored as null comes back null.
     */
    public final Integer getDeliverySetting(){
        return deliverySetting;
    }
    public final Integer getMailReception(){
        return mailReception;
    }
    public final Integer getPushReception(){
        return pushReception;
    }
    public final Integer getStatus(){return status;}
    /**
     * The setters change only this object; the reception flags reach the database after save().
     */
    public final void setMailReception(Integer mailReception) {
        this.mailReception = mailReception;
    }
    public final void setPushReception(Integer pushReception) {
        this.pushReception = pushReception;
    }
}
