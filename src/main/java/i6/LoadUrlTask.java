/*
 * Runs one form-encoded POST on AsyncTask's background thread and hands the response body to
 * callback on the main thread. doInBackground sets url from params[0], and onPostExecute passes
 * that url back with the HTML, so callback must be set before execute.
 */
package i6;

import android.os.AsyncTask;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

/**
 * Posts form data to a page off the main thread and hands the page's HTML (null on failure) to
 * the callback. execute(url, encoding, postData).
 */
public class LoadUrlTask extends AsyncTask<String, Void, String> {
    public interface Callback {
        void onLoaded(String url, String html);
    }

    public Callback callback;
    public String url;

    @Override
    protected String doInBackground(String... params) {
        url = params[0];
        // params[1] names the charset, e.g. UTF-8 gives application/x-www-form-urlencoded;
        // charset=UTF-8; params[2] is the body, sent as given.
        MediaType type = MediaType.parse("application/x-www-form-urlencoded; charset=" + params[1]);
        Request request = new Request.Builder().url(url).post(RequestBody.create(type, params[2])).build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            // A non-2xx status yields null, as does any thrown exception, and onPostExecute still
            // delivers it.
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String html) {
        if (callback != null) {
            callback.onLoaded(url, html);
        }
    }
}
