package callbacks;

import jp.alvorix.shoppass.genkisushi.models.object.survey.Questionnaire;

/**
 * A screen that loads a store's questionnaire and sends its answers: told the questionnaire,
 * whether the answer earned a coupon (1), or the error (type, HTTP status).
 */
public interface CouponView {
    void onQuestionnaireLoaded(Questionnaire questionnaire);

    void onCouponChecked(int hasCoupon);

    void showApiError(int type, int code);
}
