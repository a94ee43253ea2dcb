/*
 * Shows a list of Information notices in a RecyclerView. readArguments takes the store id and a
 * flag. initViews builds the header, list and adapter and registers a receiver for the
 * "information_update" action. On every resume the flag selects either the top list or the list
 * for the store, which goes through the presenter back into showInformation and then into the
 * adapter. Because showInformation uses the adapter, initViews has to run before the first resume;
 * the receiver is removed again in onDestroyView.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Information;

import k6.ItemListener;
import k6.NotificationAdapter;

import q6.BaseFragment;
import q6.UpdateReceiver;

import notification.NotificationView;

import t6.FragmentPresenter;
import t6.Presenter;

import u6.SpacingDecoration;

public class UserNotificationFragment extends BaseFragment<FragmentPresenter> implements NotificationView, ItemListener {

    /**
     * Created in initViews; showInformation writes into it, so it must exist before any list
     * arrives.
     */
    public NotificationAdapter notificationAdapter;
    /**
     * The last list passed to showInformation, shared by reference with the adapter's noticeList.
     */
    public List<Information> informationList;

    /**
     * Filled by UserNotificationFragment_ViewBinding and null again after unbind.
     */
    @BindView(R.id.recycle_notification)
    RecyclerView recycleNotice;

    //from notice arguments
    public int storeId;
    /**
     * Picks both the header text in initViews and which list onResume loads.
     */
    public boolean showNewTop;

    /**
     * A new instance is registered in each initViews call and unregistered in onDestroyView, so
     * registration follows the view's lifetime.
     */
    public UpdateReceiver updateReceiver;
    public IntentFilter updateFilter;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_user_notification;
    }

    @Override
    public final void initViews() {

        // With showNewTop a fixed literal title is used; otherwise the title comes from the string
        // resource.
        if(showNewTop)
        {
            setHeader("お知らせ", true, false);
        }else {
            setHeader(getContext().getResources().getString(R.string.user_notification_title), true, false);
        }
        // Called after setHeader, so the header values are already set when the parent activity
        // updates.
        getParentActivity().updateHeader();
        Context context = getContext();
        notificationAdapter = new NotificationAdapter(context);
        //adjust Recycle view
        recycleNotice.setHasFixedSize(true);
        // LinearLayoutManager's default orientation gives a single vertical list.
        recycleNotice.setLayoutManager(new LinearLayoutManager(getContext()));
        notificationAdapter.itemListener = this;
        recycleNotice.setAdapter(notificationAdapter);
        recycleNotice.addItemDecoration(new SpacingDecoration(getContext()));

        //listen for information updates
        updateReceiver = new UpdateReceiver(this);
        // The filter matches only broadcasts whose action is exactly "information_update".
        updateFilter = new IntentFilter();
        updateFilter.addAction("information_update");
        // Registered on the activity, and onDestroyView unregisters it from the same activity.
        getActivity().registerReceiver(updateReceiver, updateFilter);

    }

    @Override
    public final void createPresenter() {
        // presenter.view points back at this fragment, and onResume casts it to NotificationView
        // to deliver lists.
        presenter = new FragmentPresenter();
        presenter.view = this;
    }

    @Override
    public final void showInformation(List<Information> informationList1) {
        // Replaces the earlier list rather than appending to it.
        informationList = informationList1;
        notificationAdapter.noticeList = informationList;
        notificationAdapter.c();
    }

    @Override
    public final void readArguments(Bundle args) {
        // Bundle returns 0 for a missing KEY_STORE_ID and false for a missing KEY_NEW_TOP, so
        // empty arguments load the store-0 list.
        storeId = args.getInt("KEY_STORE_ID");
        showNewTop = args.getBoolean("KEY_NEW_TOP");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, which the fragment lifecycle places before onResume queries
        // Information.
        Information.prepare();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any exception is ignored so view teardown continues.
        try {
            getActivity().unregisterReceiver(updateReceiver);
        }catch (Exception e){}
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, so the list reloads each time the fragment comes back. Example:
        // showNewTop false and storeId 12 loads Information.getListByStore(12).
        if(showNewTop)
        {
            Presenter notificationPresenter = presenter;
            notificationPresenter.checkViewAttached();
            List<Information> list = Information.getTopList();
            ((NotificationView) notificationPresenter.view).showInformation(list);
        }else {
            Presenter notificationPresenter = presenter;
            int id = storeId;
            notificationPresenter.checkViewAttached();
            List<Information> list = Information.getListByStore(id);
            ((NotificationView) notificationPresenter.view).showInformation(list);
        }
    }
}
