/*
 * Coupon use response giving a user_code and a limit_time; limit_time stays a raw String and is
 * never parsed.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

public class UseCouponEntity extends BaseEntity {

    @Expose
    String user_code;
    @Expose
    String limit_time;

    public final String getLimitTime() {
        return limit_time;
    }

    public final String getUserCode() {
        return user_code;
    }
}
