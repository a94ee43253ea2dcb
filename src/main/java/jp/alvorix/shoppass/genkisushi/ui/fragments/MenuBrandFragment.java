/*
 * Shows a store's menu genres in a horizontal list and opens a food detail screen when a genre is
 * chosen. onLoadData creates a MenuPresenter once and fetches the store's menu off the main thread
 * with the app token. The result goes to a MenuSubscriber that holds this fragment as its
 * MenuView, whose onLoadMenuFinished fills the adapter and whose onError reports failures.
 * ActionEvents of kind 19 from the shared bus are logged to Firebase Analytics and replace this
 * screen with FoodDetailFragment.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Genre;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Menu;
import jp.alvorix.shoppass.genkisushi.models.object.menu.MenuErrorAction;
import jp.alvorix.shoppass.genkisushi.models.object.menu.MenuSubscriber;
import jp.alvorix.shoppass.genkisushi.networks.api.MenuApi;

import base.BaseFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import views.MenuView;

import presenters.MenuPresenter;
import app.presenters.BasePresenter;

import helpers.AnalyticsHelper;

import config.ApiConfig;

import app.events.ActionEvent;

import com.squareup.otto.Subscribe;

import adapters.GenreAdapter;

import kotlin.text.f_2;

public class MenuBrandFragment extends BaseFragment<MenuPresenter> implements MenuView {

    @BindView(R.id.recycle_cuisine)
    RecyclerView recyclerCuisie;
    public GenreAdapter adapter;
    public int storeId;

    @Override
    public final void readArguments(Bundle arguments) {
        // getInt yields 0 when KEY_STORE_ID is absent, so the menu request would then ask for
        // store 0.
        this.storeId = arguments.getInt("KEY_STORE_ID");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_menu_brand;
    }

    @Override
    public final void setupViews() {
        setActionBarTitle("\u30e1\u30cb\u30e5\u30fc", true, false);

        // A fixed size lets the list skip re-measuring itself when the adapter contents change.
        // The LinearLayoutManager makes the genres scroll sideways.
        recyclerCuisie.setHasFixedSize(true);
        recyclerCuisie.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerCuisie.setAdapter(adapter);
    }

    @Override
    public final void onLoadData() {
        BasePresenter presenter = this.presenter;
        // The presenter is kept in a field, so a later call, such as after the view is recreated,
        // only reattaches this fragment as its view instead of requesting the menu again.
        if (presenter == null) {
            showLoading();
            BasePresenter menuPresenter = new MenuPresenter();
            this.presenter = menuPresenter;
            menuPresenter.view = this;
            int storeId = this.storeId;
            menuPresenter.checkViewAttached();
            MenuView menuView = (MenuView) menuPresenter.view;
            App app = App.instance;
            Token token = app.getToken();
            // The request runs on a new thread, delivers on the main thread, and times
            // out after ApiConfig.TIMEOUT seconds.
            Subscription subscription = app.getApiAdapter().create(MenuApi.class).getGekiMenus(storeId, token.getToken())
                    .subscribeOn(Schedulers.newThread())
                    .timeout(ApiConfig.TIMEOUT.intValue(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new MenuErrorAction(app))
                    .subscribe(new MenuSubscriber(menuView));
            app.subscriptions.add(subscription);
        } else {
            ((MenuPresenter) presenter).view = this;
        }
    }

    @Override
    public final void onLoadMenuFinished(Menu menu) {
        this.hideLoading();
        // The loading indicator is hidden first, so it clears even when the view is not ready and
        // the result is dropped.
        if (!isViewReady) {
            return;
        }
        // A null menu leaves the adapter's current menu and genres unchanged.
        if (menu != null) {
            adapter.menu = menu;
            adapter.genres = menu.getGenres();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews attaches this adapter, so the adapter must exist before setupViews runs. It
        // is given the same bus this fragment subscribes to.
        adapter = new GenreAdapter(getContext(), bus);
    }

    @Subscribe
    public void onItemClick(ActionEvent event) {
        // 19: click on a genre item
        if (event.kind == 19) {
            // A kind-19 event must carry a Genre payload, or this cast throws ClassCastException.
            // A null payload is ignored.
            Genre genre = (Genre) event.payload;
            if (genre != null) {
                // Ids are logged as strings, so storeId 12 becomes "12", alongside a fixed member
                // status of "0".
                String storeId = String.valueOf(this.storeId);
                String menuId = String.valueOf(genre.getId());
                FirebaseAnalytics analytics = AnalyticsHelper.firebaseAnalytics;
                Bundle bundle = new Bundle();
                bundle.putString("member_status", "0");
                bundle.putString("bland_id", storeId);
                bundle.putString("menu_category_id", menuId);
                AnalyticsHelper.firebaseAnalytics.logEvent("select_bland_menu_category", bundle);

                FoodDetailFragment fr = new FoodDetailFragment();
                Bundle args = new Bundle();
                // The genre goes to the detail fragment as a Parcelable argument under PUT_GENRE.
                args.putParcelable("PUT_GENRE", genre);
                fr.setArguments(args);
                replaceFragment(fr, null);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onError(int type, int errorCode) {
        this.hideLoading();
        // Only errorCode decides the message shown; type is not used here.
        f_2.showApiError(getContext(), errorCode);
    }
}
