/*
 * Keeps a running count of started activities by raising count on each activity start and lowering
 * it on each stop, but only when kind is not 0. Callbacks for creation, resume, pause, state
 * saving and destruction leave count untouched.
 */
package app.lifecycle;

import android.app.Application;

/**
 * Counts started activities (start/stop); the app registers kind 1. (Kind 0, the DeployGate SDK's
 * visibility events, was the library's own and is gone.)
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Fixed at construction: 0 turns counting off, and any other value turns it on.
     */
    public final int kind;
    /**
     * Starts at 0. With counting on, activity A starting gives 1, B starting gives 2, and A
     * stopping gives 1. If the tracker is registered while an activity is already started, that
     * activity's later stop takes count to -1.
     */
    public int count;
    /**
     * Set from the constructor's callback argument and not read anywhere in this class.
     */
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
        // Case 0 leaves count unchanged, so a kind-0 tracker stays at 0.
        switch (this.kind) {
            case 0:
                break;
            default:
                this.count++;
                break;
        }
    }

    @Override
    public final void onActivityResumed(android.app.Activity activity) {
        // The only branch is default, so resuming does nothing for any kind.
        switch (this.kind) {
            default:
                break;
        }
    }

    @Override
    public final void onActivityPaused(android.app.Activity activity) {
        switch (this.kind) {
            default:
                break;
        }
    }

    @Override
    public final void onActivityStopped(android.app.Activity activity) {
        // Must mirror onActivityStarted's kind check so that starts and stops cancel out.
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
