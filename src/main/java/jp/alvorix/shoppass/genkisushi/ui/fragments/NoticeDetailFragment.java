/*
 * Shows one notice (banner image, title, date and an HTML body) and routes links in that body to
 * in-app coupon screens or outside viewers. readArguments looks the notice up in local storage. If
 * it is absent and a positive id was given, readArguments starts a network fetch through
 * loadInformation. onInformationResult and showInformation then look the record up again, fill the
 * four text fields and redraw through renderContent. While the notice is still missing,
 * showInformation posts RefreshRunnable to fetch again; informationLoaded stops further fetches
 * once a record is shown, and onPause drops a pending retry. setupViews reads bannerUrl, so
 * readArguments must have set it first.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.InformationDetailStartAction;
import jp.alvorix.shoppass.genkisushi.models.object.InformationListFilter;
import jp.alvorix.shoppass.genkisushi.models.object.InformationListItemMapper;
import jp.alvorix.shoppass.genkisushi.models.object.InformationListResponseMapper;
import jp.alvorix.shoppass.genkisushi.models.object.InformationListEndAction;
import jp.alvorix.shoppass.genkisushi.models.object.InformationListStartAction;
import jp.alvorix.shoppass.genkisushi.models.object.InformationListResultSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.InformationDetailResultSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.InformationDetailResultAction;
import jp.alvorix.shoppass.genkisushi.models.object.InformationDetailResponseMapper;
import jp.alvorix.shoppass.genkisushi.models.object.InformationDetailEndAction;
import jp.alvorix.shoppass.genkisushi.networks.api.InformationApi;

import base.BackClickListener;
import base.BaseFragment;

import rx.schedulers.Schedulers;

import contract.ScreenHooks;

import util.ImageLoaderUtils;
import util.KeyboardUtils;
import util.PreferenceUtils;
import util.ViewUtils;

import common.DateFormatUtil;
import config.NetworkConfig;

public class NoticeDetailFragment extends BaseFragment implements ScreenHooks {
    public static final int DEFAULT_INT = 0;
    @BindView(R.id.iv_notice_detail) ImageView ivNotice;
    @BindView(R.id.tv_notifi_detail_date) TextView tvNoticeDate;
    @BindView(R.id.tv_notifi_detail_title) TextView tvNoticeTitle;
    @BindView(R.id.initialProgressBar_banner) ProgressBar progressBarBanner;
    @BindView(R.id.rl_banner_notice) RelativeLayout rlBannerNotice;
    @BindView(R.id.web_notifi_detail_body) WebView webNoticeBody;

    public String bannerUrl;
    public String noticeTitle;
    public String noticeDate;
    public String noticeBody;

    /**
     * Which screen opened this one: setupViews gives 1 and 2 the notice toolbar title, 4 the host
     * activity's own back bar, and any other value the user-notification title.
     */
    public int detailFromTop;

    /**
     * Set once showInformation finds the record; from then on loadInformation no longer fetches,
     * which ends the retry cycle.
     */
    public boolean informationLoaded = false;
    public int notificationId = 0;
    public int storeId = 0;
    public int brandId = 0;
    public int noticeType = 0;
    /**
     * Chooses the fetch in loadInformation: above zero fetches the single notice by id and store,
     * zero or below fetches the notice list.
     */
    public int appVersion = 0;

    /**
     * Posting and removal both go through this one handler and this one runnable, which lets
     * removeCallbacks cancel exactly the retry that showInformation posted.
     */
    public final Handler handler = new Handler();
    public final RefreshRunnable refreshRunnable = new RefreshRunnable();
    // The running fetch of loadInformation, whose answer draws into this view
    public u8.g_2 informationSubscription;

    /**
     * Packs the ids under the keys readArguments reads back; a mismatched key would read as 0
     * there, since Bundle.getInt defaults to 0.
     */
    public static NoticeDetailFragment newInstance(int notificationId, int brandId, int storeId, int type, int appVersion, int detailFromTop) {
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_notification_id", notificationId);
        bundle.putInt("key_brand_id", brandId);
        bundle.putInt("key_store_id", storeId);
        bundle.putInt("key_type", type);
        bundle.putInt("key_version", appVersion);
        bundle.putInt("detail_from_top", detailFromTop);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.repeater_fragment_notice_detail;
    }

    @Override
    public void readArguments(Bundle bundle) {
        this.detailFromTop = bundle.getInt("detail_from_top");
        this.notificationId = bundle.getInt("key_notification_id");
        this.storeId = bundle.getInt("key_store_id");
        this.brandId = bundle.getInt("key_brand_id");
        this.noticeType = bundle.getInt("key_type");
        this.appVersion = bundle.getInt("key_version");
        // A non-zero brandId selects the lookup by brand, store, id and type; with brandId 0 the
        // lookup goes by store, type and id, so the two calls take their arguments in different
        // orders.
        Information information = (this.brandId != 0) ? Information.findByBrand(this.brandId, this.storeId, this.notificationId, this.noticeType) : Information.findByStore(this.storeId, this.noticeType, this.notificationId);
        // Fields start empty so that a missing record yields blank text and, in setupViews, a
        // hidden banner.
        bannerUrl = "";
        noticeTitle = "";
        noticeDate = "";
        noticeBody = "";
        if (information != null) {
            // A found record is stored and marked read before its fields are copied, the same
            // order that showInformation and onInformationResult use.
            saveToRealm(information);
            Information.markAsRead(information.getInformationId(), information.getStoreId(), information.getType());
            bannerUrl = information.getImageUrl();
            noticeTitle = information.getTitle();
            noticeDate = information.getPublishDate();
            noticeBody = information.getBody();
        } else if (notificationId > 0) {
            loadInformation();
        }
    }

    @Override
    public void setupViews() {
        // The rest reads resources and the host activity's views, so it stops when the fragment
        // has no activity.
        if (isDetached() || getActivity() == null) return;
        getMainActivity().resetToolbar();
        if (this.detailFromTop == 2) {
            setToolbarTitle(getContext().getResources().getString(R.string.notice_type_notifi), true, false);
        } else if (this.detailFromTop == 1) {
            setToolbarTitle(getContext().getResources().getString(R.string.notice_type_notifi), true, false);
        } else if (this.detailFromTop == 4) {
            // This mode uses the host activity's navigation bar instead of the toolbar: the title
            // view gets a fixed label and the back bar is shown with a BackClickListener for this
            // fragment.
            backNavLayout = this.hostActivity.findViewById(R.id.rl_back_nav);
            RelativeLayout rlSkip = this.hostActivity.findViewById(R.id.rl_skip);
            TextView titleNav = this.hostActivity.findViewById(R.id.tv_title_nav);
            if (titleNav != null) {
                KeyboardUtils.setText("お知らせ", titleNav, false);
            }
            if (this.backNavLayout != null) {
                ViewUtils.show(this.backNavLayout);
                this.backNavLayout.setOnClickListener(new BackClickListener(this));
            }
        } else {
            setToolbarTitle(getContext().getResources().getString(R.string.user_notification_title), true, false);
        }

        // An empty bannerUrl hides the whole banner block; otherwise the image takes the screen
        // width at 16:9, e.g. 1080 px wide gives 9 * 1080 / 16 = 607 px high after integer
        // division.
        if (bannerUrl.isEmpty()) {
            ViewUtils.hide(rlBannerNotice);
        } else {
            Activity activity = getMainActivity();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(width, (9 * width) / 16);
            ivNotice.setLayoutParams(relParams);
            ImageLoaderUtils.loadImage(getContext(), bannerUrl, ivNotice, progressBarBanner);
        }
        // Drawn last, after the toolbar and banner, from the text fields readArguments filled.
        renderContent();
    }

    /**
     * Does nothing when no network is connected or the notice is already loaded; a missing token
     * shows a toast instead of fetching. Each fetch it starts replaces informationSubscription and
     * is added to app.subscriptions.
     */
    public final void loadInformation() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (!informationLoaded) {
                // With appVersion above zero, only this notice is fetched, by id and store; its
                // subscriber gets the id, store and type.
                if (appVersion > 0) {
                    App app = App.instance;
                    Token token = Token.getCurrent();
                    if (token == null) {
                        Toast.makeText(app.getApplicationContext(), app.getText(R.string.message_not_net_work), Toast.LENGTH_LONG).show();
                    } else {
                        informationSubscription = app.getRetrofit().create(InformationApi.class)
                                .getInformation(token.getAccessToken(), this.notificationId, this.storeId)
                                .j(Schedulers.newThread()).h(w8.a_2.a()).k(NetworkConfig.TIMEOUT_SECONDS.intValue(), TimeUnit.SECONDS)
                                .b(new InformationDetailStartAction(app)).c(new InformationDetailEndAction()).d()
                                .g(new InformationDetailResponseMapper()).b(new InformationDetailResultAction())
                                .i(new InformationDetailResultSubscriber(this, this.notificationId, this.storeId, this.noticeType, app));
                        // The subscription is held by the app-wide collection; cleanUp drops it
                        // with this view, as the subscriber calls back into this fragment.
                        app.subscriptions.c(informationSubscription);
                    }
                } else {
                    App app = App.instance;
                    Token token = Token.getCurrent();
                    if (token == null) {
                        Toast.makeText(app.getApplicationContext(), app.getText(R.string.message_not_net_work), Toast.LENGTH_LONG).show();
                    } else {
                        // The list fetch sends the last update saved in preferences, or null when
                        // none has been saved yet.
                        String lastUpdate = PreferenceUtils.getString("information_last_update", null);
                        informationSubscription = app.getRetrofit().create(InformationApi.class)
                                .getInfomations(token.getAccessToken(), lastUpdate)
                                .j(Schedulers.newThread()).h(w8.a_2.a()).k(NetworkConfig.TIMEOUT_SECONDS.intValue(), TimeUnit.SECONDS)
                                .b(new InformationListStartAction(app)).c(new InformationListEndAction()).d()
                                .g(new InformationListResponseMapper()).c(new InformationListItemMapper())
                                .e(new InformationListFilter()).b(new DateFormatUtil())
                                .i(new InformationListResultSubscriber(this, this.notificationId, this.brandId, this.storeId, this.noticeType, app));
                        app.subscriptions.c(informationSubscription);
                    }
                }
            }
        }
    }

    /**
     * Reloads the notice from local storage by id alone. On a hit it marks the screen loaded,
     * cancels any pending retry, copies the fields, stores the record, marks it read and redraws.
     * On a miss with a positive id it posts RefreshRunnable, whose loadInformation fetches again.
     * On a miss the fields are cleared but the view is not redrawn.
     */
    public final void showInformation(int notificationId) {
        Information information = Information.findById(notificationId);
        bannerUrl = "";
        noticeTitle = "";
        noticeDate = "";
        noticeBody = "";
        if (information != null) {
            informationLoaded = true;
            // Drops a queued retry; informationLoaded, set just above, would also stop that
            // retry's fetch.
            handler.removeCallbacks(refreshRunnable);
            bannerUrl = information.getImageUrl();
            noticeTitle = information.getTitle();
            noticeDate = information.getPublishDate();
            noticeBody = information.getBody();
            saveToRealm(information);
            Information.markAsRead(information.getInformationId(), information.getStoreId(), information.getType());
            renderContent();
        } else if (notificationId > 0) {
            getContext();
            // post rather than postDelayed: the retry runs as soon as the handler's thread is
            // free.
            handler.post(refreshRunnable);
        }
    }

    /**
     * Coupon links (URLs containing /media/coupon? whose query parses) open inside the app: the
     * detail screen when the coupon is not in use, the use screen when it is. Any other link, and
     * a key with no local coupon, goes out through an ACTION_VIEW intent.
     * UnsupportedEncodingException and NullPointerException are caught and printed instead of
     * crashing the fragment.
     */
    public final void handleLink(String url) {
        try {
            Map<String, String> params = KeyboardUtils.parseQuery(url);
            if (params != null && url.contains("/media/coupon?")) {
                String key = params.get("key");
                if (key == null) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                Coupon coupon = Coupon.findByKey(key);
                if (coupon != null) {
                    if (!coupon.isUsing()) {
                        addFragment(CouponDetailFragment.newInstance(coupon.getCouponId()), null);
                    } else {
                        addFragment(CouponUseScreenFragment.newInstance(coupon.getCouponId(), false), null);
                    }
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (UnsupportedEncodingException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the notice page from the style template and noticeBody, loads it as text/html in
     * UTF-8, and sets the user agent to "android.reperater/" plus the app's version code. Every
     * link the page follows is handed to handleLink.
     */
    public final void renderContent() {
        String ipis = new String();
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            ipis = "android.reperater/" + packageInfo.versionCode;
        } catch (Exception e) {}
        // For String.format, %% yields a literal percent and %s takes noticeBody, e.g. "max-width:
        // 100%%" comes out as "max-width: 100%". The body is passed as an argument, so a % inside
        // it needs no escaping.
        String visible = "<style type=\"text/css\"> body {font-size: 14px; font-family: \"ヒラギノ角ゴ Pro W3\";word-wrap: normal | break-word;color:#42474b;max-width: 100%%} img {max-width: 100%%;} a:link {text-decoration: none;}a{color:#00b5c8;} </style><body>%s</body>";
        KeyboardUtils.setText(noticeTitle, tvNoticeTitle, false);
        // The date text is filled even though the view is hidden right after, so showing the date
        // again needs only a visibility change.
        KeyboardUtils.setText(DateFormatUtil.formatDate(noticeDate, "yyyy-MM-dd'T'HH:mm:ssZ"), tvNoticeDate, false);
        tvNoticeDate.setVisibility(View.GONE);
        String content = String.format(visible, noticeBody);
        // Colour 0 is fully transparent, so the fragment's background shows behind the page.
        webNoticeBody.setBackgroundColor(0);
        webNoticeBody.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        webNoticeBody.getSettings().setJavaScriptEnabled(true);
        webNoticeBody.getSettings().setDomStorageEnabled(true);
        webNoticeBody.getSettings().setUserAgentString(ipis);
        // Returning true from both overloads stops the WebView from navigating by itself. Android
        // 7.0 (API 24) and later call the WebResourceRequest form; older versions call the String
        // form.
        webNoticeBody.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                handleLink(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handleLink(url);
                return true;
            }
        });
        // With true, the disk cache is cleared as well; the WebView cache is shared by the whole
        // app, not kept per page.
        webNoticeBody.clearCache(true);
    }

    /**
     * Takes the ids of a finished fetch and looks the notice up as readArguments does, by brand
     * when brandId is non-zero. showInformation then gets the found record's own id. When nothing
     * was found it gets the requested id, so that it can post a retry.
     */
    public final void onInformationResult(int notificationId, int brandId, int storeId, int noticeType) {
        Information information;
        if (brandId == 0) {
            information = Information.findByStore(storeId, noticeType, notificationId);
        } else {
            information = Information.findByBrand(brandId, storeId, notificationId,noticeType);
        }
        if (information != null) {
            saveToRealm(information);
            Information.markAsRead(information.getInformationId(), information.getStoreId(), information.getType());
            int informationId = information.getInformationId();
            information.getBrandId().intValue();
            information.getStoreId().intValue();
            information.getType().intValue();
            showInformation(informationId);
        } else {
            showInformation(notificationId);
        }
    }

    /**
     * Posted by showInformation while the notice is missing; each run is one more loadInformation
     * call.
     */
    class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            loadInformation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Drops a pending retry so that no fetch starts while paused; onResume does not post it
        // again.
        handler.removeCallbacks(refreshRunnable);
        super.onPause();
    }

    @Override
    public void cleanUp() {
        // The fetch's answer is dropped with the view it would draw into; readArguments fetches
        // again.
        App.instance.subscriptions.remove(informationSubscription);
    }

    @Override
    public void onDetachHook() {

    }
}
