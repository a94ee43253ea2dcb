/*
 * Shows a list of campaigns, one row each, with the campaign title in a text view and a dot image
 * beside it. Rows are inflated from the campaign layout, their two views are looked up once when
 * the holder is created, and each bind only fills the title and decides the dot.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.AppCampaign;
import helpers.MessageUtils;
import app.util.ViewHelper;

/**
 * Adapter for campaign list.
 */
public final class CampaignAdapter extends RecyclerView.Adapter {

    public List campaigns;

    public LayoutInflater inflater;

    public CampaignAdapter(android.content.Context context, List campaigns) {
        this.inflater = LayoutInflater.from(context);
        this.campaigns = campaigns;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View campaignView = inflater.inflate(R.layout.campaign_view, parent, false);
        final CampaignViewHolder campaignHolder = new CampaignViewHolder(campaignView);
        // The holder's constructor does not look up its views, so they are filled here right after
        // inflation; onBindViewHolder relies on both being set.
        campaignHolder.stampText = (TextView) campaignView.findViewById(R.id.stamp_campaign);
        campaignHolder.dotImage = (ImageView) campaignView.findViewById(R.id.iv_dot_campaign);
        return campaignHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CampaignViewHolder campaignHolder = (CampaignViewHolder) holder;
        AppCampaign campaign = (AppCampaign) campaigns.get(position);
        MessageUtils.setText(campaign.getCampaignTitle(), campaignHolder.stampText, false);
       
        // The last row hides its dot, e.g. with 3 campaigns the row at position 2.
        if (position + 1 == campaigns.size()) {
            ViewHelper.hide(campaignHolder.dotImage);
        }
    }

    @Override
    public final int getItemCount() {
        return campaigns.size();
    }
}
