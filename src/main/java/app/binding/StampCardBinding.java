/*
 * Collects the child views of an inflated layout into one object of final fields: four
 * RelativeLayout buttons, a ViewPager with a CircleIndicator, two RecyclerViews, four ImageViews
 * and a count TextView. The static bind method searches the given root for each ID in a fixed
 * order. It stops at the first absent ID and otherwise passes the found views to the constructor.
 * bind expects the root itself to be a RelativeLayout, and instances share no state.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import jp.alvorix.shoppass.genkisushi.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Nothing here sets adapters, listeners or text; the class only carries the references.
 */
public final class StampCardBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout campaignLayout;

  @NonNull
  public final RelativeLayout genkiSushiBrandButton;

  @NonNull
  public final RelativeLayout oubeiBrandButton;

  @NonNull
  public final RelativeLayout qrCodeButton;

  @NonNull
  public final RelativeLayout senryoBrandButton;

  @NonNull
  public final RecyclerView stampCampaignList;

  /**
   * CircleIndicator comes from the circleindicator library, so the view under pager_indicator must
   * be that class for the cast in bind to succeed.
   */
  @NonNull
  public final CircleIndicator pagerIndicator;

  @NonNull
  public final ViewPager stampPager;

  @NonNull
  public final RecyclerView couponList;

  @NonNull
  public final ImageView genkiTab;

  @NonNull
  public final ImageView qrCodeTab;

  @NonNull
  public final ImageView senryoTab;

  @NonNull
  public final ImageView uobeiTab;

  @NonNull
  public final TextView stampCountText;

  /**
   * Assigns each argument to its field without checks. Keep the parameter order in step with the
   * call at the end of bind when editing.
   */
  public StampCardBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout campaignLayout,
      @NonNull RelativeLayout genkiSushiBrandButton, @NonNull RelativeLayout oubeiBrandButton,
      @NonNull RelativeLayout qrCodeButton, @NonNull RelativeLayout senryoBrandButton,
      @NonNull RecyclerView stampCampaignList, @NonNull CircleIndicator pagerIndicator,
      @NonNull ViewPager stampPager, @NonNull RecyclerView couponList, @NonNull ImageView genkiTab,
      @NonNull ImageView qrCodeTab, @NonNull ImageView senryoTab, @NonNull ImageView uobeiTab,
      @NonNull TextView stampCountText) {
    this.rootView = rootView;
    this.campaignLayout = campaignLayout;
    this.genkiSushiBrandButton = genkiSushiBrandButton;
    this.oubeiBrandButton = oubeiBrandButton;
    this.qrCodeButton = qrCodeButton;
    this.senryoBrandButton = senryoBrandButton;
    this.stampCampaignList = stampCampaignList;
    this.pagerIndicator = pagerIndicator;
    this.stampPager = stampPager;
    this.couponList = couponList;
    this.genkiTab = genkiTab;
    this.qrCodeTab = qrCodeTab;
    this.senryoTab = senryoTab;
    this.uobeiTab = uobeiTab;
    this.stampCountText = stampCountText;
  }

  /**
   * Precondition: rootView is the layout root itself, since the final cast needs a RelativeLayout
   * and each search covers only its subtree. A view whose class differs from its cast fails with
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static StampCardBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one ends in an exception naming its ID.
    int id;
    // Any break leaves this block and falls to the throw, so the return inside is reached only
    // when every lookup succeeded.
    missingId: {
      // id is updated before every lookup, so it names the failing view at a break. For example,
      // if btn_qrcode is absent, the first three lookups pass, id is set to R.id.btn_qrcode, and
      // that ID is reported.
      id = R.id.app_campaign;
      LinearLayout campaignLayout = (LinearLayout) rootView.findViewById(id);
      if (campaignLayout == null) {
        break missingId;
      }

      id = R.id.btn_genkiSushiBrand;
      RelativeLayout genkiSushiBrandButton = (RelativeLayout) rootView.findViewById(id);
      if (genkiSushiBrandButton == null) {
        break missingId;
      }

      id = R.id.btn_oubeiBrand;
      RelativeLayout oubeiBrandButton = (RelativeLayout) rootView.findViewById(id);
      if (oubeiBrandButton == null) {
        break missingId;
      }

      id = R.id.btn_qrcode;
      RelativeLayout qrCodeButton = (RelativeLayout) rootView.findViewById(id);
      if (qrCodeButton == null) {
        break missingId;
      }

      id = R.id.btn_senryoBrand;
      RelativeLayout senryoBrandButton = (RelativeLayout) rootView.findViewById(id);
      if (senryoBrandButton == null) {
        break missingId;
      }

      // These checks are required like the rest. An absent form_search, ll_brand_title, ll_footer
      // or ll_stamp_title stops bind just as an absent field view would.
      id = R.id.form_search;
      LinearLayout formSearch = (LinearLayout) rootView.findViewById(id);
      if (formSearch == null) {
        break missingId;
      }

      id = R.id.ll_brand_title;
      LinearLayout brandTitleLayout = (LinearLayout) rootView.findViewById(id);
      if (brandTitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout footerLayout = (LinearLayout) rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.ll_stamp_title;
      LinearLayout stampTitleLayout = (LinearLayout) rootView.findViewById(id);
      if (stampTitleLayout == null) {
        break missingId;
      }

      id = R.id.lout_stamp_campaign;
      RecyclerView stampCampaignList = (RecyclerView) rootView.findViewById(id);
      if (stampCampaignList == null) {
        break missingId;
      }

      // The indicator and the pager are looked up separately, and bind does not connect them.
      id = R.id.pager_indicator;
      CircleIndicator pagerIndicator = (CircleIndicator) rootView.findViewById(id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.pager_stamp;
      ViewPager stampPager = (ViewPager) rootView.findViewById(id);
      if (stampPager == null) {
        break missingId;
      }

      id = R.id.recycle_coupon;
      RecyclerView couponList = (RecyclerView) rootView.findViewById(id);
      if (couponList == null) {
        break missingId;
      }

      id = R.id.rl_brand_selector;
      LinearLayout brandSelectorLayout = (LinearLayout) rootView.findViewById(id);
      if (brandSelectorLayout == null) {
        break missingId;
      }

      id = R.id.stamp_content;
      LinearLayout stampContent = (LinearLayout) rootView.findViewById(id);
      if (stampContent == null) {
        break missingId;
      }

      id = R.id.stamp_title;
      TextView stampTitle = (TextView) rootView.findViewById(id);
      if (stampTitle == null) {
        break missingId;
      }

      id = R.id.tab_genki;
      ImageView genkiTab = (ImageView) rootView.findViewById(id);
      if (genkiTab == null) {
        break missingId;
      }

      id = R.id.tab_qrcode;
      ImageView qrCodeTab = (ImageView) rootView.findViewById(id);
      if (qrCodeTab == null) {
        break missingId;
      }

      id = R.id.tab_senryo;
      ImageView senryoTab = (ImageView) rootView.findViewById(id);
      if (senryoTab == null) {
        break missingId;
      }

      id = R.id.tab_uobei;
      ImageView uobeiTab = (ImageView) rootView.findViewById(id);
      if (uobeiTab == null) {
        break missingId;
      }

      id = R.id.tv_footer_limit;
      TextView footerLimitText = (TextView) rootView.findViewById(id);
      if (footerLimitText == null) {
        break missingId;
      }

      // This is the last lookup in the sequence. When several IDs are absent, the exception names
      // the first one reached above.
      id = R.id.tv_stamp_count;
      TextView stampCountText = (TextView) rootView.findViewById(id);
      if (stampCountText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups pass.
      return new StampCardBinding((RelativeLayout) rootView, campaignLayout, genkiSushiBrandButton,
          oubeiBrandButton, qrCodeButton, senryoBrandButton, stampCampaignList, pagerIndicator,
          stampPager, couponList, genkiTab, qrCodeTab, senryoTab, uobeiTab, stampCountText);
    }
    // Reached only through a break, where id still holds the failed ID, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
