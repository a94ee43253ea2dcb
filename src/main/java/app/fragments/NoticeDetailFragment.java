/*
 * Shows one notice: its header image, title and HTML body. readArguments looks the notice up in
 * the local Information store, by brand or by store alone; when nothing is stored and the id is
 * positive, it starts a network fetch. bindViews sets up the title bar and image and then calls
 * loadContent, which renders the body in a WebView. The fetch ends in subscriber objects that are
 * handed this fragment and the ids. loadInformationById re-reads the store, and the string fields
 * and isLoaded are the state these paths share; onPause cancels the posted refreshRunnable and
 * onDestroyView drops the running fetch.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import errors.ErrorReporter;
import app.util.ViewHelper;
import secure.SharedPrefs;
import app.reservation.WebNavigationClient;
import app.callbacks.RefreshRunnable;
import helpers.MessageUtils;
import app.views.ViewBinder;
import jp.alvorix.shoppass.genkisushi.models.object.EntityCheckFunc;
import jp.alvorix.shoppass.genkisushi.models.object.SyncDispatcher;
import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Coupon;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.BadgeUpdateSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.BadgeRefreshSubscriber;
import jp.alvorix.shoppass.genkisushi.models.object.ResponseHandler;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.networks.api.InformationApi;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.ui.listeners.ViewClickDispatcher;

public class NoticeDetailFragment extends BaseFragment implements ErrorReporter {
    /**
     * Starting value for every id field. A brandId of 0 makes the store-only lookup apply, and a
     * notificationId of 0 means readArguments never fetches.
     */
    public static final int DEFAULT_ID = 0;

    public ViewBinder binding;
    public String imageUrl;
    public String title;
    public String date;
    public String body;
    public int notificationId = DEFAULT_ID;
    public int storeId = DEFAULT_ID;
    public int brandId = DEFAULT_ID;
    public int noticeType = DEFAULT_ID;
    public int version = DEFAULT_ID;
    /**
     * Set once loadInformationById finds the row; fetchInformation does nothing while it is true,
     * so a loaded notice is not requested again.
     */
    public boolean isLoaded = false;
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the fragment;
     * refreshRunnable is posted here and removed on pause or once the row is found.
     */
    public final Handler handler = new Handler();
    public final RefreshRunnable refreshRunnable = new RefreshRunnable(this, 12);
    // The running fetch of fetchInformation, whose answer draws into this view
    public Subscription informationSubscription;
    /**
     * Chooses the title bar in bindViews: 1 and 2 use the notice_type_notifi string, 4 builds the
     * back bar by hand, and any other value uses user_notification_title.
     */
    public int detailFromTop;

    /**
     * Packs every id into the argument bundle under the keys that readArguments reads back, so the
     * key strings in both methods must match.
     */
    public static NoticeDetailFragment newInstance(int notificationId, int brandId, int storeId, int noticeType, int version, int detailFromTop) {
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        Bundle args = new Bundle();
        args.putInt("key_notification_id", notificationId);
        args.putInt("key_brand_id", brandId);
        args.putInt("key_store_id", storeId);
        args.putInt("key_type", noticeType);
        args.putInt("key_version", version);
        args.putInt("detail_from_top", detailFromTop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.repeater_fragment_notice_detail;
    }

    @Override
    public final void readArguments(Bundle args) {
        detailFromTop = args.getInt("detail_from_top");
		notificationId = args.getInt("key_notification_id");
        storeId = args.getInt("key_store_id");
        brandId = args.getInt("key_brand_id");
        noticeType = args.getInt("key_type");
        version = args.getInt("key_version");
        // A non-zero brandId narrows the lookup to that brand; with brandId 0 the notice is found
        // by store, id and type alone.
        Information info = brandId != 0
                ? Information.findSingleByIds(brandId, storeId, notificationId, noticeType)
                : Information.findSingleByStore(storeId, notificationId, noticeType);

        // The text fields are reset to empty so that a lookup miss leaves no values from an
        // earlier notice.
        imageUrl = "";
        title = "";
        date = "";
        body = "";
        if (info != null) {
            // The notice is found locally, so it is reported through sendInformationUpdate and
            // marked read before its text is copied.
            sendInformationUpdate(info);
            Information.markAsRead(info.getInformationId(), info.getStoreId(), info.getType());
            imageUrl = info.getEyeCatchingImgUrl();
            title = info.getTitle();
            date = info.getDistributionDate();
            body = info.getBody();
        } else {
            // With no stored row and no positive id, nothing is fetched and the fields stay empty.
            if (this.notificationId <= 0) {
                return;
            }

            fetchInformation();
        }
    }

    @Override
    public final void loadData() {
    }

    public final void loadInformationById(int informationId) {
        // ActiveAndroid's executeSingle gives null when no row has this information_id.
        Information info = (Information) new com.activeandroid.query.Select().from(Information.class)
                .where("information_id = ?", informationId)
                .executeSingle();


        imageUrl = "";
        title = "";
        date = "";
        body = "";
        if (info != null) {
			// Marking the notice loaded and cancelling the pending runnable stops later fetches
			// for it, because fetchInformation checks isLoaded.
			isLoaded = true;
            handler.removeCallbacks(refreshRunnable);
            imageUrl = info.getEyeCatchingImgUrl();
            title = info.getTitle();
            date = info.getDistributionDate();
            body = info.getBody();
            sendInformationUpdate(info);
            Information.markAsRead(info.getInformationId(), info.getStoreId(), info.getType());
            // loadContent writes into binding, so this path assumes bindViews has already run.
            loadContent();
        } else if (informationId > 0) {
            getContext();
            handler.post(refreshRunnable);
        }
    }

    // Coupon links open inside the app, every other link goes to the browser
    public final void openLink(String url) {
        // Example: a URL containing /media/coupon? with key=abc and an unused coupon stored under
        // that key opens CouponDetailFragment. If that coupon is used, BrowserFragment gets its
        // id. With no key, or no such coupon, the URL goes to an ACTION_VIEW intent.
        try {
            LinkedHashMap params = MessageUtils.parseQuery(url);
            if (params != null && url.contains("/media/coupon?")) {
                String key = (String) params.get("key");
                if (key == null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return;
                }
                Coupon coupon = Coupon.findByRandomKey(key);
                if (coupon != null) {
                    if (!coupon.isUsed()) {
                        replaceFragment(CouponDetailFragment.newInstance(coupon.getId()), null);
                        return;
                    }
                    replaceFragment(BrowserFragment.newInstance(coupon.getId(), false), null);
                    return;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the notice the same way readArguments does, then hands the stored row's
     * informationId to loadInformationById. On a miss it passes notificationId instead, so the
     * not-found branch of that method decides what happens next.
     */
    public final void loadSavedInformation(int notificationId, int brandId, int storeId, int noticeType) {
        Information info;
        if (brandId == 0) {
            info = Information.findSingleByStore(storeId, notificationId, noticeType);
        } else {
            info = Information.findSingleByIds(brandId, storeId, notificationId, noticeType);
        }
        if (info != null) {
            sendInformationUpdate(info);
            Information.markAsRead(info.getInformationId(), info.getStoreId(), info.getType());
            loadInformationById(info.getInformationId());
            return;
        }
        loadInformationById(notificationId);
    }

    @Override
    public final void bindViews(View view) {
        // Returns before binding when the fragment has no activity, because the title setup and
        // the TopActivity casts below need one.
        if (isDetached() || getActivity() == null) {
            return;
        }
        this.binding = ViewBinder.bindNoticeDetail(view);
        // The cast assumes the host is TopActivity; any other host activity throws
        // ClassCastException here.
        TopActivity topActivity = (TopActivity) getActivity();
        topActivity.hideFooter();
        if (detailFromTop == 2) {
            setupTitleBarWithSkip(getContext().getResources().getString(R.string.notice_type_notifi), true, false);
        } else if (detailFromTop == 1) {
            setupTitleBarWithSkip(getContext().getResources().getString(R.string.notice_type_notifi), true, false);
        } else if (detailFromTop == 4) {
            // Mode 4 sets up the bar directly, giving it a fixed title text and a click dispatcher
            // on backNavLayout, each only if that view exists in rootView.
            backNavLayout = rootView.findViewById(R.id.rl_back_nav);
            RelativeLayout skipLayout = rootView.findViewById(R.id.rl_skip);
            TextView tvTitleNav = rootView.findViewById(R.id.tv_title_nav);
            if (tvTitleNav != null) {
                MessageUtils.setText("お知らせ", tvTitleNav, false);
            }
            if (backNavLayout != null) {
                ViewHelper.showClickable(backNavLayout);
                backNavLayout.setOnClickListener(new ViewClickDispatcher(this, 7));
            }
        } else {
            setupTitleBarWithSkip(getContext().getResources().getString(R.string.user_notification_title), true, false);
        }
        // imageUrl must already be non-null, as readArguments or loadInformationById leave it; an
        // empty value hides the image container instead of loading.
        if (this.imageUrl.isEmpty()) {
            ((View) this.binding.fifth).setVisibility(View.GONE);
        } else {
            TopActivity parentActivity = (TopActivity) getActivity();
            View imageView = (View) this.binding.fourth;
            DisplayMetrics metrics = new DisplayMetrics();
            parentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // full screen width at a 16:9 ratio
            int widthPixels = metrics.widthPixels;
            // Example: a 1080-pixel-wide screen gives a height of 1080 * 9 / 16 = 607 after
            // integer division.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(widthPixels, widthPixels * 9 / 16));
            kotlin.text.f_2.loadImageWithProgress(getContext(), this.imageUrl, (android.widget.ImageView) this.binding.fourth, (android.widget.ProgressBar) this.binding.second);
        }

        loadContent();
    }

    public final void loadContent() {
        // Needs binding from bindViews. If the package lookup throws, userAgent keeps its initial
        // value and the rendering still goes ahead.
        String userAgent = new String();
        try {
            // Example: versionCode 42 gives the agent string android.reperater/42.
            userAgent = "android.reperater/" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }

        MessageUtils.setText(this.title, (TextView) this.binding.sixth, false);
        // The stored date is parsed with this pattern before it is formatted for display.
        MessageUtils.setText(ViewHelper.formatDate(this.date, "yyyy-MM-dd'T'HH:mm:ssZ"), (TextView) this.binding.third, false);
        ((View) binding.third).setVisibility(View.GONE);
        // The stored body is wrapped in this style block and an opening body tag, then closed, so
        // it renders with the app's font, colour and image width limit.
        String customCss = "<style type=\"text/css\"> body {font-size: 14px; font-family: \"ヒラギノ角ゴ Pro W3\";" + "word-wrap: normal | break-word;" + "color:#42474b;" + "max-width: 100%} " + "img {max-width: 100%;} " + "a:link {text-decoration: none;}" + "a{color:#00b5c8;} " + "</style><body>";
        ((android.webkit.WebView) binding.seventh).setBackgroundColor(0x00000000);

        // With the null base URL in the load below, the page is treated as about:blank, so
        // relative links in the body have no site to resolve against.
        String html_customCss = customCss + this.body + "</body>";
        ((android.webkit.WebView) binding.seventh).loadDataWithBaseURL(null, html_customCss, "text/html", "utf-8", null);
        ((android.webkit.WebView) binding.seventh).getSettings().setJavaScriptEnabled(true);
        ((android.webkit.WebView) binding.seventh).getSettings().setDomStorageEnabled(true);
        ((android.webkit.WebView) binding.seventh).getSettings().setUserAgentString(userAgent);
        ((android.webkit.WebView) binding.seventh).setWebViewClient(new WebNavigationClient(this, 6));
        ((android.webkit.WebView) binding.seventh).clearCache(true);
    }

    /**
     * Runs only with an active, connected network and isLoaded false, otherwise returning with no
     * message. A version above 0 asks for the single notice by id and store; otherwise it asks for
     * every notice changed since the saved information_last_update. Both chains run on a new
     * thread, deliver on the main thread, time out after 20 seconds, keep the first element that
     * passes the filter, and end in a subscriber built with this fragment and the ids.
     */
    public final void fetchInformation() {
        ConnectivityManager connManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && !isLoaded) {
            if (this.version > 0) {
                int notificationId = this.notificationId;
                int storeId = this.storeId;
                int noticeType = this.noticeType;
                App app = App.instance;
                Token token = Token.getCurrent();
                // Without a current token, a network-error toast is shown and no request is made.
                if (token == null) {
                    Toast.makeText(app.getApplicationContext(), app.getText(R.string.message_not_net_work), Toast.LENGTH_LONG).show();
                    return;
                }
                informationSubscription = app.getApiAdapter().create(InformationApi.class)
                        .getInformation(token.getToken(), notificationId, storeId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .timeout(20, TimeUnit.SECONDS)
                        .doOnNext(new ResponseHandler(app, 6))
                        .filter(new SyncDispatcher(27))
                        .first()
                        .map(new SyncDispatcher(26))
                        .doOnNext(new SyncDispatcher.Action(1))
                        .subscribe(new BadgeRefreshSubscriber(this, notificationId, storeId, noticeType, app));
                // Registering the subscription with App lets onDestroyView find and remove it.
                app.addSubscription(informationSubscription);
                return;
            }
            int notificationId = this.notificationId;
            int brandId = this.brandId;
            int storeId = this.storeId;
            int noticeType = this.noticeType;
            App app = App.instance;
            Token token = Token.getCurrent();
            if (token == null) {
                Toast.makeText(app.getApplicationContext(), app.getText(R.string.message_not_net_work), Toast.LENGTH_LONG).show();
                return;
            }
            SharedPrefs prefs = (SharedPrefs) App.storage.sharedPrefs;
            // lastUpdate is null when the key has never been stored, and that null is passed on to
            // the request.
            String lastUpdate = prefs.contains("information_last_update") ? prefs.getString("information_last_update", null) : null;
            informationSubscription = app.getApiAdapter().create(InformationApi.class)
                    .getInfomations(token.getToken(), lastUpdate)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .timeout(20, TimeUnit.SECONDS)
                    .doOnNext(new ResponseHandler(app, 7))
                    .filter(new EntityCheckFunc(2))
                    .first()
                    .map(new EntityCheckFunc(1))
                    .filter(new EntityCheckFunc(0))
                    .flatMap(new SyncDispatcher(29))
                    .doOnNext(new SyncDispatcher.Action(28))
                    .subscribe(new BadgeUpdateSubscriber(this, notificationId, brandId, storeId, noticeType, app));
            app.addSubscription(informationSubscription);
        }
    }

    @Override
    public final void onDestroyView() {
        // The fetch's answer is dropped with the view it would draw into; onViewCreated fetches
        // again.
        App.instance.subscriptions.remove(informationSubscription);
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Removes any posted refreshRunnable so that it does not run while the fragment is paused.
        this.handler.removeCallbacks(this.refreshRunnable);
        super.onPause();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding made here is only used to reach the root view; the binding field itself is
        // set in bindViews.
        View view = inflater.inflate(R.layout.repeater_fragment_notice_detail, container, false);
        rootView = (ViewGroup) ViewBinder.bindNoticeDetail(view).root;
        return rootView;
    }
}
