package tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import prefs.AppPreferences;
import registration.TokenRegistrar;

/**
 * The push token's arrival from Firebase. Kind 3 keeps the token under KEY_PUSHTOKEN until the
 * server has it (ActionSubscriber kind 0 clears it); onTokenReceived sends it to the server.
 */
public final class TaskListener implements OnCompleteListener<String> {
    public final int kind;

    public TaskListener(int kind) {
        this.kind = kind;
    }

    /**
     * This passes the token straight to TokenRegistrar; kind plays no part in it.
     */
    public static void onTokenReceived(String token) {
        TokenRegistrar.register(token);
    }

    @Override
    public void onComplete(Task<String> task) {
        // Any other kind does nothing. A failed task or a null result leaves a token stored
        // earlier as it was.
        if (kind == 3 && task.isSuccessful() && task.getResult() != null) {
            AppPreferences.putString("KEY_PUSHTOKEN", task.getResult());
        }
    }
}
