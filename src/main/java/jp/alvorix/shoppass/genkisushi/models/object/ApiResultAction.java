/*
 * Handles one RxJava result according to type: 0 takes a StoresEntity and records its last-update
 * time in the saved Update, 1 takes a TokenEntity and only reports failure, and any other type
 * stores the received Token as the single current one. The meaning of base follows type: a Context
 * for 0 and 1, a StoreResultListener otherwise.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.content.Context;
import android.widget.Toast;

import java.util.Date;

import listeners.StoreResultListener;
import jp.alvorix.shoppass.genkisushi.models.entity.StoresEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.TokenEntity;

public final class ApiResultAction implements rx.functions.Action1 {
    public final Object base;
    public final int type;

    public ApiResultAction(final Object base, final int type) {
        this.type = type;
        this.base = base;
    }

    @Override
    public void call(Object o) {
        switch (this.type) {
            case 0:
                StoresEntity entity = (StoresEntity) o;
                if (entity.isSuccess()) {
                    // Update the latest update time.
                    Update update = Update.getLatest();
                    Date date = entity.getLastUpdate();
                    // With no date in the response the stored store time is left unchanged, and
                    // save still runs.
                    if (date == null) {
                        update.getClass();
                    } else {
                        update.store = date;
                    }
                    update.save();
                } else {
                    // Show an error message.
                    final Context context = (Context) this.base;
                    Toast.makeText(context, entity.getUserMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                TokenEntity entity_ = (TokenEntity) o;
                if (!entity_.isSuccess()) {
                    // Show an error message.
                    final Context context = (Context) this.base;
                    Toast.makeText(context, entity_.getUserMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                final Token token = (Token) o;
                // A null listener is allowed; the error is then just not shown.
                final StoreResultListener listener = (StoreResultListener) this.base;
                if (listener != null) {
                    listener.showError(3, -1);
                }

                // Fails on a null token before the stored one is removed.
                token.getClass();
                com.activeandroid.Model model = Token.getCurrent();
                if (model != null) {
                    model.delete();
                }

                // Forcing id 1 keeps a single token row after the previous current token has been
                // deleted.
                token.id = 1;
                token.save();
                break;
        }
    }
}
