/*
 * Connects NoticeDetailFragment's six view fields to the views with the matching ids under source,
 * and clears them again on unbind. findRequiredViewAsType fails when a view is missing or has
 * another type, and names the field in its message.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class NoticeDetailFragment_ViewBinding implements Unbinder {
  public NoticeDetailFragment target;

  public NoticeDetailFragment_ViewBinding(NoticeDetailFragment target, View source) {
    this.target = target;

    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice_detail, "field 'ivNotice'", ImageView.class);
    target.tvNoticeDate = Utils.findRequiredViewAsType(source, R.id.tv_notifi_detail_date, "field 'tvNoticeDate'", TextView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notifi_detail_title, "field 'tvNoticeTitle'", TextView.class);
    target.progressBarBanner = Utils.findRequiredViewAsType(source, R.id.initialProgressBar_banner, "field 'progressBarBanner'", ProgressBar.class);
    target.rlBannerNotice = Utils.findRequiredViewAsType(source, R.id.rl_banner_notice, "field 'rlBannerNotice'", RelativeLayout.class);
    target.webNoticeBody = Utils.findRequiredViewAsType(source, R.id.web_notifi_detail_body, "field 'webNoticeBody'", WebView.class);
  }

  @Override
  public final void unbind() {
    NoticeDetailFragment target = this.target;
    // target doubles as the bound flag: it is nulled by the first unbind, so a second unbind
    // throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNotice = null;
    target.tvNoticeDate = null;
    target.tvNoticeTitle = null;
    target.progressBarBanner = null;
    target.rlBannerNotice = null;
    target.webNoticeBody = null;
  }
}
