/*
 * Maps one brand's member profile to the brand_member table through ActiveAndroid. Rows are read
 * by brand, or by store through the StoreMember row that links a store to its brand.
 * toContentValues gives the values MemberSaver writes with raw update and insert calls.
 */
package jp.alvorix.shoppass.genkisushi.models.object.member;

import android.content.ContentValues;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.BaseTable;

/**
 * ブランドの会員情報を保持するテーブル
 */
@Table(name = "brand_member", id = "id")
public class BrandMember  extends BaseTable {

    /**
     * Unique with REPLACE, so a second row for the same brand replaces the older one instead of
     * failing.
     */
    @Column(name = "brand_id", notNull = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @Expose
    Integer brandId;

    @Column(name = "mail_address")
    @Expose
    String mailAddress;

    @Column(name = "status")
    @Expose
    Integer status;

    @Column(name = "name")
    @Expose
    String name;

    @Column(name = "tel_no")
    @Expose
    String telNo;

    @Column(name = "birthday")
    @Expose
    String birthday;

    @Column(name = "gender")
    @Expose
    String gender;

    @Column(name = "job")
    @Expose
    String job;

    @Column(name = "prefecture")
    @Expose
    String prefecture;

    @Column(name = "name_identification_status")
    @Expose
    Integer nameIdentificationStatus;

    @Column(name = "name_identification_mail_address")
    @Expose
    String nameIdentificationMailAddress;

    /**
     * MemberSaver sets this to the store_id of a StoreMember row with the same brand_id before
     * writing.
     */
    @Column(name = "store_id")
    @Expose
    Integer storeId;

    public final Integer getBrandId() {
        return brandId;
    }

    /**
     * Null when no row has this brand_id.
     */
    public static BrandMember findByBrandId(final Integer brandId) {
        return new Select().from(BrandMember.class).where( "brand_id = ?", brandId ).executeSingle();
    }

    /**
     * Example: store 12, whose row has brand_id 3, gives the brand_member row for brand 3; the
     * result is null when store 12 has no row.
     */
    public static BrandMember findByStoreId(final Integer storeId) {
        StoreMember storeMember = StoreMember.findByStoreId(storeId);
        if (null==storeMember) return null;
        return new Select().from(BrandMember.class).where( "brand_id = ?", storeMember.brandId ).executeSingle();
    }

    public final ContentValues toContentValues() {
        ContentValues insertValues = new ContentValues();
        insertValues.put("brand_id",brandId);
        insertValues.put("mail_address",mailAddress);
        insertValues.put("status",status);
        insertValues.put("name",name);
        insertValues.put("tel_no",telNo);
        insertValues.put("birthday",birthday);
        insertValues.put("gender",gender);
        insertValues.put("job",job);
        insertValues.put("prefecture",prefecture);
        insertValues.put("name_identification_status",nameIdentificationStatus);
        insertValues.put("name_identification_mail_address",nameIdentificationMailAddress);
        insertValues.put("store_id",storeId);
        return insertValues;
    }
}
