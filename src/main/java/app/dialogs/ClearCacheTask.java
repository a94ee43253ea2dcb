package app.dialogs;

import android.os.AsyncTask;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's disk cache; expects exactly one Glide instance in params.
 */
public final class ClearCacheTask extends AsyncTask<Glide, Void, Void> {
    @Override public final Void doInBackground(Glide... params) {
        Glide instance = params[0];
        instance.getClass();
        // disk cache may only be cleared off the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        instance.a.f.a().clear();
        return null;
    }
}
