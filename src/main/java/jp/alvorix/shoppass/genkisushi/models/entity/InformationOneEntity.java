/*
 * Single-information response: the information key fills one Information object, which is null
 * when the key is absent.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import jp.alvorix.shoppass.genkisushi.models.object.Information;

public class InformationOneEntity extends BaseEntity {

    @Expose
    Information information;

    public final Information getInformation() {
        return information;
    }
}
