/*
 * A subscriber for the splash screen's requests that decides when the splash hands off. With kind
 * 0, completion looks up store 4091 locally. If that store is missing, it starts
 * Store.registerFirstStore; if present, it hides the root layout and calls goToNextScreen. Any
 * other kind hides the layout and moves on directly. Items are only cast to NewMemberEntity.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.view.View;
import android.widget.LinearLayout;

import jp.alvorix.shoppass.genkisushi.models.entity.NewMemberEntity;
import jp.alvorix.shoppass.genkisushi.ui.activities.SplashActivity;

import rx.Subscriber;

public final class SplashSubscriber extends Subscriber {
    public final int kind;
    public final SplashActivity activityRef;

    public SplashSubscriber(SplashActivity splashActivity, int i) {
        this.kind = i;
        this.activityRef = splashActivity;
    }

    private final void logError(Throwable th) {
    }

    private final void reportError(Throwable th) {
    }

    public final void onCompleted() {
        Store findById;
        SplashActivity splashActivity;
        switch (this.kind) {
            case 0:
                findById = Store.findById(4091);
                splashActivity = this.activityRef;
                // When the store isn't found, this subscriber neither hides the layout nor
                // navigates; that step is left to the registration call.
                if (findById == null) {
                    Store.registerFirstStore(splashActivity);
                } else {
                    // Any exception from hiding the view or navigating is caught and dropped, so
                    // onCompleted always returns normally.
                    try {
                        ((LinearLayout) splashActivity.binding.rootView).setVisibility(View.GONE);
                        splashActivity.goToNextScreen();
                    } catch (Exception e2) {
                    }
                }
                return;
            default:
                SplashActivity splashActivity2 = this.activityRef;
                // Kinds other than 0 skip the store lookup and go straight to the next screen.
                try {
                    ((LinearLayout) splashActivity2.binding.rootView).setVisibility(View.GONE);
                    splashActivity2.goToNextScreen();
                } catch (Exception e) {
                }
                return;
        }
    }

    /**
     * On a failed request the loader is hidden and the splash moves on to the next screen.
     */
    public final void onError(Throwable th) {
        logError(th);
        SplashActivity splashActivity = this.activityRef;
        try {
            ((LinearLayout) splashActivity.binding.rootView).setVisibility(View.GONE);
            splashActivity.goToNextScreen();
        } catch (Exception e) {
        }
    }

    /**
     * Both branches only cast to NewMemberEntity; an item of another type throws
     * ClassCastException.
     */
    public final void onNext(Object obj) {
        switch (this.kind) {
            case 1:
                NewMemberEntity newMemberEntity = (NewMemberEntity) obj;
                return;
            default:
                NewMemberEntity newMemberEntity2 = (NewMemberEntity) obj;
                return;
        }
    }
}
