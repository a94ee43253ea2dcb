/*
 * Shows a store's menu as a horizontal list of cuisine genres and opens a detail screen when a
 * genre is clicked. readArguments stores the store id. loadData shows progress and starts an
 * asynchronous menu request whose result comes back through onLoadMenuFinished or onError.
 * setupViews builds the adapter that this result fills. Genre clicks arrive as ActionEvent posts
 * on the Otto bus that is handed to the adapter.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.GenreAdapter;
import base.BaseFragment;
import com.squareup.otto.Subscribe;
import butterknife.BindView;
import helpers.MessageUtils;
import config.ApiConfig;
import app.events.ActionEvent;
import app.util.ViewHelper;
import presenters.MenuPresenter;
import views.MenuView;

import java.util.concurrent.TimeUnit;

import jp.alvorix.shoppass.genkisushi.App;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.models.object.Token;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Genre;
import jp.alvorix.shoppass.genkisushi.models.object.menu.Menu;
import jp.alvorix.shoppass.genkisushi.models.object.menu.MenuErrorAction;
import jp.alvorix.shoppass.genkisushi.models.object.menu.MenuSubscriber;
import jp.alvorix.shoppass.genkisushi.networks.api.MenuApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodFragment extends BaseFragment <MenuPresenter> implements MenuView{

    public GenreAdapter adapter;
    /**
     * Store id from the "KEY_STORE_ID" argument; it stays 0 if readArguments has not run before
     * loadData or setupViews.
     */
    public int storeId;

    @BindView(R.id.recycle_cuisine)
    RecyclerView recyclerCuisie;

    @Override
    public final void loadData() {
        showProgress();
        MenuPresenter menuPresenter = new MenuPresenter();
        presenter = menuPresenter;
        // The view is assigned before checkViewAttached so the check sees this fragment; the
        // presenter is also kept in the inherited presenter field.
        menuPresenter.view = this;
        int storeId = this.storeId;
        menuPresenter.checkViewAttached();
        MenuView view = (MenuView) menuPresenter.view;
        // Request the store's menu and deliver the result to this view
        App app = App.instance;
        Token token = app.getToken();
        // The request runs on a new thread and its results are delivered on the main thread, so
        // MenuSubscriber can touch views. It fails with a timeout after ApiConfig.TIMEOUT seconds,
        // and doOnError runs MenuErrorAction before the error reaches the subscriber.
        Subscription subscription = app.getApiAdapter().create(MenuApi.class).getMenus(storeId, token.getToken())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .timeout(ApiConfig.TIMEOUT.intValue(), TimeUnit.SECONDS).doOnError(new MenuErrorAction(app))
                .subscribe(new MenuSubscriber(view));
        // The subscription is held in the app-wide set rather than by this fragment.
        app.subscriptions.add(subscription);
    }

    @Override
    public final void setupViews() {
        Information.getStoreInformations(storeId).size();

        String title = getContext().getResources().getString(R.string.title_fragment_cuisine);
        setStoreTitle(storeId,title);

        ViewHelper.show(getMainActivity().contentLayout);

        getMainActivity().updateFooterTabs(R.id.rl_food_details);
        adapter = new GenreAdapter(getContext(), this.bus);
        recyclerCuisie.setHasFixedSize(true);
        // Orientation 0 is RecyclerView.HORIZONTAL, so genres scroll sideways without reversed
        // layout.
        recyclerCuisie.setLayoutManager(new LinearLayoutManager(getContext(),0,false));
        recyclerCuisie.setAdapter(adapter);
    }
    @Override
    public final int getLayoutId() {
        return R.layout.repeater_fragment_cuisine;
    }

    @Override
    public final void readArguments(Bundle getData) {
        this.storeId = getData.getInt("KEY_STORE_ID");
    }

    @Override
    public final void onLoadMenuFinished(Menu menu) {
        // Progress is hidden before the readiness check, so it is dismissed even when the result
        // is dropped.
        hideProgress();
        if(!isViewReady) return;
        {
            // A null menu leaves the adapter's previous content unchanged.
            if(null != menu) {
                adapter.menu = menu;
                adapter.genres = menu.getGenres();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onError(int what, int cause) {
        hideProgress();
        kotlin.text.f_2.showApiError(getContext(), cause);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onItemClick(ActionEvent event) {
        // Only kind 19 is handled; every other event kind is ignored.
        switch (event.kind) {
            // a cuisine genre was clicked
            case 19:
                Genre genre = (Genre) event.payload;
                // A missing payload opens nothing.
                if(null == genre) return;

                FoodDetailFragment fragment = new FoodDetailFragment();
                Bundle args = new Bundle();
                // The genre travels to the detail fragment as a Parcelable under the "PUT_GENRE"
                // key.
                args.putParcelable("PUT_GENRE", genre);
                fragment.setArguments(args);
                openFragment(fragment,null);
                break;
        }
    }
}
