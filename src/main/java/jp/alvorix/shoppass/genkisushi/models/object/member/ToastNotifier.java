/*
 * Shows the server's user message as a long Toast when a response reports failure, and does
 * nothing on success. Mode 0 reads the response as a BaseEntity; any other mode reads it as a
 * QuestionnaireEntity.
 */
package jp.alvorix.shoppass.genkisushi.models.object.member;

import android.widget.Toast;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.BaseEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.QuestionnaireEntity;

import rx.functions.Action1;

public final class ToastNotifier implements Action1 {

    public final int mode;

    public final App app;

    public ToastNotifier(App app, int mode){
        this.mode = mode;
        this.app = app;
    }

    @Override
    public final void call(Object object) {
        // The cast must match the mode: a response of the other type throws ClassCastException.
        switch (mode){
            case 0:
                BaseEntity baseEntity = (BaseEntity) object;
                if (baseEntity.isSuccess()){
                }else{
                    // Uses the application context, so the toast holds on to no Activity.
                    Toast.makeText(app.getApplicationContext(), baseEntity.getUserMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            default:
                QuestionnaireEntity questionnaireEntity = (QuestionnaireEntity) object;
                if (questionnaireEntity.isSuccess()){
                }else{
                    Toast.makeText(app.getApplicationContext(), questionnaireEntity.getUserMessage(), Toast.LENGTH_LONG).show();
                }
                return;
        }
    }
}
