package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

/**
 * The app's own helpers: takeout purchase and reservation events, a store banner's size, and
 * whether notifications are enabled.
 */
public final class AppHelpers {

    private AppHelpers() {
    }

    /**
     * Reports a completed takeout order with its revenue and order id.
     */
    public static void trackTakeoutPurchase(String shopId, String brandId, String value, String currency, String tax, String transactionId, String coupon, String itemId) {
        AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN_PURCHASE");
        try {
            // A value that is not a number leaves the event without revenue. The event is still
            // sent.
            event.setRevenue(Double.parseDouble(value), currency);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        event.setOrderId(transactionId);
        event.addPartnerParameter("app_shop_id", shopId);
        // The keys are sent exactly as written, "bland_id" included. Changing one sends a
        // different parameter.
        event.addPartnerParameter("bland_id", brandId);
        event.addPartnerParameter("tax", tax);
        event.addPartnerParameter("coupon", coupon);
        event.addPartnerParameter("item_id", itemId);
        Adjust.trackEvent(event);
    }

    /**
     * Reports a finished reservation with what the booking page told about it; values the page
     * did not send are left out.
     */
    public static void trackReservation(String shopId, String brandId, String userId, String bookingShopId, String reservationType, String reservationDay, String reservationTimeId) {
        AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN_RESERVATION_DONE");
        // Shop and brand are always added. The rest only when non-null.
        event.addPartnerParameter("app_shop_id", shopId);
        event.addPartnerParameter("bland_id", brandId);
        if (userId != null) {
            event.addPartnerParameter("wp_user_id", userId);
        }
        if (bookingShopId != null) {
            event.addPartnerParameter("wp_shop_id", bookingShopId);
        }
        if (reservationType != null) {
            event.addPartnerParameter("reservation_type", reservationType);
        }
        if (reservationDay != null) {
            event.addPartnerParameter("reservation_day", reservationDay);
        }
        if (reservationTimeId != null) {
            event.addPartnerParameter("reservation_time_id", reservationTimeId);
        }
        Adjust.trackEvent(event);
    }

    /**
     * Sizes a store banner to the full screen width at the shop card's 11:7 ratio.
     */
    public static void fitStoreBanner(Activity activity, View banner) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The width is the display's in its current orientation, so the banner follows rotation
        // only when this is called again.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.width = widthPixels;
        // Multiplying before dividing keeps precision: 1080 * 7 / 11 = 687, while 1080 / 11 * 7
        // would give 686.
        params.height = widthPixels * 7 / 11;
        banner.setLayoutParams(params);
    }

    /**
     * Whether the user lets this app post notifications.
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Reflects the app-wide switch only, not single channels.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
