/*
 * Keeps the reward coupons of a store's stamp card. replaceForStore clears the store's rewards
 * through deleteByStore and then saves each given Reward tagged with the store id, so after a call
 * the store holds exactly the saved list.
 */
package jp.alvorix.shoppass.genkisushi.models.object.stamp;

import com.activeandroid.query.Select;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.BaseTable;

/**
 * スタンプ特典
 */
public class Reward extends BaseTable {

    @Column(name = "coupon_id")
    @Expose Integer couponId;   //クーポンID

    @Column(name = "coupon_name")
    @Expose String  couponName; //クーポン名

    @Column(name = "point")
    @Expose Integer point;      //必要ポイント

    @Column(name = "store_id", notNull = true)
    @Expose Integer storeId;


    /**
     * 店の特典を消してから、このリストに入れ替えます。
     *
     * @param storeId 店のID
     * @param list    特典のリスト
     */
    public static void replaceForStore(int storeId, List list) {
        //入れる前に前の分を消します。
        deleteByStore(storeId);
        //そして各Rewardにも、印をつけます。
        if (list != null) {
            // Each element must be a Reward; a different type fails the cast after the old rewards
            // are already deleted, and a null list just leaves the store empty.
            for (Object object : list) {
                Reward reward = (Reward) object;
                // store_id is notNull, so the store id is written into every reward before it is
                // saved.
                reward.storeId = storeId;
                reward.save();
            }
        }
    }

    /**
     * 店の特典をすべて消します。
     *
     * @param storeId 店のID
     */
    public static void deleteByStore(int storeId) {
        // The point ordering has no effect here, because every matching row is deleted one at a
        // time.
        List ps = new Select().from(Reward.class)
                .where("store_id = ?", storeId)
                .orderBy("point asc")
                .execute();

        if (ps != null) {
            for (Object reward : ps) {
                ((Reward) reward).delete();
            }
        }
    }


    public final String getCouponName() {
        return couponName;
    }

    public final Integer getPoint() {
        return point;
    }
}
