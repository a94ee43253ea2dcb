/*
 * App version check response: Gson fills version, store_url and app_last_version from keys of the
 * same names, and only app_last_version has a getter.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.AppVersion;

/**
 * アプリバージョン情報チェック
 */
public class AppVersionEntity extends BaseEntity {

    @Expose
    String version;
    @Expose
    String store_url;
    @Expose
    AppVersion app_last_version;

    public final AppVersion getAppLastVersion() {
        return app_last_version;
    }

}
