/*
 * Reservation judgement for a shop, read from the JSON keys named in SerializedName. Unlike the
 * other entities it does not extend BaseEntity, so it has no error_code or isSuccess. The flag and
 * the three statuses are primitives, so a missing key leaves false or 0 rather than null. That
 * default cannot be told apart from a value the server actually sent.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 予約判定
 */
public class JudgeShopEntity {

    @Expose
    @SerializedName("discount_flag")
    boolean discount_flag;

    @Expose
    @SerializedName("discount_message")
    String discount_message;

    @Expose
    @SerializedName("now_seat_reservation_status")
    int now_seat_reservation_status;

    @Expose
    @SerializedName("reservable_status")
    int reservable_status;

    @Expose
    @SerializedName("seat_reservation_status")
    int seat_reservation_status;

    @Expose
    @SerializedName("seat_waiting_message")
    String seat_waiting_message;

    public final boolean isDiscountFlag() {
        return discount_flag;
    }

    public final String getDiscountMessage() {
        return discount_message;
    }

    public final int getNowSeatReservationStatus() {
        return now_seat_reservation_status;
    }

    public final int getReservableStatus() {
        return reservable_status;
    }

    public final int getSeatReservationStatus() {
        return seat_reservation_status;
    }

    public final String getSeatWaitingMessage() {
        return seat_waiting_message;
    }
}
