/*
 * Static helpers that read and write settings through App.storage.sharedPrefs. Every value is
 * stored as a string: ints and booleans go through String.valueOf and are parsed back when read.
 */
package prefs;

import jp.alvorix.shoppass.genkisushi.App;

import secure.SharedPrefs;

/**
 * The app's settings store (App.storage): static accessors over its encrypted SharedPrefs.
 * putInt takes the value first, then the key.
 */
public class AppPreferences {
    public final int kind;
    public SharedPrefs sharedPrefs;

    public AppPreferences(int kind) {
        this.kind = kind;
    }

    /**
     * A missing key, or a value that can't be decrypted, reads as 0. getBoolean likewise falls
     * back to false.
     */
    public static int getInt(String key) {
        return App.storage.sharedPrefs.getInt(key, 0);
    }

    /**
     * putInt(5, "count") stores "5", and getInt("count") parses it back to 5.
     */
    public static void putInt(int value, String key) {
        App.storage.sharedPrefs.putString(key, String.valueOf(value));
    }

    public static boolean getBoolean(String key) {
        return App.storage.sharedPrefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        App.storage.sharedPrefs.putString(key, String.valueOf(value));
    }

    public static String getString(String key, String defaultValue) {
        return App.storage.sharedPrefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        App.storage.sharedPrefs.putString(key, value);
    }
}
