/*
 * Runs one of many small UI, lifecycle, messaging and scheduling jobs on the single payload it was
 * built with, chosen by taskType, so one Runnable class can be posted to handlers and executors
 * for unrelated work. run() casts the payload to the type its branch expects, so the payload and
 * taskType must be paired correctly or the cast throws ClassCastException. Types 0 to 20 have
 * their own branches, and any other value runs the default side-sheet branch. Type 7 synchronizes
 * on the loader's lock object and type 10 on the queue. Only types 6 and 7 catch failures.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.BarcodeView;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.concurrent.TimedSemaphore;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableRunnable;

import callbacks.PairRunnable;
import camera.AutoFocusManager;
import camera.FocusTask;
import components.ResultListener;
import delegate.DelegateCallbacks;
import drag.DragHelper;
import fonts.FontInfo;
import graphics.TypefaceHelper;
import b5.FooterBinding;
import messaging.IntentProcessor;
import messaging.IntentTask;
import app.core.ShopSettingBinding;
import scanner.BarcodeViewHelper;
import serial.SerialExecutor;
import sheet.StateSettlingTracker;
import tracing.TraceHelper;
import work.WorkScheduler;

public final class RunnableDispatcher implements Runnable {
    public final int taskType;
    public final Object payload;

    /**
     * Always uses type 9, so run() hands this intent to IntentProcessor.complete.
     */
    public RunnableDispatcher(IntentProcessor processor, Intent intent) {
        this.taskType = 9;
        this.payload = intent;
    }

    /**
     * Serializes the queue as each entry followed by the separator. For example, [a, b] with ","
     * becomes "a,b," with a trailing separator, and an empty queue stores an empty string. The
     * queue's monitor is held across both the iteration and the write, so code synchronizing on
     * the same queue waits until the value is committed.
     */
    private void persistQueue() {
        ShopSettingBinding store = (ShopSettingBinding) payload;
        synchronized ((ArrayDeque) store.queue) {
            SharedPreferences.Editor editor = ((SharedPreferences) store.preferences).edit();
            String key = (String) store.key;
            StringBuilder builder = new StringBuilder();
            for (String s : (ArrayDeque<String>) store.queue) {
                builder.append(s);
                builder.append((String) store.separator);
            }
            // commit() writes synchronously on the calling thread, and its boolean result is not
            // checked.
            editor.putString(key, builder.toString()).commit();
        }
    }

    @Override
    public final void run() {
        final int i = this.taskType;
        final Object p = this.payload;
        switch (i) {
            case 0:
                ((ClearIconDelegate) p).animateIcon(true);
                break;
            case 1: {
                final ShopInfoFragment shopInfoFragment = (ShopInfoFragment) p;
                final ShopInfoFragment shopInfoFragment2 = shopInfoFragment;
                // Reads the dropdown's popup state once and mirrors it into both the end icon's
                // checked state and the stored flag, so the two agree.
                final boolean popupShowing = shopInfoFragment.dropdownView.isPopupShowing();
                shopInfoFragment2.setEndIconChecked(popupShowing);
                shopInfoFragment.popupShowing = popupShowing;
                break;
            }
            case 2: {
                ((TextInputLayout) p).d.requestLayout();
                break;
            }
            case 3: {
                ((ComponentActivity) p).invalidateOptionsMenu();
                break;
            }
            case 4: {
                final androidx.activity.k_2 callbackHolder = (androidx.activity.k_2) p;
                final androidx.activity.k_2 holder = callbackHolder;
                // Runs the stored Runnable at most once per assignment: the field is cleared after
                // running, so a repeat run does nothing until it is set again.
                final Runnable b = holder.b;
                if (b != null) {
                    b.run();
                    holder.b = null;
                    break;
                }
                break;
            }
            case 5: {
                DelegateCallbacks.dispatch((DelegateCallbacks) p);
                break;
            }
            case 6: {
                final Activity activity = (Activity)p;
                // A finishing activity is left alone. Otherwise, a plain recreate() is used in
                // three cases: API 28 and above, API 26/27 when the reflected relaunch method is
                // null, and when both static fields e and d are null.
                if (!activity.isFinishing()) {
                    final Handler handler = androidx.core.app.f_2.g;
                    final Method relaunchMethod = androidx.core.app.f_2.f;
                    final int sdk_INT = Build.VERSION.SDK_INT;
                    if (sdk_INT >= 28) {
                        activity.recreate();
                    }
                    else if ((sdk_INT == 26 || sdk_INT == 27) && relaunchMethod == null) {
                        activity.recreate();
                    }
                    else if (androidx.core.app.f_2.e == null && androidx.core.app.f_2.d == null) {
                        activity.recreate();
                    }
                    else {
                        try {
                            // Reads two fields of the activity by reflection and falls back to
                            // recreate() if either one is null.
                            final Object value = androidx.core.app.f_2.c.get(activity);
                            if (value == null) {
                                activity.recreate();
                            }
                            else {
                                final Object value2 = androidx.core.app.f_2.b.get(activity);
                                if (value2 == null) {
                                    activity.recreate();
                                }
                                else {
                                    final Application application = activity.getApplication();
                                    final androidx.core.app.e callbacks = new androidx.core.app.e(activity);
                                    // Lifecycle callbacks for this activity are registered before
                                    // the relaunch, and the first PairRunnable is posted. The
                                    // finally block posts the second PairRunnable, carrying the
                                    // application and the callbacks, even when the relaunch
                                    // throws.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    handler.post(new PairRunnable(callbacks, value, 1));
                                    final boolean needsRelaunch = sdk_INT == 26 || sdk_INT == 27;
                                    try {
                                        if (needsRelaunch) {
                                            // On API 26 and 27 the reflected method is invoked
                                            // with the first reflected value plus fixed null, zero
                                            // and false arguments. Other levels use recreate().
                                            relaunchMethod.invoke(value2, new Object[] { value, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE });
                                        }
                                        else {
                                            activity.recreate();
                                        }
                                    }
                                    finally {
                                        handler.post(new PairRunnable(application, callbacks, 2));
                                    }
                                }
                            }
                        }
                        catch (Throwable t2) {
                            // Any failure in reading fields or invoking the method degrades to a
                            // normal recreate().
                            activity.recreate();
                        }
                    }
                }
                break;
            }
            case 7: {
                final androidx.emoji2.text.t_2 loader = (androidx.emoji2.text.t_2) p;
                // If o is null the branch returns without loading anything. The check is made
                // under the same lock that later guards the callback calls.
                synchronized (loader.d) {
                    if (loader.o == null) {
                        return;
                    }
                }
                try {
                    final FontInfo fontInfo = loader.d();
                    final int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.d) {}
                    }
                    if (resultCode != 0) {
                        // Any non-zero result code aborts here. The RuntimeException is caught
                        // below and delivered to the callback as a failure instead of escaping
                        // run().
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    final FooterBinding metadata;
                    // read only to initialize the trace helper class
                    final int traceLevel = TraceHelper.level;
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    try {
                        final Context context = loader.a;
                        final FontInfo[] fontInfos = new FontInfo[] { fontInfo };
                        final com.bumptech.glide.d_2 typefaceImpl = TypefaceHelper.impl;
                        com.bumptech.glide.d_2.e("TypefaceCompat.createFromFontInfo");
                        final Typeface typeface;
                        try {
                            typeface = typefaceImpl.s(context, fontInfos, 0);
                        } finally {
                            Trace.endSection();
                        }
                        final MappedByteBuffer buffer = com.bumptech.glide.e.E(loader.a, fontInfo.uri);
                        // A missing buffer or typeface is likewise turned into a failure for the
                        // callback.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        try {
                            metadata = new FooterBinding(typeface, com.bumptech.glide.e.G(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    synchronized (loader.d) {
                        // The callback is read again under the lock instead of reusing the earlier
                        // check, because the lock was released while loading.
                        final com.bumptech.glide.d_2 callback = loader.o;
                        if (callback != null) {
                            callback.M(metadata);
                        }
                    }
                    // loader.a() is called on both the success path and the failure path.
                    loader.a();
                } catch (Throwable t) {
                    synchronized (loader.d) {
                        final com.bumptech.glide.d_2 callback = loader.o;
                        if (callback != null) {
                            callback.L(t);
                        }
                    }
                    loader.a();
                }
                break;
            }
            case 8: {
                final androidx.lifecycle.f0 lifecycleOwner = (androidx.lifecycle.f0) p;
                final androidx.lifecycle.f0 owner = lifecycleOwner;
                final androidx.lifecycle.v_2 registry = owner.f;
                // When b is 0, c is set and ON_PAUSE is dispatched. The next check can then
                // dispatch ON_STOP in the same run and set d, so pause always precedes stop.
                if (owner.b == 0) {
                    owner.c = true;
                    registry.e(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    registry.e(androidx.lifecycle.m_2.ON_STOP);
                    owner.d = true;
                    break;
                }
                break;
            }
            case 9: {
                IntentProcessor.complete((Intent) p);
                break;
            }
            case 10: {
                persistQueue();
                break;
            }
            case 11: {
                final StringBuilder sb = new StringBuilder("Service took too long to process intent: ");
                final IntentTask task = (IntentTask) p;
                sb.append(task.intent.getAction());
                sb.append(" finishing.");
                Log.w("FirebaseMessaging", sb.toString());
                // Completes the pending task with a null result after logging the warning.
                task.taskSource.trySetResult(null);
                break;
            }
            case 12: {
                ((com.google.android.material.timepicker.e) p).m();
                break;
            }
            case 13: {
                BarcodeViewHelper.update((BarcodeView) ((ResultListener) p).target);
                break;
            }
            case 14: {
                final AutoFocusManager manager = ((FocusTask) p).manager;
                // The scheduled flag is cleared before start(), so the manager is no longer marked
                // as having a pending run when it restarts.
                manager.scheduled = false;
                manager.start();
                break;
            }
            case 15: {
                ((CarouselLayoutManager) p).p0();
                break;
            }
            case 16: {
                Functions.l((Functions.FailableRunnable) p);
                break;
            }
            case 17: {
                ((TimedSemaphore) p).endOfPeriod();
                break;
            }
            case 18: {
                Failable.e((FailableRunnable) p);
                break;
            }
            case 19: {
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT. The payload view serves as both the
                // context source and the target of the keyboard request.
                androidx.core.content.h_2.getSystemService(((View) p).getContext(), InputMethodManager.class).showSoftInput((View) p, 1);
                break;
            }
            case 20: {
                final WorkScheduler scheduler = (WorkScheduler) p;
                ((SerialExecutor) scheduler.taskExecutor).submit(new DeferredTask(scheduler, 22));
                break;
            }
            default: {
                final StateSettlingTracker tracker = (StateSettlingTracker) p;
                // While the drag helper is still settling, settle is called again with the same
                // target. Otherwise the target state is applied through r only when the behavior's
                // h is 2, and nothing happens for any other value.
                tracker.pending = false;
                final SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) tracker.behavior;
                final DragHelper dragHelper = sideSheetBehavior.i;
                if (dragHelper != null && dragHelper.isSettling()) {
                    tracker.settle(tracker.targetState);
                    break;
                }
                if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.r(tracker.targetState);
                    break;
                }
                break;
            }
        }
    }

    /**
     * The payload must be the type run() casts it to for this taskType. Values outside 0 to 20
     * select the default branch.
     */
    public RunnableDispatcher(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }
}
