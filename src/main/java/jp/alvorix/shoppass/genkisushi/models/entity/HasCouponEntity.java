/*
 * Adds has_coupon, mapped by SerializedName onto a camelCase Integer that is null when absent, to
 * the base status fields.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * クーポン有無
 */
public class HasCouponEntity extends BaseEntity {

    @Expose
    @SerializedName("has_coupon")
    Integer hasCoupon;

    public final Integer getHasCoupon() {
        return hasCoupon;
    }

}
