package app.reservation;

import android.widget.Toast;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.BaseEntity;
import jp.alvorix.shoppass.genkisushi.models.object.Update;

import rx.functions.Action1;

/**
 * Side-effect step on a response: on failure the server's user message is shown; on success kind
 * 1 (member infos) and kind 2 (stamps) advance the matching time of the latest Update record.
 * Kind 0 is a check-in, kind 3 a questionnaire answer.
 */
public final class MemberInfoAction implements Action1 {
    public final App app;
    public final int kind;

    public MemberInfoAction(App app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void call(Object obj) {
        BaseEntity entity = (BaseEntity) obj;
        // A failed response is only shown to the user, for every kind, and no Update record is
        // touched.
        if (!entity.isSuccess()) {
            Toast.makeText(this.app.getApplicationContext(), entity.getUserMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        switch (this.kind) {
            case 1: {
                Update latest = Update.getLatest();
                // The member time becomes this response's last update value and is saved at once,
                // before the next step sees the response.
                latest.setMember(entity.getLastUpdate());
                latest.save();
                return;
            }
            case 2: {
                Update latest = Update.getLatest();
                latest.setStamp(entity.getLastUpdate());
                latest.save();
                return;
            }
            // Kinds 0 and 3, and any other kind, need nothing on success.
            default:
                return;
        }
    }
}
