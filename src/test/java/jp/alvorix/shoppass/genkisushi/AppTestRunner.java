package jp.alvorix.shoppass.genkisushi;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycle;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.internal.bytecode.ClassDetails;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The host's part that Robolectric lacks. Class loading: Robolectric loads no class of a {@code kotlin.*} package into its sandbox, but the
 * app has classes of its own there (kotlin.text.f_2 …) that call Android. This runner loads those, the ones
 * that come from a class folder rather than the Kotlin library's jar, into the sandbox as well.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Lets the app's background calls (network to the stand-in) finish in real time while the main looper runs
     * what they post back: about {@code steps} tenths of a second. The looper's clock moves on only while none of
     * those calls runs, as on a device whose network answers at once, so that the app's own timers (Splash waits a
     * second for its login) don't race the speed of a shared machine.
     */
    public static void settle(int steps) {
        for (int i = 0; i < steps; i++) {
            pause(100);
            // While a worker runs, idling for 0 ms runs only what is already due, and the looper's
            // clock stays put.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(workersBusy() ? 0 : 100));
        }
    }

    /**
     * Settles until {@code done} holds: what the test then checks (the stand-in's answer, or what the app makes of it)
     * has come. The machines are shared and their speed varies, so it waits for that, a minute at most.
     */
    public static void settleUntil(BooleanSupplier done) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        // done is checked before every step, so a condition that already holds returns at once.
        // After 60 s this returns without failing, and the test's own assertion reports the
        // failure.
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            settle(1);
        }
    }

    /**
     * The app's background calls have ended, the main looper has run what they posted, and none of the app's short
     * timers (a refresh 200 ms after a screen resumes) is due within a second of its clock. It holds over a few
     * checks, as a call handed to a worker thread takes a moment to start running there.
     */
    public static boolean appIdle() {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // Three quiet checks 20 ms apart, about 60 ms in all, are needed before idle is reported.
        for (int check = 0; check < 3; check++) {
            Duration next = main.getNextScheduledTaskTime();
            // A zero time means nothing is scheduled. For example, at uptime 5000 ms a task at
            // 5800 ms counts as due, so the app is not idle.
            boolean timerDue = !next.isZero() && next.toMillis() <= SystemClock.uptimeMillis() + 1000;
            if (workersBusy() || timerDue) {
                return false;
            }
            pause(20);
        }
        return true;
    }

    /** One of the app's worker threads (rx's new threads, AsyncTasks, Retrofit's calls) is running. */
    private static boolean workersBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            // Threads are matched by name prefix only. A worker with another name is not waited
            // for.
            boolean worker = name.startsWith("RxNewThreadScheduler") || name.startsWith("AsyncTask") || name.startsWith("Retrofit-");
            Thread.State state = thread.getState();
            // A worker that is waiting (an idle pool thread) does not count as busy.
            if (worker && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so that settle and appIdle need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return ProviderLifecycle.class;
    }

    /** Android installs the manifest's content providers (Firebase's start-up among them) as the app starts. */
    public static class ProviderLifecycle extends DefaultTestLifecycle {
        @Override
        @SuppressWarnings("unchecked")
        public void beforeTest(Method method) {
            Context context = RuntimeEnvironment.getApplication();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
                // providers is null when the manifest declares none.
                for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
                    Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            super.beforeTest(method);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new AppClasses(super.createClassLoaderConfig(method));
    }

    private static final class AppClasses extends InstrumentationConfiguration {
        private final InstrumentationConfiguration base;

        AppClasses(InstrumentationConfiguration base) {
            // The sets passed to super stay empty. The checks overridden below defer to base
            // instead.
            super(base.classNameTranslations(), base.methodsToIntercept(), Collections.emptySet(), Collections.emptySet(),
                    Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), null);
            this.base = base;
        }

        private static boolean appKotlinPackage(String name) {
            if (!name.startsWith("kotlin.")) {
                return false;
            }
            // A class from a class folder has a file: URL, and one from a jar does not. So the
            // Kotlin library's own classes keep the base rules.
            URL url = AppTestRunner.class.getClassLoader().getResource(name.replace('.', '/') + ".class");
            return url != null && "file".equals(url.getProtocol());
        }

        @Override public boolean shouldAcquire(String name) { return appKotlinPackage(name) || base.shouldAcquire(name); }
        @Override public boolean shouldInstrument(ClassDetails c) { return appKotlinPackage(c.getName()) || base.shouldInstrument(c); }
        @Override public boolean shouldAcquireResource(String name) { return base.shouldAcquireResource(name); }
        @Override public String remapParamType(String type) { return base.remapParamType(type); }
        @Override public String remapParams(String params) { return base.remapParams(params); }
        @Override public String mappedTypeName(String type) { return base.mappedTypeName(type); }
        /**
         * Equality follows base, so configurations built on equal bases compare equal. The +1
         * keeps the hash apart from base's own.
         */
        @Override public boolean equals(Object o) { return o instanceof AppClasses && base.equals(((AppClasses) o).base); }
        @Override public int hashCode() { return base.hashCode() + 1; }
    }
}
