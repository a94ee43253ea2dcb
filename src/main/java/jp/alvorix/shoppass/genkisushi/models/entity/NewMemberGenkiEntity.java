/*
 * Same registration response shape as NewMemberEntity, with has_coupon and the base status fields
 * inherited, but the store key is read into StoreGenki. No getters are declared. The fields are
 * therefore reachable only from code in this package or through reflection such as Gson's.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.member.BrandMember;
import jp.alvorix.shoppass.genkisushi.models.object.member.StoreMember;
import jp.alvorix.shoppass.genkisushi.models.object.stamp.Stamp;
import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;

public class NewMemberGenkiEntity extends HasCouponEntity {

    @Expose
    @SerializedName("brand_member")
    BrandMember brandMember;
    @Expose
    @SerializedName("store_member")
    StoreMember storeMember;
    @Expose
    StoreGenki store;
    @Expose
    List<Information> informations;
    @Expose
    List<Coupon> coupon;
    @Expose
    Questionnaire questionnaire;
    @Expose
    Stamp stamp;
}
