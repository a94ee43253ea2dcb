/*
 * Runs one form-encoded POST off the main thread and sorts the answer into success, refusal or
 * failure on the main thread. doInBackground opens the connection, writes the encoded params, and
 * reads the whole body into text. It returns the status with that text, or -1 with the exception
 * text. onPostExecute tries to parse the text as JSON only for statuses 200 to 499. It picks
 * exactly one of the three callback methods. The connection is always disconnected, whether or not
 * the request worked.
 */
package api;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import kotlin.text.f_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POSTs params form-encoded (UTF-8; a null value is sent empty) to url through the stamp API
 * connection of f_2.openPostConnection, then hands the JSON answer to the callback (see ApiCallback
 * for which method is called).
 */
public class ApiRequestTask extends AsyncTask<Void, Void, Object[]> {

    public final String url;
    public final Map<String, String> params;
    public final ApiCallback callback;

    public ApiRequestTask(String url, Map<String, String> params, ApiCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    /** The form body: key=value pairs joined by '&'. */
    public static String encode(Map<String, String> params) throws java.io.UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        // Pairs follow the map's iteration order; for example {"a": "x y", "b": null} becomes
        // "a=x+y&b=", since URLEncoder turns a space into '+'.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            String value = entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
        }
        return body.toString();
    }

    /** Returns {status code, body text}; status -1 and the exception text when no answer came. */
    @Override
    protected Object[] doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = f_2.openPostConnection(url);
            byte[] body = encode(params).getBytes(StandardCharsets.UTF_8);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            // For 4xx and 5xx the body comes from the error stream, which can be null; the text
            // then stays "".
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = "";
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                text = bytes.toString("UTF-8");
            }
            return new Object[]{status, text};
        } catch (Exception e) {
            f_2.e(e);
            // -1 marks that no status was received, and onPostExecute then treats it as a failure.
            return new Object[]{-1, String.valueOf(e)};
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Object[] result) {
        int status = (Integer) result[0];
        String text = (String) result[1];
        JSONObject json = null;
        // A 5xx or -1 status is never parsed, so it always reaches onFailure with its raw text as
        // "error".
        if (status >= 200 && status < 500) {
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                f_2.e(e);
            }
        }
        if (json == null) {
            json = new JSONObject();
            try {
                json.put("status", status);
                json.put("error", text);
            } catch (JSONException ignored) {
            }
            callback.onFailure(json);
        } else if (status < 300 && json.optInt("error_code", 0) == 0) {
            callback.onSuccess(json);
        } else {
            callback.onRetry(json);
        }
    }
}
