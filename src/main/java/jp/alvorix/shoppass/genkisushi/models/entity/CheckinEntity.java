/*
 * Check-in response carrying the coupons issued, read from the coupons key; getCoupons returns
 * them as a raw List.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.Coupon;

/**
 * チェックイン
 *  クーポン取得
 */
public class CheckinEntity extends BaseEntity {

    @Expose
    List<Coupon> coupons;

    public final List getCoupons() {
        return coupons;
    }

}
