package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c1.j1;
import c1.k0_2;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.AppCampaign;
import l.MessageUtils;
import l0.ViewHelper;

/**
 * Adapter for campaign list.
 */
public final class CampaignAdapter extends k0_2 {

    /**
     * Elements are cast to AppCampaign on bind, so only AppCampaign objects may be stored here.
     */
    public List campaigns;

    public LayoutInflater inflater;

    @Override
    public final j1 e(ViewGroup parent) {
        View campaignView = inflater.inflate(R.layout.campaign_view, parent, false);
        final CampaignViewHolder campaignHolder = new CampaignViewHolder(campaignView);
        // Views are looked up once per holder here rather than on every bind.
        campaignHolder.stampText = (TextView) campaignView.findViewById(R.id.stamp_campaign);
        campaignHolder.dotImage = (ImageView) campaignView.findViewById(R.id.iv_dot_campaign);
        return campaignHolder;
    }

    @Override
    public final void d(j1 holder, int position) {
        CampaignViewHolder campaignHolder = (CampaignViewHolder) holder;
        AppCampaign campaign = (AppCampaign) campaigns.get(position);
        MessageUtils.setText(campaign.getCampaignTitle(), campaignHolder.stampText, false);
       
        // Only the last row hides its dot. Nothing shows it again, so a recycled holder that was
        // once last keeps its dot hidden at other positions.
        if (position + 1 == campaigns.size()) {
            ViewHelper.hide(campaignHolder.dotImage);
        }
    }

    @Override
    public final int a() {
        return campaigns.size();
    }
}
