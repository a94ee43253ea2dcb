package app.lifecycle;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;

import com.deploygate.sdk.f_2;
import com.deploygate.sdk.h_2;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * With kind 0, resume/pause are counted and visibility events are sent through owner, which must
 * then be an f_2 or the cast fails. Any other kind only counts start/stop and sends nothing.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final int kind;
    public int count;
    public final Object owner;

    public ActivityLifecycleTracker(Object callback, int kind) {
        this.kind = kind;
        this.count = 0;
        this.owner = callback;
    }

    private void handleCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {

    }

    private void handleSaveState(android.app.Activity activity, android.os.Bundle outState) {

    }

    private void handleDestroyed(android.app.Activity activity) {

    }

    private void handleStarted(android.app.Activity activity) {

    }

    private void handleStopped(android.app.Activity activity) {

    }

    private void handlePaused(android.app.Activity activity) {

    }

    private void handleAppCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {

    }

    private void handleAppSaveState(android.app.Activity activity, android.os.Bundle outState) {

    }

    private void handleResumed(android.app.Activity activity) {

    }

    private void handleAppDestroyed(android.app.Activity activity) {

    }

    @Override
    public final void onActivityCreated(android.app.Activity activity,
            android.os.Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(android.app.Activity activity) {
        switch (this.kind) {
            case 0:
                break;
            default:
                // Stop decrements without a floor, so a stop with no matching start leaves count
                // negative.
                this.count++;
                break;
        }
    }

    @Override
    public final void onActivityResumed(android.app.Activity activity) {
        switch (this.kind) {
            case 0:
                // Every resume sends a type 1 event, even when another activity is already counted
                // as visible.
                this.count++;
                f_2 sdk = (f_2) this.owner;
                // The timestamp is read before the locale recording, so the event carries the
                // resume time rather than the time after that work. It includes time spent in deep
                // sleep.
                long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                // Records the properties of the default locale.
                jp.selnerex.android.ble.beacon.f_2 recorder = h_2.b();
                Locale locale = Locale.getDefault();
                String name = Locale.class.getName();
                recorder.C(name, "toString", locale.toString());
                recorder.C(name, "getLanguage", locale.getLanguage());
                recorder.C(name, "getCountry", locale.getCountry());
                recorder.C(name, "getVariant", locale.getVariant());
                recorder.C(name, "getDisplayCountry", locale.getDisplayCountry());
                recorder.C(name, "getDisplayLanguage", locale.getDisplayLanguage());
                recorder.C(name, "getDisplayName", locale.getDisplayName());
                recorder.C(name, "getDisplayVariant", locale.getDisplayVariant());
                recorder.C(name, "getISO3Country", locale.getISO3Country());
                recorder.C(name, "getISO3Language", locale.getISO3Language());
                int sdkInt = Build.VERSION.SDK_INT;
                recorder.C(name, "getDisplayScript", locale.getDisplayScript());
                recorder.C(name, "toLanguageTag", locale.toLanguageTag());
                // getScript is recorded only on API 24 and above.
                if (sdkInt >= 24) {
                    recorder.C(name, "getScript", locale.getScript());
                }
                android.os.Bundle bundle = new android.os.Bundle();
                // Converting nanoseconds to nanoseconds leaves the value unchanged, e.g.
                // 5000000000 stays 5000000000.
                bundle.putLong("e.visibility-event-elapsed-real-time", TimeUnit.NANOSECONDS.toNanos(elapsedNanos));
                bundle.putInt("e.visibility-event-type", 1);
                sdk.a.f("a.visibility-event", bundle, true);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityPaused(android.app.Activity activity) {
        switch (this.kind) {
            case 0:
                // The floor at zero handles a pause with no counted resume, e.g. when registered
                // while an activity was already resumed. The count then stays at 0 and a type 0
                // event is still sent.
                this.count = Math.max(this.count - 1, 0);
                // The last visible activity was paused.
                if (this.count == 0) {
                    f_2 sdk = (f_2) this.owner;
                    long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putLong("e.visibility-event-elapsed-real-time", TimeUnit.NANOSECONDS.toNanos(elapsedNanos));
                    bundle.putInt("e.visibility-event-type", 0);
                    sdk.a.f("a.visibility-event", bundle, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityStopped(android.app.Activity activity) {
        switch (this.kind) {
            case 0:
                break;
            default:
                this.count--;
                break;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(android.app.Activity activity,
            android.os.Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(android.app.Activity activity) {
    }
}
