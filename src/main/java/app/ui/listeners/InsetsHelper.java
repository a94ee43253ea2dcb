/*
 * Static one-line wrappers around framework calls: creating a WindowInsets builder, setting one
 * inset type on a builder, setting or clearing the notification delegate, saving a RecyclerView's
 * styleable attribute data and binding a service on an executor. The class holds no state. Every
 * method forwards straight to the single platform call it wraps, so results and exceptions are
 * exactly those of that call.
 */
package app.ui.listeners;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Executor;

public abstract class InsetsHelper {
    public static void setSystemGestureInsets(final WindowInsets.Builder windowInsetsBuilder, final Insets systemGestureInsets) {
        windowInsetsBuilder.setSystemGestureInsets(systemGestureInsets);
    }
    
    public static void setMandatorySystemGestureInsets(final WindowInsets.Builder windowInsetsBuilder, final Insets mandatorySystemGestureInsets) {
        windowInsetsBuilder.setMandatorySystemGestureInsets(mandatorySystemGestureInsets);
    }
    
    public static void setTappableElementInsets(final WindowInsets.Builder windowInsetsBuilder, final Insets tappableElementInsets) {
        windowInsetsBuilder.setTappableElementInsets(tappableElementInsets);
    }
    
    /**
     * Returns an empty builder, so any inset type left unset keeps its default. The copy made by
     * newWindowInsetsBuilderFrom instead starts from an existing WindowInsets, so only the types
     * set afterwards change.
     */
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }
    
    public static WindowInsets.Builder newWindowInsetsBuilderFrom(final WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
    
    public static void setGmsNotificationDelegate(final NotificationManager notificationManager) {
        // Lets the named package post notifications on this app's behalf until
        // clearGmsNotificationDelegate removes it.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }
    
    public static void setSystemWindowInsets(final WindowInsets.Builder windowInsetsBuilder, final Insets systemWindowInsets) {
        windowInsetsBuilder.setSystemWindowInsets(systemWindowInsets);
    }
    
    public static void saveStyleableAttributes(final RecyclerView recyclerView, final Context context, final int[] array, final AttributeSet set, final TypedArray typedArray, final int n) {
        // The trailing 0 is passed as the default style resource.
        recyclerView.saveAttributeDataForStyleable(context, array, set, typedArray, n, 0);
    }
    
    public static boolean bindServiceWithExecutor(final Context context, final Intent intent, final ServiceConnection serviceConnection, final int n, final Executor executor) {
        // Reorders the arguments to match the platform signature, where the flags come before the
        // executor and the connection comes last.
        return context.bindService(intent, n, executor, serviceConnection);
    }
    
    public static void clearGmsNotificationDelegate(final NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate((String)null);
    }
    
    public static void setStableInsets(final WindowInsets.Builder windowInsetsBuilder, final Insets stableInsets) {
        windowInsetsBuilder.setStableInsets(stableInsets);
    }
}
