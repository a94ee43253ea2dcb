/*
 * Binds a NewMainFragment to its layout. The constructor looks up each view by id under the given
 * root and stores it in the fragment's fields. It gives every clickable view its own debounced
 * listener, and each listener forwards to the fragment's onClick. The clickable views are also
 * kept in this binding, so unbind can detach their listeners. unbind then clears the fragment's
 * view fields and may run only once per binding.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.alvorix.shoppass.genkisushi.R;

public class NewMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets this to null, which marks the binding as
   * cleared.
   */
  public NewMainFragment target;

  /**
   * Each View field below holds a view that was given a click listener, so that unbind can remove
   * it. These fields are set by the constructor and stay non-null until unbind.
   */
  public View notificationListButton;

  public View infor1Layout;

  public View infor2Layout;

  public View gpsImageButton;

  public View yoyakuButton;

  public View takeoutButton;

  public View ecButton;

  public View prefSearchButton;

  public View menuButton;

  public View sushicaGiftButton;

  public View prefSearch2Button;

  public View menu2Button;

  /**
   * Every lookup throws IllegalStateException when the id is missing under source or the view has
   * a different type. The quoted text names the field or method in the message. A layout lacking
   * any of these ids therefore fails at bind time.
   */
  public NewMainFragment_ViewBinding(final NewMainFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found once, cast into a fragment field where
    // there is one, stored in this binding, and then given its listener.
    View view;
    target.mViewPagerShop = Utils.findRequiredViewAsType(source, R.id.viewPagerTop, "field 'mViewPagerShop'", ViewPager.class);
    target.tv_firstInformationDate = Utils.findRequiredViewAsType(source, R.id.tv_firstInformationDate, "field 'tv_firstInformationDate'", TextView.class);
    target.tv_firstInformationTitle = Utils.findRequiredViewAsType(source, R.id.tv_firstInformationTitle, "field 'tv_firstInformationTitle'", TextView.class);
    target.tv_firstInformationUnRead = Utils.findRequiredViewAsType(source, R.id.tv_firstInformationUnRead, "field 'tv_firstInformationUnRead'", TextView.class);
    target.tv_secondInformationDate = Utils.findRequiredViewAsType(source, R.id.tv_secondInformationDate, "field 'tv_secondInformationDate'", TextView.class);
    target.tv_secondInformationTitle = Utils.findRequiredViewAsType(source, R.id.tv_secondInformationTitle, "field 'tv_secondInformationTitle'", TextView.class);
    target.tv_secondInformationUnRead = Utils.findRequiredViewAsType(source, R.id.tv_secondInformationUnRead, "field 'tv_secondInformationUnRead'", TextView.class);
    // The untyped lookup comes first, so the same view can be cast for the fragment field and also
    // kept untyped for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_notificationList, "field 'btn_notificationList' and method 'onClick'");
    target.btn_notificationList = Utils.castView(view, R.id.btn_notificationList, "field 'btn_notificationList'", TextView.class);
    notificationListButton = view;
    // Each listener holds the fragment and passes the clicked view to onClick, cast to the type
    // that listener expects.
    view.setOnClickListener(new NotificationListClickListener(target));
    target.iv_noslide = Utils.findRequiredViewAsType(source, R.id.iv_noslide, "field 'iv_noslide'", ImageView.class);
    // No type check is done here, so ln_infor is stored as a plain View.
    target.ln_infor = Utils.findRequiredView(source, R.id.ln_infor, "field 'ln_infor'");
    target.tv_noInfo = Utils.findRequiredViewAsType(source, R.id.tv_noInfo, "field 'tv_noInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_infor1, "field 'lnInfor1' and method 'onClick'");
    target.lnInfor1 = Utils.castView(view, R.id.ln_infor1, "field 'lnInfor1'", RelativeLayout.class);
    infor1Layout = view;
    view.setOnClickListener(new Infor1ClickListener(target));
    view = Utils.findRequiredView(source, R.id.ln_infor2, "field 'lnInfor2' and method 'onClick'");
    target.lnInfor2 = Utils.castView(view, R.id.ln_infor2, "field 'lnInfor2'", RelativeLayout.class);
    infor2Layout = view;
    view.setOnClickListener(new Infor2ClickListener(target));
    target.fotterMenuLayout = Utils.findRequiredViewAsType(source, R.id.footer_menu, "field 'fotterMenuLayout'", LinearLayout.class);
    target.fotterMenuLayout2 = Utils.findRequiredViewAsType(source, R.id.footer_menu2, "field 'fotterMenuLayout2'", LinearLayout.class);
    target.listViewWaitTime = Utils.findRequiredViewAsType(source, R.id.listViewWaitTime, "field 'listViewWaitTime'", ListView.class);
    target.gpsView = Utils.findRequiredViewAsType(source, R.id.gpsView, "field 'gpsView'", LinearLayout.class);
    target.gpsTextView = Utils.findRequiredViewAsType(source, R.id.gpsTextView, "field 'gpsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gpsImageView, "field 'gpsImageView' and method 'onClick'");
    target.gpsImageView = Utils.castView(view, R.id.gpsImageView, "field 'gpsImageView'", ImageView.class);
    gpsImageButton = view;
    view.setOnClickListener(new GpsImageClickListener(target));
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", ImageView.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", ImageView.class);
    target.banner3 = Utils.findRequiredViewAsType(source, R.id.banner3, "field 'banner3'", ImageView.class);
    target.blueLayout = Utils.findRequiredViewAsType(source, R.id.blue, "field 'blueLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_yoyaku, "field 'btnYoyakuLayout' and method 'onClick'");
    target.btnYoyakuLayout = Utils.castView(view, R.id.btn_yoyaku, "field 'btnYoyakuLayout'", RelativeLayout.class);
    yoyakuButton = view;
    view.setOnClickListener(new YoyakuClickListener(target));

    target.yoyakuImageView = Utils.findRequiredViewAsType(source, R.id.yoyakuImageView, "field 'yoyakuImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_takeout, "field 'btnTakeoutLayout' and method 'onClick'");
    target.btnTakeoutLayout = Utils.castView(view, R.id.btn_takeout, "field 'btnTakeoutLayout'", RelativeLayout.class);
    takeoutButton = view;
    view.setOnClickListener(new TakeoutClickListener(target));
    target.takeoutImgView = Utils.findRequiredViewAsType(source, R.id.takeoutImgView, "field 'takeoutImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_ec, "field 'btnEcLayout' and method 'onClick'");
    target.btnEcLayout = Utils.castView(view, R.id.btn_ec, "field 'btnEcLayout'", RelativeLayout.class);
    ecButton = view;
    view.setOnClickListener(new EcClickListener(target));
    // The last five clickable views have no fragment field. This binding's fields are the only
    // references to them, and their messages name only the method.
    view = Utils.findRequiredView(source, R.id.btn_pref_search, "method 'onClick'");
    prefSearchButton = view;
    view.setOnClickListener(new PrefSearchClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'onClick'");
    menuButton = view;
    view.setOnClickListener(new MenuClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_sushicaGift, "method 'onClick'");
    sushicaGiftButton = view;
    view.setOnClickListener(new SushicaGiftClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_pref_search2, "method 'onClick'");
    prefSearch2Button = view;
    view.setOnClickListener(new PrefSearch2ClickListener(target));
    view = Utils.findRequiredView(source, R.id.btn_menu2, "method 'onClick'");
    menu2Button = view;
    view.setOnClickListener(new Menu2ClickListener(target));


  }

  @Override
  public final void unbind() {
    // The target is copied to a local before the field is cleared. A second call then sees null
    // and throws instead of clearing an already unbound fragment.
    NewMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment view field set in the constructor, so the fragment no longer holds
    // views from the old layout.
    target.mViewPagerShop = null;
    target.tv_firstInformationDate = null;
    target.tv_firstInformationTitle = null;
    target.tv_firstInformationUnRead = null;
    target.tv_secondInformationDate = null;
    target.tv_secondInformationTitle = null;
    target.tv_secondInformationUnRead = null;
    target.btn_notificationList = null;
    target.iv_noslide = null;
    target.ln_infor = null;
    target.tv_noInfo = null;
    target.lnInfor1 = null;
    target.lnInfor2 = null;
    target.fotterMenuLayout = null;
    target.fotterMenuLayout2 = null;
    target.listViewWaitTime = null;
    target.gpsView = null;
    target.gpsTextView = null;
    target.gpsImageView = null;
    target.tvEmpty = null;
    target.banner1 = null;
    target.banner2 = null;
    target.banner3 = null;
    target.blueLayout = null;
    target.btnYoyakuLayout = null;
    target.yoyakuImageView = null;
    target.btnTakeoutLayout = null;
    target.takeoutImgView = null;
    target.btnEcLayout = null;

    // Removing each listener drops its reference to the fragment, and the view field is then
    // nulled. These calls rely on the constructor having finished, because a still-null field
    // would throw NullPointerException here.
    notificationListButton.setOnClickListener(null);
    notificationListButton = null;
    infor1Layout.setOnClickListener(null);
    infor1Layout = null;
    infor2Layout.setOnClickListener(null);
    infor2Layout = null;
    gpsImageButton.setOnClickListener(null);
    gpsImageButton = null;
    yoyakuButton.setOnClickListener(null);
    yoyakuButton = null;
    takeoutButton.setOnClickListener(null);
    takeoutButton = null;
    ecButton.setOnClickListener(null);
    ecButton = null;
    prefSearchButton.setOnClickListener(null);
    prefSearchButton = null;
    menuButton.setOnClickListener(null);
    menuButton = null;
    sushicaGiftButton.setOnClickListener(null);
    sushicaGiftButton = null;
    prefSearch2Button.setOnClickListener(null);
    prefSearch2Button = null;
    menu2Button.setOnClickListener(null);
    menu2Button = null;
  }
}
