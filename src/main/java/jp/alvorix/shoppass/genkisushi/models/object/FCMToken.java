/*
 * Holds one push token string in fcm_tokens; each instance starts with fcm_token_id 1 in a unique
 * column, and the one-argument constructor sets only the token.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "fcm_tokens", id = "_id")
public class FCMToken extends BaseTable {
    @Column(name = "fcm_token_id", unique = true, notNull = true)
    Integer id = 1;

    @Column(name = "fcm_token", notNull = true)
    String fcmToken;

    public FCMToken() {
        super();
    }

    public FCMToken(String inToken) {
        this();

        this.fcmToken = inToken;
    }
}
