package helpers;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import api.ApiRequestTask;

import prefs.AppPreferences;

/**
 * The SushiCa card store (card number and PIN, kept in the app's preferences), the account login
 * flag sent to the SushiCa pages, and their query strings.
 */
public final class CommonUtils {

    /**
     * Card number and PIN are written together, so saving a new card also replaces the old PIN.
     */
    public static void saveSushiCaCard(String cardNo, String pinNo) {
        AppPreferences.putString("sushica_card_no", cardNo);
        AppPreferences.putString("sushica_pin_no", pinNo);
    }

    /** Null until a card is saved. */
    public static String getSushicaCardNo() {
        return AppPreferences.getString("sushica_card_no", null);
    }

    /**
     * Null until a card is saved, like the card number.
     */
    public static String getSushicaPinNo() {
        return AppPreferences.getString("sushica_pin_no", null);
    }

    /** The web account's login flag that the SushiCa requests send as loginFlg: 0 while none is stored. */
    public static int getLoginFlag() {
        return AppPreferences.getInt("key_login_flag");
    }

    /** key=value pairs, URL-encoded and joined by '&'. */
    public static String buildQueryString(Map<String, String> params) throws UnsupportedEncodingException {
        return ApiRequestTask.encode(params);
    }
}
