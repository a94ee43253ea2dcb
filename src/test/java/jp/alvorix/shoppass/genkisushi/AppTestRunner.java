package jp.alvorix.shoppass.genkisushi;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import android.os.Looper;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycle;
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
     * what they post back and its clock moves on: about {@code steps} tenths of a second.
     */
    public static void settle(int steps) {
        for (int i = 0; i < steps; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
            super(base.classNameTranslations(), base.methodsToIntercept(), Collections.emptySet(), Collections.emptySet(),
                    Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), null);
            this.base = base;
        }

        private static boolean appKotlinPackage(String name) {
            if (!name.startsWith("kotlin.")) {
                return false;
            }
            URL url = AppTestRunner.class.getClassLoader().getResource(name.replace('.', '/') + ".class");
            return url != null && "file".equals(url.getProtocol());
        }

        @Override public boolean shouldAcquire(String name) { return appKotlinPackage(name) || base.shouldAcquire(name); }
        @Override public boolean shouldInstrument(ClassDetails c) { return appKotlinPackage(c.getName()) || base.shouldInstrument(c); }
        @Override public boolean shouldAcquireResource(String name) { return base.shouldAcquireResource(name); }
        @Override public String remapParamType(String type) { return base.remapParamType(type); }
        @Override public String remapParams(String params) { return base.remapParams(params); }
        @Override public String mappedTypeName(String type) { return base.mappedTypeName(type); }
        @Override public boolean equals(Object o) { return o instanceof AppClasses && base.equals(((AppClasses) o).base); }
        @Override public int hashCode() { return base.hashCode() + 1; }
    }
}
