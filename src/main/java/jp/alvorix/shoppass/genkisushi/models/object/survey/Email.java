/*
 * ActiveAndroid row in the email table holding one Gson-exposed email address per shop.
 */
package jp.alvorix.shoppass.genkisushi.models.object.survey;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.BaseTable;

@Table(name = "email")
public class Email extends BaseTable {

    @Column(name = "email")
    @Expose
    String email;

    /**
     * Unique with REPLACE, so saving another row for the same shop overwrites the stored one.
     */
    @Column(name = "shop_id", unique = true, notNull = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @Expose
    Integer shopId;

}
