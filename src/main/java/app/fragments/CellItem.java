package app.fragments;

/**
 * One row of the home screen's wait-time list. All values are kept as the strings the server
 * returned.
 */
public final class CellItem {
    public String shopId = null;
    public String shopName = null;
    public String brandId = null;
    /**
     * The three wait-time fields stay null until a matching wait-time entry is found. A null
     * reservationWaitTime keeps the row off the home list.
     */
    public String reservationWaitTime;
    public String takeoutWaitTime;
    public String cgShopId;

    public CellItem(String shopId, String shopName, String brandId) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.reservationWaitTime = null;
        this.takeoutWaitTime = null;
        this.cgShopId = null;
        this.brandId = brandId;
    }
}
