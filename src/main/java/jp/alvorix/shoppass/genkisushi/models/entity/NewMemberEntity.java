/*
 * Registration response for brand or store-group membership. Through HasCouponEntity it also
 * carries has_coupon and the base status fields. Besides the created BrandMember and StoreMember,
 * it brings the store, the information list, the coupon list, the questionnaire and the stamp that
 * come with joining.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.models.object.member.BrandMember;
import jp.alvorix.shoppass.genkisushi.models.object.member.StoreMember;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;

/**
 * 会員登録
 *  ブランド会員登録、店舗組合会員登録
 */
public class NewMemberEntity extends HasCouponEntity {

    @Expose
    @SerializedName("brand_member")
    BrandMember brandMember;
    @Expose
    @SerializedName("store_member")
    StoreMember storeMember;
    @Expose
    Store store;
    @Expose
    List<Information> informations;
    /**
     * The singular key coupon, not coupons as in CouponEntity, holds a list; getCoupon returns it
     * as a raw List.
     */
    @Expose
    List<Coupon> coupon;
    @Expose
    Questionnaire questionnaire;
    @Expose
    Stamp stamp;

    public final BrandMember getBrandMember() { return brandMember; }

    public final List getCoupon() { return coupon; }

    public final List getInformations() { return informations; }

    public final Questionnaire getQuestionnaire() {
        return questionnaire;
    }

    public final Stamp getStamp() {
        return stamp;
    }

    public final Store getStore() { return store; }

    public final StoreMember getStoreMember() { return storeMember; }

}
