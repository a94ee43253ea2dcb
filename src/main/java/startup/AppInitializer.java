package startup;

import android.app.Application;

import androidx.multidex.MultiDex;

/** Runs from App.attachBaseContext: installs the app's secondary dex files (MultiDex). */
public final class AppInitializer {
    /**
     * No instances; the class only holds the static install step.
     */
    private AppInitializer() {
    }

    /**
     * Call this before any class from a secondary dex file is loaded, or loading that class fails.
     */
    public static void install(Application application) {
        MultiDex.install(application);
    }
}
