/*
 * Handles a button of the rating dialog by kind: 0 opens this app's store listing and turns the
 * dialog off, 1 saves the current time as the reminder time, and any other kind turns the dialog
 * off.
 */
package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buttons of the store rating dialog, by kind: 0 rate (opens the store page and never asks
 * again), 1 later (remembers when it was asked), 2 no (never asks again).
 */
public final class RatingClickListener implements DialogInterface.OnClickListener {
    public final Object preferences;
    public final Context context;
    public final int kind;

    /**
     * This constructor always sets kind 0, the rate button.
     */
    public RatingClickListener(RatingPreferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
        this.kind = 0;
    }

    public RatingClickListener(Context context, int kind) {
        this.preferences = null;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                String packageName = context.getPackageName();
                try {
                    // The market: link needs a store app to open it; when none can, startActivity
                    // throws ActivityNotFoundException and the same package page opens over https
                    // instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                // Runs after either link opens, so rating once stops the dialog from being offered
                // again.
                RatingPreferences.setAgreeShowDialog(context, false);
                return;
            case 1:
                // Saves System.currentTimeMillis under the reminder key, leaving the show flag as
                // it was.
                RatingPreferences.setRemindInterval(context);
                return;
            default:
                RatingPreferences.setAgreeShowDialog(context, false);
        }
    }
}
