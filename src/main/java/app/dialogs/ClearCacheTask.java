package app.dialogs;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's disk cache; expects exactly one Glide instance in params.
 */
public final class ClearCacheTask extends AsyncTask<Glide, Void, Void> {
    @Override public final Void doInBackground(Glide... params) {
        Glide instance = params[0];
        // disk cache may only be cleared off the main thread
        instance.clearDiskCache();
        return null;
    }
}
