package helpers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Text, view and small string helpers shared by the screens, plus the alarm that starts
 * LogDropService.
 */
public final class MessageUtils {

    /** Switch colours: thumb and track when on, and when off. */
    public static final int SWITCH_THUMB_ON = 0xFFFFFFFF;
    public static final int SWITCH_TRACK_ON = 0xFF34C759;
    public static final int SWITCH_THUMB_OFF = 0xFFFFFFFF;
    public static final int SWITCH_TRACK_OFF = 0xFFBDBDBD;

    /** The service the 05:00 alarm starts. */
    public static final String LOG_DROP_SERVICE = "selneza.jp.grp.stamp.service.LogDropService";

    private MessageUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Sets the text of view (a null text shows as empty). With html the text is read as HTML, as
     * the store fields from the server are. A null view is ignored.
     */
    public static void setText(String text, TextView view, boolean html) {
        if (view == null) {
            return;
        }
        if (text == null) {
            text = "";
        }
        if (html) {
            // FROM_HTML_MODE_LEGACY separates block elements with two line breaks.
            view.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            view.setText(text);
        }
    }

    /** Like setText, but an empty text hides the view (GONE) and a non-empty one shows it. */
    public static void setTextOrHide(String text, TextView view, boolean html) {
        if (view == null) {
            return;
        }
        // A null or empty text hides the view before setText, so its old text stays in it while
        // hidden.
        if (isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        setText(text, view, html);
        view.setVisibility(View.VISIBLE);
    }

    /** Sets a string resource as the text of view. */
    public static void setTextRes(int resId, TextView view) {
        if (view != null) {
            view.setText(resId);
        }
    }

    /** Sets the colour resource colorRes as the text colour of view. */
    public static void setTextColor(int colorRes, TextView view) {
        if (view != null) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }

    /** Shows the message resId in an error view (a TextView) and makes it visible. */
    public static void showError(int resId, View view) {
        if (view == null) {
            return;
        }
        ((TextView) view).setText(resId);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the error view once value is filled in (GONE). An empty value leaves it as it is,
     * unless showWhenEmpty asks to show it.
     */
    public static void validate(CharSequence value, View errorView, boolean showWhenEmpty) {
        if (errorView == null) {
            return;
        }
        if (!isEmpty(value)) {
            errorView.setVisibility(View.GONE);
        } else if (showWhenEmpty) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /** Colours the switch for its state: the track is green when on and grey when off. */
    public static void updateSwitch(boolean checked, SwitchCompat view) {
        if (view == null) {
            return;
        }
        view.setThumbTintList(ColorStateList.valueOf(checked ? SWITCH_THUMB_ON : SWITCH_THUMB_OFF));
        view.setTrackTintList(ColorStateList.valueOf(checked ? SWITCH_TRACK_ON : SWITCH_TRACK_OFF));
    }

    /**
     * The query parameters of url in their order, decoded as UTF-8; a url without "?" gives an
     * empty map, a null url or an undecodable one null.
     */
    public static LinkedHashMap<String, String> parseQuery(String url) {
        if (url == null) {
            return null;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Only the first '?' starts the query; a later '?' becomes part of a value.
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // Example: "a=1&&b=x%20y&c#top" gives {a=1, b=x y, c=""}: the fragment is cut off, empty
        // pairs are skipped and a pair without '=' gets "". URLDecoder also turns '+' into a
        // space.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                // A repeated key keeps its first position but takes its last value; a bad % escape
                // throws IllegalArgumentException and the whole result is null.
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return null;
            }
        }
        return params;
    }

    /**
     * Splits a map's text form such as "{a=1, b=2}" into its entries ["a=1", "b=2"]: the braces
     * are stripped and the rest is split on ", ".
     */
    public static List<String> splitParams(String text) {
        if (text == null) {
            return new ArrayList<>();
        }
        String body = text.trim();
        if (body.startsWith("{")) {
            body = body.substring(1);
        }
        if (body.endsWith("}")) {
            body = body.substring(0, body.length() - 1);
        }
        // A value that itself contains ", " is split too; "{}" gives one empty entry, not an empty
        // list.
        return new ArrayList<>(Arrays.asList(body.split(", ")));
    }

    /** MD5 digest of text (UTF-8) as 32 lower-case hex digits. */
    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // b & 0xff gives 0 to 255, so a byte of -1 prints as ff and each byte takes
                // exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plain text for a web page: line breaks become <br>; null gives "". */
    public static String formatHtml(String text) {
        if (text == null) {
            return "";
        }
        // "\r\n" is replaced first; the other order would leave a "\r" before each <br>.
        return text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /**
     * Sets an exact alarm at triggerAtMillis (wall clock) that starts the beacon library's
     * LogDropService. The request code must be the one stopBeaconScan uses to cancel it; the
     * service is named by class name, which makes the same Intent as Intent(context,
     * LogDropService.class).
     */
    public static void scheduleAlarm(Context context, long triggerAtMillis, int requestCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without an AlarmManager no alarm is set and no error is raised.
        if (alarmManager == null) {
            return;
        }
        // FLAG_IMMUTABLE is required from API 31; with the same request code, FLAG_UPDATE_CURRENT
        // makes this alarm replace the earlier one.
        PendingIntent operation = PendingIntent.getService(context, requestCode,
                new Intent().setClassName(context, LOG_DROP_SERVICE),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // From API 31, without the exact-alarm permission setExact throws SecurityException, so
        // the alarm falls back to an inexact time.
        if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation);
        }
    }
}
