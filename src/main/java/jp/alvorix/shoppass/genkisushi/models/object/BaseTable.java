/*
 * Shared base that makes each table class an ActiveAndroid Model and also Serializable.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import com.activeandroid.Model;

import java.io.Serializable;

public abstract class BaseTable extends Model implements Serializable {
}
