package listeners;

import java.util.List;

/**
 * A screen told of the sync's results: the member stores once they are stored, the end of a
 * fetch, and a shop's reservation status (Store.judgeShop2).
 */
public interface CartSession {
    void showStores(List stores);

    void onFinished();

    /**
     * The arguments come in Store.judgeShop2's order: three status codes, two messages, then the
     * discount flag.
     */
    void showShopStatus(int reservableStatus, int seatReservationStatus, int nowSeatReservationStatus,
                        String discountMessage, String seatWaitingMessage, boolean discountFlag);
}
