// Stand-in for ActiveAndroid (no registry serves it): the members this app calls, over android.database.sqlite.
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

/** An Application that opens the model database on create and closes it on terminate. */
public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this, false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }
}
