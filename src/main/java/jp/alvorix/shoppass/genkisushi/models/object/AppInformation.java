/*
 * Maps the app_informations table through ActiveAndroid and declares no columns of its own.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import com.activeandroid.annotation.Table;

@Table(name = "app_informations", id = "id")
public class AppInformation extends BaseTable {
}
