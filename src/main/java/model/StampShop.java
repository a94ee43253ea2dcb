package model;

import org.json.JSONObject;

/**
 * A shop of the stamp API bound to one beacon (uuid, major, minor), with the proximity
 * ("immediate", "near" or "far") a beacon must reach to stamp there.
 */
public final class StampShop {
    public final String shopId;
    public final String uuid;
    public final int major;
    public final int minor;
    public final String proximity;

    public StampShop(String shopId, String uuid, int major, int minor, String proximity) {
        this.shopId = shopId;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.proximity = proximity;
    }

    /** From one entry of the shop API's "shops": shop_id, uuid, major, minor, proximity. */
    public StampShop(JSONObject json) {
        // Missing ids and proximity become null, and missing major or minor become -1, so an
        // incomplete entry still builds.
        this(json.optString("shop_id", null), json.optString("uuid", null), json.optInt("major", -1),
                json.optInt("minor", -1), json.optString("proximity", null));
    }

    @Override
    public final String toString() {
        // %05d pads to five digits, e.g. 42 prints as 00042 and -1 as -0001.
        return String.format("StampShop[%s %s:%05d:%05d %s]", shopId, uuid, major, minor, proximity);
    }
}
