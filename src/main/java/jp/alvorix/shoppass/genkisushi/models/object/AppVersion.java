/*
 * Stores a required version string and store URL in the app_version table. Gson can also fill both
 * fields through @Expose. The getters and toString read them back unchanged.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "app_version")
public class AppVersion extends BaseTable {
    //アプリバージョン
    @Expose
    @Column(name = "version", notNull = true)
    String version;
    //ストアURL
    @Expose
    @Column(name = "store_url", notNull = true)
    String storeUrl;

    public final String getStoreUrl() {
        return this.storeUrl;
    }

    public final String getVersion() {
        return this.version;
    }

    @Override
    public final String toString() {
        return this.version + "\u00a5n" + this.storeUrl;
    }
}
