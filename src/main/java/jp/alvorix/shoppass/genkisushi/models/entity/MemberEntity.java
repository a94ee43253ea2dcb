/*
 * Member information response: one Member under member, plus lists of BrandMember and StoreMember
 * under brand_member and store_member. The list getters return raw Lists, so callers cast the
 * elements themselves. Each list is null when its key is absent.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.member.BrandMember;
import jp.alvorix.shoppass.genkisushi.models.object.member.Member;
import jp.alvorix.shoppass.genkisushi.models.object.member.StoreMember;

/**
 * 会員情報取得
 */
public class MemberEntity extends BaseEntity {

    @Expose
    @SerializedName("member")
    Member member;
    @SerializedName("brand_member")
    @Expose
    List<BrandMember> brandMembers;
    @SerializedName("store_member")
    @Expose
    List<StoreMember> storeMembers;

    public final List getBrandMembers() { return brandMembers; }

    public final Member getMember() { return member; }

    public final List getStoreMembers() { return storeMembers; }

}
