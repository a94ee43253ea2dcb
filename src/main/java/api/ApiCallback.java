package api;

import org.json.JSONObject;

/**
 * Result of an ApiRequestTask, delivered on the main thread: onSuccess for a 2xx answer,
 * onRetry for a refusal, that is a 4xx answer or a 2xx answer whose "error_code" is not 0 (sending
 * the same request again will not help), onFailure when there was no usable answer (no
 * connection, 5xx, or a body that is not JSON).
 * The argument is the answer's JSON body; for a failure without one it is
 * {"status": code or -1, "error": message}.
 */
public abstract class ApiCallback {

    public abstract void onSuccess(JSONObject response);

    public abstract void onFailure(JSONObject response);

    /**
     * A 3xx answer with a JSON body also lands here, as does a 4xx whose error body is JSON.
     */
    public abstract void onRetry(JSONObject response);
}
