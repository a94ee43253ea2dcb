package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings and saved state of the store rating dialog: whether it may still be shown, when the
 * user asked to be reminded later, and whether the dialog offers the "later" button.
 */
public final class RatingPreferences {
    public static final String PREF_NAME = "rate_dialog";
    public static final String KEY_AGREE_SHOW_DIALOG = "agree_show_dialog";
    public static final String KEY_REMIND_INTERVAL = "remind_interval";

    public final Context context;
    /**
     * Only held in this object and never written to the preferences.
     */
    public boolean showNeutralButton = true;

    public RatingPreferences(Context context) {
        this.context = context;
    }

    public static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setAgreeShowDialog(Context context, boolean agree) {
        // apply() writes in the background and reports no failure; readers in this process see the
        // new value at once.
        getPreferences(context).edit().putBoolean(KEY_AGREE_SHOW_DIALOG, agree).apply();
    }

    public static void setRemindInterval(Context context) {
        // The click time in milliseconds since the epoch; the reader decides how long to wait.
        getPreferences(context).edit().putLong(KEY_REMIND_INTERVAL, System.currentTimeMillis()).apply();
    }
}
