/*
 * Status fields shared by the response entities, read from JSON keys named exactly as the fields.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * エンティティ基底クラス
 */
public class BaseEntity {

    @Expose
    Date last_update;
    @Expose
    Integer error_code;
    @Expose
    String user_message;
    @Expose
    String developer_message;

    public final Integer getErrorCode() {
        return error_code;
    }

    public final Date getLastUpdate() {
        return last_update;
    }

    public final String getUserMessage() {
        return user_message;
    }

    /**
     * Unboxes error_code, so this throws NullPointerException when the response carried no
     * error_code; any nonzero code counts as failure.
     */
    public final boolean isSuccess() {
        return error_code == 0;
    }
}
