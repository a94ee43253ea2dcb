/*
 * Store record read from JSON by Gson and annotated with ActiveAndroid Column names for database
 * storage. It does not extend BaseEntity, so it carries no status fields.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreGenki {

    /**
     * Has a column but no Expose, so Gson skips it when only exposed fields are handled.
     */
    @Column(name = "order_id")
    Integer orderId;
    /**
     * Read from the id key but has no Column annotation, so no table column is named for it.
     */
    @Expose
    @SerializedName("id")
    Integer id;
    /**
     * Exposed fields without SerializedName use the Java field name, such as storeStatus, as the
     * JSON key unless a naming policy is set.
     */
    @Column(name = "store_status")
    @Expose
    Integer storeStatus;
    @Column(name = "company_id")
    @Expose
    Integer companyId;
    @Column(name = "store_member_status")
    @Expose
    Integer storeMemberStatus;
    /**
     * notNull makes the brand_id column reject null values.
     */
    @Column(name = "brand_id", notNull = true)
    @Expose
    Integer brandId;
    @Column(name = "coupon_name")
    @Expose
    String couponName;
    @Column(name = "company_name")
    @Expose
    String companyName;
    @Column(name = "brand_name")
    @Expose
    String brandName;
    @Column(name = "store_name")
    @Expose
    String storeName;
    @Column(name = "brand_logo_url")
    @Expose
    String brandLogoUrl;
    @Column(name = "store_logo_url")
    @Expose
    String storeLogoUrl;
    @Column(name = "store_address")
    @Expose
    String storeAddress;
    @Column(name = "store_phone_no")
    @Expose
    String storePhoneNo;
    @Column(name = "store_business_hours")
    @Expose
    String storeBusinessHours;
    @Column(name = "store_regular_holiday")
    @Expose
    String storeRegularHoliday;
    @Column(name = "store_access")
    @Expose
    String storeAccess;
    @Column(name = "store_parking_lot")
    @Expose
    String storeParkingLot;
    @Column(name = "store_kids_room")
    @Expose
    String storeKidsRoom;
    @Column(name = "store_prefectures")
    @Expose
    String storePrefectures;
    @Column(name = "store_postal_code")
    @Expose
    String storePostalCode;
    @Column(name = "store_building")
    @Expose
    String storeBuilding;
    @Column(name = "store_seat")
    @Expose
    String storeSeat;
    /**
     * Declared as Object, so Gson fills it with whatever JSON arrives, such as a map for an
     * object; it has no column.
     */
    @Expose
    @SerializedName("store_location")
    Object storeLocation;
    /**
     * Primitive doubles stay 0.0 when the key is missing.
     */
    @Column(name = "longitude")
    @Expose
    double longitude;
    @Column(name = "latitude")
    @Expose
    double latitude;
    @Column(name = "distance")
    @Expose
    double distance;
    @Column(name = "genki_shop_id")
    @Expose
    Long genki_shop_id;
    @Column(name = "genki_line_url")
    @Expose
    String genki_line_url;
}
