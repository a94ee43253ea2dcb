/*
 * Routes the result of an RxJava API call back to the screen or view that made it. The int type
 * set at construction picks the entity class that onNext expects and the target cast used by
 * onNext and onError. Type 0 serves EcPaymentActivity shop checks, 1 a NotificationView settings
 * save, 2 a CouponView questionnaire load, and every other value a CouponView coupon check. The
 * target is stored untyped, so a mismatched type and target fails with a ClassCastException only
 * when a result or error arrives.
 */
package app.reservation;

import android.widget.TextView;

import com.activeandroid.Cache;

import app.fragments.BaseFragment;
import callbacks.CouponView;
import notification.NotificationView;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.entity.HasCouponEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.JudgeShopEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.QuestionnaireEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.SettingNotificationEntity;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.SyncCallback;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.ui.activities.EcPaymentActivity;

import rx.Subscriber;

public final class ApiResultSubscriber extends Subscriber {
    /**
     * Selects the branch in onNext and onError. It cannot change after construction, so one
     * subscriber serves one kind of call.
     */
    public final int type;
    public final Object target;

    private final void cancelRequest() {
    }

    private final void clearPending() {
    }

    private final void dispose() {
    }

    private final void reportFailure(Throwable th) {
    }

    private final void stopListening() {
    }

    public ApiResultSubscriber(Object obj, int i) {
        super();
        this.type = i;
        this.target = obj;
    }

    /**
     * Fixes type 2. The CouponView must also be a BaseFragment, or this cast throws
     * ClassCastException at construction time rather than later.
     */
    public ApiResultSubscriber(CouponView couponView) {
        super();
        this.type = 2;
        this.target = (BaseFragment) couponView;
    }

    @Override
    public final void onNext(Object obj) {
        switch (this.type) {
            case 0:
                JudgeShopEntity judgeShopEntity = (JudgeShopEntity) obj;
                EcPaymentActivity ecPaymentActivity = (EcPaymentActivity) this.target;
                // The shop-check values are copied onto the activity before the action is
                // examined, so they are set even when neither action branch runs.
                ecPaymentActivity.waitingCount = judgeShopEntity.getSeatReservationStatus();
                ecPaymentActivity.waitingMinutes = judgeShopEntity.getReservableStatus();
                Token current = Token.getCurrent();
                // action must be non-null. Any action other than the two handled here leaves the
                // screen unchanged after the field copy.
                if (ecPaymentActivity.action.equals("waiting")) {
                    // Only a waitingCount of exactly 1 opens the page. Any other value falls
                    // through to the error dialog.
                    if (ecPaymentActivity.waitingCount == 1) {
                        ((TextView) ecPaymentActivity.contentBinding.titleView).setText("\u9806\u756a\u5f85\u3061\u4e88\u7d04");
                        ecPaymentActivity.message = "\u9806\u756a\u5f85\u3061\u4e88\u7d04\u3092\u4e2d\u6b62\u3044\u305f\u3057\u307e\u3059\u3002\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f";
                        // The URL is the reservation_link resource followed directly by the shop
                        // id and the current token. For example, shop 123 gives link + "123&sp=" +
                        // token.
                        ecPaymentActivity.loadWebPage(Cache.getContext().getResources().getString(R.string.reservation_link) + ecPaymentActivity.lastUpdated + "&sp=" + current.getToken());
                        return;
                    }
                    ecPaymentActivity.showErrorDialog("\u73fe\u5728\u3001\u3053\u306e\u5e97\u8217\u306f\u9806\u756a\u5f85\u3061\u4e88\u7d04\u304c\u3067\u304d\u307e\u305b\u3093\u3002");
                } else if (ecPaymentActivity.action.equals("takeout")) {
                    // Unlike the waiting branch, this opens the page for every waitingMinutes
                    // value except 2.
                    if (ecPaymentActivity.waitingMinutes != 2) {
                        ((TextView) ecPaymentActivity.contentBinding.titleView).setText(ecPaymentActivity.title);
                        ecPaymentActivity.message = "\u6301\u3061\u5e30\u308a\u4e88\u7d04\u3092\u4e2d\u6b62\u3044\u305f\u3057\u307e\u3059\u3002\u3088\u308d\u3057\u3044\u3067\u3059\u304b\uff1f";
                        // This follows the same pattern with a shop_id= parameter inserted. For
                        // example, shop 123 gives link + "shop_id=123&sp=" + token.
                        ecPaymentActivity.loadWebPage(Cache.getContext().getResources().getString(R.string.authentic_club_store_link) + "shop_id=" + ecPaymentActivity.lastUpdated + "&sp=" + current.getToken());
                        return;
                    }
                    ecPaymentActivity.showErrorDialog("\u73fe\u5728\u3001\u3053\u306e\u5e97\u8217\u306f\u6301\u3061\u5e30\u308a\u4e88\u7d04\u304c\u3067\u304d\u307e\u305b\u3093\u3002");
                }
                return;
            case 1:
                SettingNotificationEntity settingNotificationEntity = (SettingNotificationEntity) obj;
                ((NotificationView) this.target).saveSettings();
                return;
            case 2:
                QuestionnaireEntity questionnaireEntity = (QuestionnaireEntity) obj;
                ((CouponView) (BaseFragment) this.target).onQuestionnaireLoaded(questionnaireEntity.getQuestionnaire());
                return;
            default:
                HasCouponEntity hasCouponEntity = (HasCouponEntity) obj;
                // A flag of 1 starts a coupon fetch before the view is told. The view receives the
                // flag in every case, including 0.
                if (hasCouponEntity.getHasCoupon().intValue() == 1) {
                    Coupon.fetchCoupons(new SyncCallback(0));
                }
                ((CouponView) this.target).onCouponChecked(hasCouponEntity.getHasCoupon());
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Cases 0 and 1 also print the stack trace. Case 2 and default only report to the view.
        switch (this.type) {
            case 0:
                ((EcPaymentActivity) this.target).showErrorDialog("\u901a\u4fe1\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002");
                th.printStackTrace();
                break;
            case 1:
                int v = kotlin.text.f_2.errorCode(th);
                ((NotificationView) this.target).showApiError(6, v);
                th.printStackTrace();
                break;
            case 2:
                ((CouponView) this.target).showApiError(1, kotlin.text.f_2.errorCode(th));
                return;
            default:
                int v2 = kotlin.text.f_2.errorCode(th);
                ((CouponView) this.target).showApiError(2, v2);
                return;
        }
    }

    @Override
    public final void onCompleted() {
        switch (this.type) {
            case 0:
            default:
        }
    }
}
