/*
 * Retrofit interface fetching one store's menus from either the general path or the genki path,
 * each with the store id in the path.
 */
package jp.alvorix.shoppass.genkisushi.networks.api;

import jp.alvorix.shoppass.genkisushi.models.entity.MenuEntity;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface MenuApi {
    @GET("/1/app/store/{store_id}/menus/")
    Observable<MenuEntity> getMenus(@Path("store_id") int shopId, @Query("token") String token);

    @GET("/1/app/genki/store/{store_id}/menus/")
    Observable<MenuEntity> getGekiMenus(@Path("store_id") int shopId, @Query("token") String token);
}
