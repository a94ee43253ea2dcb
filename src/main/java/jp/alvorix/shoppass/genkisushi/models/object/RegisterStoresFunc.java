package jp.alvorix.shoppass.genkisushi.models.object;

import android.content.Context;
import android.widget.Toast;

import app.fragments.StampFragment;

import java.text.SimpleDateFormat;
import java.util.List;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.models.entity.AppCampaignEntity;
import jp.alvorix.shoppass.genkisushi.networks.api.StoreApi;

/**
 * The second field holds a StampFragment in the Action half but a SimpleDateFormat in call, so
 * one instance serves only one of the two.
 */
public final class RegisterStoresFunc implements rx.functions.Func1 {
    public final App app;
    public final Object dateFormat;

    public RegisterStoresFunc(final App app, final Object dateFormat) {
        this.app = app;
        this.dateFormat = dateFormat;
    }

    /** The Action1 half: shows the campaigns of an AppCampaignEntity on a StampFragment. */
    public static final class Action implements rx.functions.Action1 {
        public final App app;
        public final Object dateFormat;

        public Action(final App app, final Object dateFormat) {
            this.app = app;
            this.dateFormat = dateFormat;
        }

    @Override
    public void call(Object o) {
        final AppCampaignEntity entity = (AppCampaignEntity) o;
        if (!entity.isSuccess()) {
            final Context context = this.app.getApplicationContext();
            Toast.makeText(context, entity.getUserMessage(), Toast.LENGTH_LONG).show();
        }
        // Campaigns are shown even on failure, after the toast.
        StampFragment fragment = (StampFragment) this.dateFormat;
        final List<AppCampaign> campaigns = entity.getCampaigns();
        fragment.showRewards(campaigns);
    }
    }

    // Maps a token to the registered-stores request since the last store update.
    @Override
    public Object call(Object o) {
        Token token  = (Token) o;
        SimpleDateFormat dateFormat = (SimpleDateFormat) this.dateFormat;
        Update latest = Update.getLatest();
        return this.app.getApiAdapter().create(StoreApi.class).getRegisterStores(token.getToken(), dateFormat.format(latest.store));
    }
}
