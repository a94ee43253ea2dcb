/*
 * Coupon list response with the check-in shape: a coupons key plus the base status fields.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.Coupon;

public class CouponEntity extends BaseEntity {

    @Expose
    List<Coupon> coupons;

    public final List getCoupons() {
        return coupons;
    }

}
