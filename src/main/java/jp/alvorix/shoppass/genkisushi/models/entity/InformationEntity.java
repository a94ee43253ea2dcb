/*
 * List of Information items from the informations key, returned by getInformations as a raw List.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.Information;

public class InformationEntity extends BaseEntity {

    @Expose
    List<Information> informations;

    public final List getInformations() {return informations;}
}
