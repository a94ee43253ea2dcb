/*
 * Lists all stored shops in a RecyclerView with an ItemTouchHelper attached, and writes each
 * shop's position back as its display order when the save button is pressed. setupList builds a
 * ShopOrderAdapter over all stores and attaches the helper through a touch callback wrapping that
 * adapter. doSave later reads the adapter's stores list, so the order it saves is whatever that
 * list holds at the moment of the click.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;
import jp.alvorix.shoppass.genkisushi.ui.dialog.CommonDialog;

import adapter.ShopOrderAdapter;
import adapter.ShopOrderListener;
import adapter.ShopOrderTouchCallback;

import callback.DialogCallback;

import base.BaseFragment;

/**
 * 表示順 変更フラグメント
 */
public class ShopManagementFragment extends BaseFragment implements ShopOrderListener {

    /**
     * Set by the view binding class; it is null before binding and after unbind.
     */
    @BindView(R.id.recycle_shop_replacement)
    RecyclerView draggableShopReplacement;

    public ItemTouchHelper itemTouchHelper;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_shop_management;
    }

    @Override
    public final void setupList() {
        Resources resources = getContext().getResources();

        setupToolbar(resources.getString(R.string.title_fragment_shop_order), true, false);

        // The cast requires getAllStores to return an ArrayList, otherwise a ClassCastException is
        // thrown here.
        ArrayList<Store> listAll = (ArrayList<Store>) Store.getAllStores();
        // Passing this registers the fragment as the adapter's ShopOrderListener.
        ShopOrderAdapter adapter = new ShopOrderAdapter(getActivity(), listAll, this);

        draggableShopReplacement.setHasFixedSize(true);
        draggableShopReplacement.setAdapter(adapter);

        draggableShopReplacement.setLayoutManager(new LinearLayoutManager(getActivity()
                , RecyclerView.VERTICAL, false));

        // Wrapping the adapter in the callback and attaching the helper to the list is what
        // connects touch gestures on rows to this adapter.
        ShopOrderTouchCallback touchCallback = new ShopOrderTouchCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(draggableShopReplacement);
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void initArguments(Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.bt_save)
    public void doSave(){
        // One dialog reports both outcomes, and only its title and callback differ; the finally
        // block shows it either way.
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.hideCancelButton();

        try {

            ShopOrderAdapter adapter = (ShopOrderAdapter)draggableShopReplacement.getAdapter();
            ArrayList<Store> stores = adapter.stores;

            // The list position becomes the display order: if the list reads B, A, C, then B is
            // saved with 0, A with 1 and C with 2. Each store is saved separately, so if one save
            // throws, the stores before it keep their new order.
            for (int index=0; index<stores.size(); index++) {
                Store store = stores.get(index);

                store.setDisplayOrder(index);
                store.save();
            }

            // The callback that goes back to the previous screen is set only after every save has
            // succeeded.
            dialog.callback = new DialogCallback() {
                @Override
                public void onButtonClicked(int index) {
                    goBack();
                }

                @Override
                public void onCancelled() {

                }

                @Override
                public void onDismiss() {

                }
            };

            // 更新完了
            dialog.setTitleText(getString(R.string.update_order_success));

        } catch (Exception e) {
            // Any exception lands here, including a null adapter or a failed save, and switches
            // the title to the failure text.
            e.printStackTrace();

            // 更新失敗
            dialog.setTitleText(getString(R.string.update_order_fail));

        } finally {
            dialog.show();
        }

    }
}
