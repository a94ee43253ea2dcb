/*
 * Lets the member reorder their registered stores. bindViews loads the member's stores into a
 * RecyclerView through ShopReplacementAdapter, which also receives this fragment. It then attaches
 * an ItemTouchHelper, driven by an ItemTouchCallback wrapping that adapter, so rows can be moved
 * by touch. The button is wired to ActionClickListener action 13, and the fragment reads no
 * arguments and loads no data of its own.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.binding.FormBinding;
import app.ui.list.ItemTouchCallback;
import app.ui.list.ShopReplacementAdapter;
import click.ActionClickListener;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;

public class ShopManagementFragment extends BaseFragment {

    public static final int DEFAULT_SPAN = 0;
    public FormBinding binding;
    public ItemTouchHelper touchHelper;

    @Override
    public void readArguments(Bundle args) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) FormBinding.bindShopReplacement(inflater.inflate(R.layout.fragment_shop_management, container, false)).rootView;
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_management;
    }

    @Override
    public void bindViews(View view) {
        binding = FormBinding.bindShopReplacement(view);

        String title = getContext().getResources().getString(R.string.title_fragment_shop_order);

        setupTitleBarWithSkip(title, true, false);

        // The cast requires findMemberStores to return an ArrayList, or it throws
        // ClassCastException. The same list object goes to the adapter.
        ArrayList storeList = (ArrayList) Store.findMemberStores();

        ShopReplacementAdapter adapter = new ShopReplacementAdapter(getActivity(), storeList, this);
        ((RecyclerView) binding.content).setHasFixedSize(true);
        ((RecyclerView) binding.content).setAdapter(adapter);
        ((RecyclerView) binding.content).setLayoutManager(new LinearLayoutManager(getActivity()));

        ItemTouchCallback touchCallback = new ItemTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(touchCallback);
        // Kept in a field so the helper stays reachable from the fragment after bindViews returns.
        touchHelper = helper;

        // Attach the drag helper to the list (the helper detaches itself from any previous list
        // first, and does nothing when it is already on this one).
        helper.attachToRecyclerView((RecyclerView) binding.content);

        ((Button)binding.button).setOnClickListener(new ActionClickListener(this, 13));
    }

    @Override
    public void loadData() {
    }
}
