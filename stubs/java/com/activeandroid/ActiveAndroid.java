// Stand-in for ActiveAndroid (no registry serves it): the members this app calls, over android.database.sqlite.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Entry point: opens the database (creating each model's table) once, closes it, hands it out. */
public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    /**
     * loggingEnabled is ignored here, whereas ActiveAndroid sets its logging from it.
     */
    public static synchronized void initialize(Context context, boolean loggingEnabled) {
        Cache.initialize(context);
    }

    public static synchronized void dispose() {
        Cache.dispose();
    }

    public static SQLiteDatabase getDatabase() {
        return Cache.openDatabase();
    }
}
