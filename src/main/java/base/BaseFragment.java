package base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import dispatch.ActionDispatcher;

import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import app.presenters.BasePresenter;

/**
 * The base of the older screens (ui/fragments): the live app.fragments.BaseFragment does the work
 * (layout, cover, title bar, back, web view, fragment replacing); this binds the ButterKnife
 * fields and calls the older screens' hooks once the view exists.
 */
public abstract class BaseFragment<P extends BasePresenter> extends app.fragments.BaseFragment<P> {
    public Unbinder unbinder;
    public Bundle savedState;

    /** The event bus (the live base's page tracker), registered while the screen is resumed. */
    public ActionDispatcher bus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so bus is whatever pageTracker holds by then. Both names
        // refer to the same object.
        bus = pageTracker;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Stored before the super call, so it is already set if that call leads to bindViews. It
        // is null on a first creation.
        savedState = savedInstanceState;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void readArguments(@NonNull Bundle bundle) {
    }

    @Override
    public void bindViews(@NonNull View view) {
        // Binding comes first so every hook below sees its ButterKnife fields. The presenter
        // exists before the restore and data hooks run.
        unbinder = ButterKnife.bind(this, view);
        createPresenter();
        onRestore(savedState);
        onInitData(savedState);
        initView(getArguments());
        initActionBar();
        setupToolbar();
        setupViews();
        initViews();
        populateViews();
        initData();
    }

    @Override
    public void loadData() {
        onLoadData();
    }

    @Override
    public void onDestroyView() {
        // cleanUp runs before super, while the views still exist.
        cleanUp();
        super.onDestroyView();
    }

    @Override
    public void handleBackPress() {
        // Routed through onBackPressed so a screen can override it. goBack always takes the base
        // behaviour.
        onBackPressed();
    }

    // The older screens' hooks, called in this order by bindViews, loadData and onDestroyView.
    public void createPresenter() {
    }

    public void onRestore(Bundle savedInstanceState) {
    }

    public void onInitData(Bundle savedInstanceState) {
    }

    public void initView(Bundle arguments) {
    }

    public void initActionBar() {
    }

    public void setupToolbar() {
    }

    public void setupViews() {
    }

    public void initViews() {
    }

    public void populateViews() {
    }

    public void initData() {
    }

    public void onLoadData() {
    }

    public void cleanUp() {
    }

    /** Back: the live base's (pops the back stack, or asks first when there are unsaved changes). */
    public void onBackPressed() {
        super.handleBackPress();
    }

    public final void goBack() {
        // Skips any onBackPressed override.
        super.handleBackPress();
    }

    /** The screen after the current flow: the home screen. */
    public final void goToNextScreen() {
        openFirstFragment();
    }

    /** The title bar: title, back button, right button. */
    public final void setActionBarTitle(String title, boolean btLeft, boolean btRight) {
        setupTitleBarWithSkip(title, btLeft, btRight);
    }

    public final void initToolbar(String title, boolean btLeft, boolean btRight) {
        setupTitleBarWithSkip(title, btLeft, btRight);
    }

    public final void setNavigationTitle(String title, boolean btLeft, boolean btRight) {
        setupTitleBarWithSkip(title, btLeft, btRight);
    }

    public final void setHeader(String title, boolean btLeft, boolean btRight) {
        setupTitleBarWithSkip(title, btLeft, btRight);
    }

    /** The store toolbar (home, notices, settings) with the screen's title. */
    public final void setStoreTitle(int storeId, String title) {
        setupCouponToolbar(storeId, title);
    }

    public final TopActivity getHostActivity() {
        // Throws ClassCastException when hosted by another activity. Returns null when detached.
        return (TopActivity) getActivity();
    }

    public final TopActivity getBaseActivity() {
        return (TopActivity) getActivity();
    }

    public final TopActivity getMainActivity() {
        return (TopActivity) getActivity();
    }

    public final void loadWebView(android.webkit.WebView webView, String url, int storeId, boolean cacheMode) {
        setupWebView(webView, url, storeId, cacheMode);
    }

    /** The loading cover over the screen. */
    public final void showLoading() {
        showCover();
    }

    public final void hideLoading() {
        hideCover();
    }

    public final void showProgress() {
        showCover();
    }

    public final void hideProgress() {
        hideCover();
    }

    public final void openFragment(app.fragments.BaseFragment fragment, String tag) {
        replaceFragment(fragment, tag);
    }

    /** A hook a screen calls before it attaches its list adapter; nothing to do here. */
    public void prepareViews() {
    }

    /** Releases the ButterKnife bindings of the view. */
    public final void releaseViews() {
        // Cleared after unbinding, so a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
