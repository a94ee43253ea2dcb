/*
 * Retrofit interface that Questionnaire.fetchQuestionnaires uses to load a store's questionnaire;
 * it also posts answers.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.HasCouponEntity;
import jp.alvorix.shoppass.genkisushi.models.entity.QuestionnaireEntity;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface QuestionnaireApi {

    @GET("/1/app/store/{store_id}/questionnaire")
    Observable<QuestionnaireEntity> getQuestionnaires(@Path("store_id") int shopId, @Query("token") String token);

    /**
     * Posts answers as a QuestionnaireEntity body, the same type the GET returns, and answers with
     * a HasCouponEntity.
     */
    @POST("/1/app/questionnaire")
    Observable<HasCouponEntity> doAnswerQuestion(@Query("token") String token,
                                                 @Body QuestionnaireEntity entity);

}
