/*
 * Handles the result of a messaging-token request: it returns at once when the task failed and
 * otherwise reads the token string from the task.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FcmTokenListener implements OnCompleteListener<String> {
    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }

        String token = task.getResult();
    }
}
