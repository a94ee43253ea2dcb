/*
 * Keeps a store's stamp-usage history rows in the "histories" table. replaceForStore first removes
 * every row of the store through deleteByStore, which loads them with findByStore and deletes them
 * one by one, then tags each given History with the store id and saves it. findByStore returns the
 * rows newest gain_date first.
 */
package jp.alvorix.shoppass.genkisushi.models.object.stamp;

import com.activeandroid.query.Select;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.BaseTable;

/**
 * スタンプ履歴
 */
@Table(name = "histories")
public class History extends BaseTable {

    @Column(name = "gain_date")
    @Expose String  gainDate;    // 得た日


    @Column(name = "gain_point")
    @Expose Integer gainPoint;   // 得たポイント

    @Column(name = "store_id", notNull = true)
    @Expose Integer storeId;


    /**
     * storeId must be non-null, since it is unboxed for deleteByStore; a null list only clears the
     * store, and each list element must be a History or the cast fails after the old rows are
     * gone.
     */
    public static void replaceForStore(Integer storeId, List histories) {
        deleteByStore(storeId); //一回全部消します
        //そして各Historyにも、印をつける
        if (histories != null) {
            for (Object o : histories) {
                History history = (History) o;
                // store_id is notNull, so it is set here before save() whatever value the object
                // carried.
                history.storeId = storeId;
                history.save();
            }
        }
    }

    /**
     * 残ってる履歴を消します
     *
     * @param storeId 店のID
     */
    public static void deleteByStore(int storeId) {
        List ps = findByStore(storeId);

        if (ps != null) {
            for (Object history : ps) {
                ((History) history).delete();
            }
        }
    }

    /**
     * 店に合う履歴を見つけてみて
     *
     * @param storeId 店のID
     * @return 履歴のリスト
     */
    public static List findByStore(Integer storeId) {
        // gain_date is a String column, so DESC sorts by text and matches time order only when
        // every date uses one zero-padded format.
        return new Select().from(History.class)
                .where("store_id = ?", storeId)
                .orderBy("gain_date DESC")
                .execute();
    }


    public final String getGainDate() {
        return gainDate;
    }

    public final Integer getGainPoint() {
        return gainPoint;
    }
}
