/*
 * Binds the main screen's view tree into one holder of 29 typed child views plus its
 * RelativeLayout root. bind walks 46 resource ids in a fixed sequence, casting each findViewById
 * result to the class its field expects. It gives up at the first id with no view and throws a
 * NullPointerException that names that id's resource. Seventeen lookups, such as the header,
 * scroll view and footer menu, are local checks only, so a layout without them fails to bind even
 * though no field refers to them. The constructor stores references without checks; only bind
 * enforces presence.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.views.NonScrollListView;

/**
 * Every field is final and public and is assigned once by the constructor. A new view therefore
 * needs a field, a constructor parameter and a lookup in bind, with the arguments kept in matching
 * order.
 */
public final class MainScreenBinding {
  /**
   * Cast from the view passed to bind. If that view is not a RelativeLayout, the final constructor
   * call throws ClassCastException after all lookups have already succeeded.
   */
  public final RelativeLayout rootView;

  public final ImageView banner1;

  public final ImageView banner2;

  public final ImageView banner3;

  /**
   * Comes from R.id.blue; the similar id blue3 is looked up too but not stored.
   */
  public final LinearLayout blueLayout;

  /**
   * This field and menuButton, prefSearchButton, takeoutButton and yoyakuButton are
   * RelativeLayouts, not Button widgets. They are taken from btn_ec, btn_menu, btn_pref_search,
   * btn_takeout and btn_yoyaku.
   */
  public final RelativeLayout ecButton;

  public final RelativeLayout menuButton;

  /**
   * Taken from btn_notificationList and typed TextView, unlike the layout-typed button fields.
   */
  public final TextView notificationListButton;

  public final RelativeLayout prefSearchButton;

  public final RelativeLayout takeoutButton;

  public final RelativeLayout yoyakuButton;

  /**
   * The three gps fields come from ids gpsImageView, gpsTextView and gpsView; the icn_location
   * image is checked but not stored.
   */
  public final ImageView gpsImageView;

  public final TextView gpsTextView;

  public final LinearLayout gpsView;

  public final ImageView noSlideImageView;

  /**
   * Typed as NonScrollListView, so the view at listViewWaitTime must be that class; a plain
   * ListView there would make bind throw ClassCastException.
   */
  public final NonScrollListView waitTimeListView;

  /**
   * From ln_infor and typed LinearLayout, while informationLayout1 and informationLayout2 come
   * from ln_infor1 and ln_infor2 as RelativeLayouts.
   */
  public final LinearLayout informationLayout;

  public final RelativeLayout informationLayout1;

  public final RelativeLayout informationLayout2;

  public final ImageView takeoutImageView;

  /**
   * From tvEmpty, a separate id from tv_noInfo, which fills noInfoTextView.
   */
  public final TextView emptyTextView;

  /**
   * The first and second triples come from the tv_firstInformation and tv_secondInformation ids,
   * with one Date, Title and UnRead TextView each.
   */
  public final TextView firstInformationDate;

  public final TextView firstInformationTitle;

  public final TextView firstInformationUnRead;

  public final TextView noInfoTextView;

  public final TextView secondInformationDate;

  public final TextView secondInformationTitle;

  public final TextView secondInformationUnRead;

  /**
   * From viewPagerTop; the llIndicator and view_slide layouts are checked but not stored.
   */
  public final ViewPager viewPagerTop;

  public final ImageView yoyakuImageView;

  /**
   * Assigns each argument to the same-named field with no null checks, so a holder built directly
   * rather than through bind may contain nulls.
   */
  public MainScreenBinding(RelativeLayout rootView, ImageView banner1,
      ImageView banner2, ImageView banner3, LinearLayout blueLayout,
      RelativeLayout ecButton, RelativeLayout menuButton,
      TextView notificationListButton, RelativeLayout prefSearchButton,
      RelativeLayout takeoutButton, RelativeLayout yoyakuButton,
      ImageView gpsImageView, TextView gpsTextView,
      LinearLayout gpsView, ImageView noSlideImageView,
      NonScrollListView waitTimeListView, LinearLayout informationLayout,
      RelativeLayout informationLayout1, RelativeLayout informationLayout2,
      ImageView takeoutImageView, TextView emptyTextView,
      TextView firstInformationDate, TextView firstInformationTitle,
      TextView firstInformationUnRead, TextView noInfoTextView,
      TextView secondInformationDate, TextView secondInformationTitle,
      TextView secondInformationUnRead, ViewPager viewPagerTop,
      ImageView yoyakuImageView) {
    this.rootView = rootView;
    this.banner1 = banner1;
    this.banner2 = banner2;
    this.banner3 = banner3;
    this.blueLayout = blueLayout;
    this.ecButton = ecButton;
    this.menuButton = menuButton;
    this.notificationListButton = notificationListButton;
    this.prefSearchButton = prefSearchButton;
    this.takeoutButton = takeoutButton;
    this.yoyakuButton = yoyakuButton;
    this.gpsImageView = gpsImageView;
    this.gpsTextView = gpsTextView;
    this.gpsView = gpsView;
    this.noSlideImageView = noSlideImageView;
    this.waitTimeListView = waitTimeListView;
    this.informationLayout = informationLayout;
    this.informationLayout1 = informationLayout1;
    this.informationLayout2 = informationLayout2;
    this.takeoutImageView = takeoutImageView;
    this.emptyTextView = emptyTextView;
    this.firstInformationDate = firstInformationDate;
    this.firstInformationTitle = firstInformationTitle;
    this.firstInformationUnRead = firstInformationUnRead;
    this.noInfoTextView = noInfoTextView;
    this.secondInformationDate = secondInformationDate;
    this.secondInformationTitle = secondInformationTitle;
    this.secondInformationUnRead = secondInformationUnRead;
    this.viewPagerTop = viewPagerTop;
    this.yoyakuImageView = yoyakuImageView;
  }

  /**
   * The tree must already be inflated; bind inflates nothing. If several ids are missing, only the
   * earliest in this sequence is reported. With both banner2 and tvEmpty absent, the block breaks
   * at banner2 and the message names banner2's resource.
   */
  public static MainScreenBinding bind(View rootView) {
    // Reassigned before every lookup so that after a break it holds the id that failed.
    int id;
    missingId: {
      id = R.id.banner1;
      ImageView banner1 = (ImageView) rootView.findViewById(id);
      if (banner1 == null) {
        break missingId;
      }

      id = R.id.banner2;
      ImageView banner2 = (ImageView) rootView.findViewById(id);
      if (banner2 == null) {
        break missingId;
      }

      id = R.id.banner3;
      ImageView banner3 = (ImageView) rootView.findViewById(id);
      if (banner3 == null) {
        break missingId;
      }

      id = R.id.blue;
      LinearLayout blueLayout = (LinearLayout) rootView.findViewById(id);
      if (blueLayout == null) {
        break missingId;
      }

      // First of 17 presence-only lookups: blue3, btn_setting, footer_menu, icn_location,
      // imageView3_2, imageView4_2, imageView6, ll_banner, llIndicator, ll_shopCardButon,
      // ll_shopCardButon2, rl_header, scrollView, textViewWaitTimetitle, view_infor, view_slide
      // and wait_time_title. Each is cast and checked but never passed to the constructor.
      id = R.id.blue3;
      LinearLayout blue3 = (LinearLayout) rootView.findViewById(id);
      if (blue3 == null) {
        break missingId;
      }

      id = R.id.btn_ec;
      RelativeLayout ecButton = (RelativeLayout) rootView.findViewById(id);
      if (ecButton == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      RelativeLayout menuButton = (RelativeLayout) rootView.findViewById(id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.btn_notificationList;
      TextView notificationListButton = (TextView) rootView.findViewById(id);
      if (notificationListButton == null) {
        break missingId;
      }

      id = R.id.btn_pref_search;
      RelativeLayout prefSearchButton = (RelativeLayout) rootView.findViewById(id);
      if (prefSearchButton == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      RelativeLayout btnSetting = (RelativeLayout) rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_takeout;
      RelativeLayout takeoutButton = (RelativeLayout) rootView.findViewById(id);
      if (takeoutButton == null) {
        break missingId;
      }

      id = R.id.btn_yoyaku;
      RelativeLayout yoyakuButton = (RelativeLayout) rootView.findViewById(id);
      if (yoyakuButton == null) {
        break missingId;
      }

      id = R.id.footer_menu;
      LinearLayout footerMenu = (LinearLayout) rootView.findViewById(id);
      if (footerMenu == null) {
        break missingId;
      }

      id = R.id.gpsImageView;
      ImageView gpsImageView = (ImageView) rootView.findViewById(id);
      if (gpsImageView == null) {
        break missingId;
      }

      id = R.id.gpsTextView;
      TextView gpsTextView = (TextView) rootView.findViewById(id);
      if (gpsTextView == null) {
        break missingId;
      }

      id = R.id.gpsView;
      LinearLayout gpsView = (LinearLayout) rootView.findViewById(id);
      if (gpsView == null) {
        break missingId;
      }

      id = R.id.icn_location;
      ImageView icnLocation = (ImageView) rootView.findViewById(id);
      if (icnLocation == null) {
        break missingId;
      }

      id = R.id.imageView3_2;
      ImageView imageView32 = (ImageView) rootView.findViewById(id);
      if (imageView32 == null) {
        break missingId;
      }

      id = R.id.imageView4_2;
      ImageView imageView42 = (ImageView) rootView.findViewById(id);
      if (imageView42 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = (ImageView) rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.iv_noslide;
      ImageView noSlideImageView = (ImageView) rootView.findViewById(id);
      if (noSlideImageView == null) {
        break missingId;
      }

      id = R.id.listViewWaitTime;
      NonScrollListView waitTimeListView = (NonScrollListView) rootView.findViewById(id);
      if (waitTimeListView == null) {
        break missingId;
      }

      id = R.id.ll_banner;
      LinearLayout llBanner = (LinearLayout) rootView.findViewById(id);
      if (llBanner == null) {
        break missingId;
      }

      id = R.id.llIndicator;
      LinearLayout llIndicator = (LinearLayout) rootView.findViewById(id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.ll_shopCardButon;
      // ll_shopCardButon is cast to RelativeLayout while ll_shopCardButon2 is a LinearLayout, so
      // the ll prefix does not tell the class.
      RelativeLayout llShopCardButon = (RelativeLayout) rootView.findViewById(id);
      if (llShopCardButon == null) {
        break missingId;
      }

      id = R.id.ll_shopCardButon2;
      LinearLayout llShopCardButon2 = (LinearLayout) rootView.findViewById(id);
      if (llShopCardButon2 == null) {
        break missingId;
      }

      id = R.id.ln_infor;
      LinearLayout informationLayout = (LinearLayout) rootView.findViewById(id);
      if (informationLayout == null) {
        break missingId;
      }

      id = R.id.ln_infor1;
      RelativeLayout informationLayout1 = (RelativeLayout) rootView.findViewById(id);
      if (informationLayout1 == null) {
        break missingId;
      }

      id = R.id.ln_infor2;
      RelativeLayout informationLayout2 = (RelativeLayout) rootView.findViewById(id);
      if (informationLayout2 == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = (RelativeLayout) rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.takeoutImgView;
      ImageView takeoutImageView = (ImageView) rootView.findViewById(id);
      if (takeoutImageView == null) {
        break missingId;
      }

      id = R.id.textViewWaitTimetitle;
      TextView textViewWaitTimetitle = (TextView) rootView.findViewById(id);
      if (textViewWaitTimetitle == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView emptyTextView = (TextView) rootView.findViewById(id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.tv_firstInformationDate;
      TextView firstInformationDate = (TextView) rootView.findViewById(id);
      if (firstInformationDate == null) {
        break missingId;
      }

      id = R.id.tv_firstInformationTitle;
      TextView firstInformationTitle = (TextView) rootView.findViewById(id);
      if (firstInformationTitle == null) {
        break missingId;
      }

      id = R.id.tv_firstInformationUnRead;
      TextView firstInformationUnRead = (TextView) rootView.findViewById(id);
      if (firstInformationUnRead == null) {
        break missingId;
      }

      id = R.id.tv_noInfo;
      TextView noInfoTextView = (TextView) rootView.findViewById(id);
      if (noInfoTextView == null) {
        break missingId;
      }

      id = R.id.tv_secondInformationDate;
      TextView secondInformationDate = (TextView) rootView.findViewById(id);
      if (secondInformationDate == null) {
        break missingId;
      }

      id = R.id.tv_secondInformationTitle;
      TextView secondInformationTitle = (TextView) rootView.findViewById(id);
      if (secondInformationTitle == null) {
        break missingId;
      }

      id = R.id.tv_secondInformationUnRead;
      TextView secondInformationUnRead = (TextView) rootView.findViewById(id);
      if (secondInformationUnRead == null) {
        break missingId;
      }

      id = R.id.view_infor;
      RelativeLayout viewInfor = (RelativeLayout) rootView.findViewById(id);
      if (viewInfor == null) {
        break missingId;
      }

      id = R.id.viewPagerTop;
      ViewPager viewPagerTop = (ViewPager) rootView.findViewById(id);
      if (viewPagerTop == null) {
        break missingId;
      }

      id = R.id.view_slide;
      RelativeLayout viewSlide = (RelativeLayout) rootView.findViewById(id);
      if (viewSlide == null) {
        break missingId;
      }

      id = R.id.wait_time_title;
      LinearLayout waitTimeTitle = (LinearLayout) rootView.findViewById(id);
      if (waitTimeTitle == null) {
        break missingId;
      }

      id = R.id.yoyakuImageView;
      ImageView yoyakuImageView = (ImageView) rootView.findViewById(id);
      if (yoyakuImageView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Many parameters share
      // a type, such as the TextViews and RelativeLayouts, so a swap still compiles and binds the
      // wrong view to a field.
      return new MainScreenBinding((RelativeLayout) rootView, banner1, banner2, banner3,
          blueLayout, ecButton, menuButton, notificationListButton, prefSearchButton,
          takeoutButton, yoyakuButton, gpsImageView, gpsTextView, gpsView, noSlideImageView,
          waitTimeListView, informationLayout, informationLayout1, informationLayout2,
          takeoutImageView, emptyTextView, firstInformationDate, firstInformationTitle,
          firstInformationUnRead, noInfoTextView, secondInformationDate, secondInformationTitle,
          secondInformationUnRead, viewPagerTop, yoyakuImageView);
    }
    // Reached only after a break. getResourceName turns the saved id into a package:type/entry
    // name, so a missing gpsView gives a message ending in id/gpsView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
