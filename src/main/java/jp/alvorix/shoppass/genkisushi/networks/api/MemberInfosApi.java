/*
 * Retrofit interface fetching member information on one path; one overload adds last_update to the
 * token, the other sends the token alone.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.MemberEntity;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MemberInfosApi {
    @GET("/1/app/member_infos")
    Observable<MemberEntity> getMemberInfos(@Query("token") String token,
                                            @Query("last_update") String lastUpdate);

    @GET("/1/app/member_infos")
    Observable<MemberEntity> getMemberInfos(@Query("token") String token);
}
