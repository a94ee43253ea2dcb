package app.ui.listeners;

import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import app.fragments.MainShopFragment;
import components.ResultListener;
import components.VersionEntry;
import components.VersionInfoProvider;
import executors.MainThreadExecutor;
import graphics.InsetValues;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import app.core.FooterBinding;
import plugin.PluginCallback;
import registry.ComponentFactory;
import registry.LazyValue;
import transition.ListenerNotifier;
import transition.TransitionBase;
import transition.TransitionListener;
import view.InsetsListener;
import view.WindowInsetsHolder;

import org.apache.commons.lang3.function.BooleanConsumer;
import org.apache.commons.lang3.function.FailableBiPredicate;

/**
 * callbackType selects the behavior in every interface method. Each switch ends in a default
 * branch, so any type still returns something through any interface.
 */
public final class CompositeCallback implements TypedCallback, Continuation, PluginCallback, InsetsListener, ComponentFactory, ListenerNotifier, BooleanConsumer, FailableBiPredicate {
    public final int callbackType;

    public CompositeCallback(int type) {
        this.callbackType = type;
    }

    @Override
    public void notifyListener(TransitionListener listener, TransitionBase transition) {
        // Types 11 to 14 give start, end, cancel and pause. Every other type gives resume.
        switch (callbackType) {
            case 11: {
                listener.onTransitionStart(transition);
                break;
            }
            case 12: {
                listener.onTransitionEnd(transition);
                break;
            }
            case 13: {
                listener.onTransitionCancel(transition);
                break;
            }
            case 14: {
                listener.onTransitionPause();
                break;
            }
            default: {
                listener.onTransitionResume();
                break;
            }
        }
    }

    @Override
    public void accept(boolean z) {
        org.apache.commons.lang3.function.a_2.c(z);
    }

    @Override
    public FailableBiPredicate and(FailableBiPredicate failableBiPredicate) {
        int type = this.callbackType;
        return org.apache.commons.lang3.function.r_2.a(this, failableBiPredicate);
    }

    @Override
    public BooleanConsumer andThen(BooleanConsumer consumer) {
        return org.apache.commons.lang3.function.a_2.a(this, consumer);
    }

    @Override
    public Object create(FooterBinding container) {
        switch (callbackType) {
            case 6: {
                final Set versions = container.getAll(VersionEntry.class);
                // Checked again inside the lock, so threads racing here create only one instance.
                if (ResultListener.instance == null) {
                    synchronized (ResultListener.class) {
                        if (ResultListener.instance == null) {
                            ResultListener.instance = new ResultListener(0);
                        }
                    }
                }
                return new VersionInfoProvider(versions, ResultListener.instance);
            }
            case 20: {
                // Types 20, 21 and 22 each return a different registrar executor. Type 23 returns
                // the main-thread executor, and 24, 25 and the rest are built by
                // TransportRegistrar.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            }
            case 21: {
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            }
            case 22: {
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            }
            case 23: {
                // read only to initialize the registrar's executors
                LazyValue backgroundExecutor = ExecutorsRegistrar.a;
                return MainThreadExecutor.INSTANCE;
            }
            case 24: {
                return TransportRegistrar.c(container);
            }
            case 25: {
                return TransportRegistrar.b(container);
            }
            default: {
                return TransportRegistrar.a(container);
            }
        }
    }

    @Override
    public FailableBiPredicate negate_2() {
        // Both branches negate in the same way.
        switch (callbackType) {
            case 28: {
                return org.apache.commons.lang3.function.r_2.b(this);
            }
            default: {
                return org.apache.commons.lang3.function.r_2.b(this);
            }
        }
    }

    @Override
    public FailableBiPredicate or(FailableBiPredicate failableBiPredicate) {
        int type = this.callbackType;
        return org.apache.commons.lang3.function.r_2.c(this, failableBiPredicate);
    }

    @Override
    public WindowInsetsHolder onApplyInsets(View view, WindowInsetsHolder windowInsets) {
        switch (callbackType) {
            case 5: {
                int initial_index = TopActivity.INITIAL_INDEX;
                InsetValues insets = windowInsets.impl.getInsets(519);
                // Type 5 replaces only the bottom padding. The default branch replaces all four
                // sides, discarding any padding from the layout. Both return the insets unchanged,
                // so children still receive them.
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.bottom);
                return windowInsets;
            }
            default: {
                ArrayList wait_time_items = MainShopFragment.waitTimeItems;
                InsetValues insets = windowInsets.impl.getInsets(519);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            }
        }
    }

    @Override
    public boolean test(Object obj, Object obj2) {
        // Type 28 and every other type use different predicates.
        switch (callbackType) {
            case 28: {
                return org.apache.commons.lang3.function.r_2.h(obj, obj2);
            }
            default: {
                return org.apache.commons.lang3.function.r_2.i(obj, obj2);
            }
        }
    }

    @Override
    public Object then(Task task) {
        // Type 1 always yields 403 and every other type -1, whatever the task's outcome.
        switch (callbackType) {
            case 1: {
                return 403;
            }
            default: {
                return -1;
            }
        }
    }
}
