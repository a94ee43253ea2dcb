/*
 * Persists a member response. Mapper turns a MemberEntity into a Member that carries its brand and
 * store lists, and the MemberSaver action then writes that Member, its store members and the
 * matching brand members. Store members must be saved first, because a brand member is kept only
 * when a store_member row with its brand_id exists, and it takes that row's store_id.
 */
package jp.alvorix.shoppass.genkisushi.models.object.member;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.entity.MemberEntity;

import rx.functions.Action1;
import rx.functions.Func1;

public final class MemberSaver implements Action1 {

    public final int mode;

    public MemberSaver(int mode){
        this.mode = mode;
    }

    /**
     * Maps a MemberEntity: mode 1 gives its Member with brand and store members, other modes its success flag.
     */
    public static final class Mapper implements Func1 {
        public final int mode;

        public Mapper(int mode) {
            this.mode = mode;
        }


        /**
         * Mode 1 example: an entity with no member but two store members yields a new Member with
         * a null id. call then leaves the members table alone and still saves both store rows.
         */
        @Override
        public Object call(Object o) {
            switch (mode){
                case 1:
                    MemberEntity memberEntity = (MemberEntity) o;
                    Member member = memberEntity.getMember();
                    if ( member == null) {
                        member = new Member();
                    }
                    member.brandMembers = memberEntity.getBrandMembers();
                    member.storeMembers = memberEntity.getStoreMembers();
                    return member;
                default:
                    // This returns a Boolean, not a Member, so its result must not reach
                    // MemberSaver's call, which casts to Member.
                    return ((MemberEntity) o).isSuccess();
        }}
    }

    @Override
    public void call(Object o) {
            Member member = (Member) o;
            if ( member == null) return;

            // Deleting every member row first leaves only this member in the table. A member with
            // a null id, as Mapper creates for an empty response, changes nothing here.
            if ( member.id != null ) {
                new Delete().from(Member.class).execute();
                member.save();
            }

            List<StoreMember> storeMemberList = member.storeMembers;
            if ( storeMemberList != null ) {
                for( StoreMember storeMember :  storeMemberList ) {
                    // Looks up the brand row of the store's brand.
                    BrandMember brandMember = BrandMember.findByBrandId(storeMember.brandId);
                    if (brandMember != null) {
                        // brand_id is unique, so the found row is saved again as it is; deleting it
                        // first lost it, as save() then updates a row that is gone.
                        brandMember.save();
                    }
                    // store_id is unique with REPLACE, so this row replaces any older row for the
                    // same store.
                    storeMember.save();
                }
            }

            if (member.brandMembers != null) {
                ArrayList<BrandMember> memberList = new ArrayList();
                for(BrandMember chgBrandMember: member.brandMembers ) {
                    Integer brandId = chgBrandMember.brandId;
                    // Example: brand members for brands 3 and 7, with only store 12 of brand 3
                    // saved, give brand 3 a storeId of 12 and drop brand 7.
                    StoreMember sm = new Select().from(StoreMember.class).where( "brand_id = ?", brandId ).executeSingle();
                    if (null!=sm) {
                        chgBrandMember.storeId = sm.storeId;
                        memberList.add(chgBrandMember);
                    }
                }
                SQLiteDatabase db = Cache.openDatabase();
                if (memberList.size() > 0) {
                    // All writes share one transaction. It commits only when
                    // setTransactionSuccessful is reached; an exception in the loop rolls every
                    // write back in endTransaction.
                    db.beginTransaction();
                    try {
                    for (BrandMember brandMember : memberList) {
                        // Updates by brand_id when the row exists and inserts otherwise, so each
                        // brand keeps one row.
                        if (null != BrandMember.findByBrandId(brandMember.brandId)) {
                            db.update("brand_member", brandMember.toContentValues(), "brand_id=?", new String[]{"" + brandMember.brandId});
                        } else {
                            db.insertWithOnConflict("brand_member", null, brandMember.toContentValues(), SQLiteDatabase.CONFLICT_NONE);
                        }
                    }
                    db.setTransactionSuccessful();
                    } finally {
                    db.endTransaction();
                    }

                }
            }
    }
}
