package helpers;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import jp.alvorix.shoppass.genkisushi.ui.activities.PrivacyPolicyActivity;
import jp.alvorix.shoppass.genkisushi.ui.activities.TermOfServiceActivity;

/**
 * A link inside the consent text: opens the terms of service (termOfService true) or the privacy
 * policy.
 */
public final class LinkSpan extends ClickableSpan {
    public final Activity activity;
    public final boolean termOfService;

    public LinkSpan(Activity activity, boolean termOfService) {
        this.activity = activity;
        this.termOfService = termOfService;
    }

    @Override
    public void onClick(View widget) {
        // The Activity is the context, so the page opens in the current task without
        // FLAG_ACTIVITY_NEW_TASK, and Back returns to the consent text.
        activity.startActivity(new Intent(activity, termOfService ? TermOfServiceActivity.class : PrivacyPolicyActivity.class));
    }
}
