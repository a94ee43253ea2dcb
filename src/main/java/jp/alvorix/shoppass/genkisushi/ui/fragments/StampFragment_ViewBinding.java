/*
 * Wires the stamp screen's layout into StampFragment. The constructor looks up fifteen required
 * views by id and stores each one in the matching fragment field, and unbind empties those fields
 * again. Each lookup checks both that the id is present and that the view has the expected class,
 * so a layout missing any of these views fails while binding rather than later, in setupToolbar or
 * showStamp.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import jp.alvorix.shoppass.genkisushi.R;

public class StampFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is null after unbind, which is how a second unbind is detected.
   */
  public StampFragment target;

  public StampFragment_ViewBinding(StampFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field, both when the id is
    // missing and when the view is not of the given class.
    target.pagerStamp = Utils.findRequiredViewAsType(source, R.id.pager_stamp, "field 'pagerStamp'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'indicator'", CirclePageIndicator.class);
    target.layoutCampaign = Utils.findRequiredViewAsType(source, R.id.lout_stamp_campaign, "field 'layoutCampaign'", RecyclerView.class);
    target.llAppCampaign = Utils.findRequiredViewAsType(source, R.id.app_campaign, "field 'llAppCampaign'", LinearLayout.class);
    target.stampTitle = Utils.findRequiredViewAsType(source, R.id.stamp_title, "field 'stampTitle'", TextView.class);
    target.tvStampCount = Utils.findRequiredViewAsType(source, R.id.tv_stamp_count, "field 'tvStampCount'", TextView.class);
    target.rmRecycleCoupon = Utils.findRequiredViewAsType(source, R.id.recycle_coupon, "field 'rmRecycleCoupon'", RecyclerView.class);
    target.btn_genkiSushiBrand = Utils.findRequiredViewAsType(source, R.id.btn_genkiSushiBrand, "field 'btn_genkiSushiBrand'", RelativeLayout.class);
    target.btn_oubeiBrand = Utils.findRequiredViewAsType(source, R.id.btn_oubeiBrand, "field 'btn_oubeiBrand'", RelativeLayout.class);
    target.btn_senryoBrand = Utils.findRequiredViewAsType(source, R.id.btn_senryoBrand, "field 'btn_senryoBrand'", RelativeLayout.class);
    target.btn_qrcode = Utils.findRequiredViewAsType(source, R.id.btn_qrcode, "field 'btn_qrcode'", RelativeLayout.class);
    target.tab_genki = Utils.findRequiredViewAsType(source, R.id.tab_genki, "field 'tab_genki'", ImageView.class);
    target.tab_uobei = Utils.findRequiredViewAsType(source, R.id.tab_uobei, "field 'tab_uobei'", ImageView.class);
    target.tab_senryo = Utils.findRequiredViewAsType(source, R.id.tab_senryo, "field 'tab_senryo'", ImageView.class);
    target.tab_qrcode = Utils.findRequiredViewAsType(source, R.id.tab_qrcode, "field 'tab_qrcode'", ImageView.class);
  }

  @Override
  public final void unbind() {
    // The local copy lets the fragment's fields be cleared after this.target is already null.
    StampFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call throws.
    this.target = null;

    // Only the fragment's view references are dropped; no click listeners were set here, so none
    // are detached.
    target.pagerStamp = null;
    target.indicator = null;
    target.layoutCampaign = null;
    target.llAppCampaign = null;
    target.stampTitle = null;
    target.tvStampCount = null;
    target.rmRecycleCoupon = null;
    target.btn_genkiSushiBrand = null;
    target.btn_oubeiBrand = null;
    target.btn_senryoBrand = null;
    target.btn_qrcode = null;
    target.tab_genki = null;
    target.tab_uobei = null;
    target.tab_senryo = null;
    target.tab_qrcode = null;
  }
}
