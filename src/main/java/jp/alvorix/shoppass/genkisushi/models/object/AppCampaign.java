/*
 * Holds one campaign as Gson fills it from the fields marked @Expose; its only getter returns the
 * title, and nothing here persists it.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class AppCampaign {
    @Expose
    Integer id;

    @Expose
    String campaign_title;

    @Expose
    String campaign_description;

    @Expose
    Date campaign_limit_from;

    @Expose
    Date campaign_limit_to;

    @Expose
    Integer campaign_value;

    @Expose
    Integer campaign_type;

    public final String getCampaignTitle() {
        return this.campaign_title;
    }
}
