/*
 * Response holding a list of AppCampaign objects plus the inherited status fields; getCampaigns
 * returns it as a raw List.
 */
package jp.alvorix.shoppass.genkisushi.models.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.models.object.AppCampaign;

public class AppCampaignEntity extends BaseEntity {

    @Expose
    List<AppCampaign> campaigns;

    public final List getCampaigns() {
        return campaigns;
    }

}
