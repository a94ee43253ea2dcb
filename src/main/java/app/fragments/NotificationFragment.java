/*
 * Lists notices in a RecyclerView: either the general store-notice list or the informations of one
 * store, chosen by the KEY_NEW_TOP argument. onCreate calls Information.fetchInformations.
 * bindViews builds an empty adapter with a vertical layout and a divider and registers a receiver
 * for the information_update action. Each onResume loads the chosen list into the adapter through
 * the presenter's view reference. loadData creates the presenter and sets its view to this
 * fragment, so onResume depends on loadData having run first. The receiver is unregistered again
 * in onDestroyView.
 */
package app.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import errors.ErrorReporter;
import app.presenters.NotificationPresenter;
import app.core.HandsetEventReceiver;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.ui.list.StoreNoticeAdapter;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import app.binding.LayoutBinding;

public class NotificationFragment extends BaseFragment<NotificationPresenter> implements ErrorReporter {

    public LayoutBinding recyclerLayout;
    /**
     * After each onResume this holds the same list instance as adapter.items.
     */
    public List notifications;
    public StoreNoticeAdapter adapter;
    public int storeId;
    public boolean isNewTop;
    public IntentFilter receiverFilter;
    public HandsetEventReceiver updateReceiver;

    @Override
    public final void readArguments(Bundle bundle) {
        // Missing keys read as 0 and false, which selects the per-store branch with store 0.
        storeId = bundle.getInt("KEY_STORE_ID");
        isNewTop = bundle.getBoolean("KEY_NEW_TOP");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Information.fetchInformations();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) LayoutBinding.bindNotificationList(
                inflater.inflate(R.layout.fragment_user_notification, container, false)).b;
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example if bindViews never ran; the empty catch swallows that and
            // any other exception.
            getActivity().unregisterReceiver(updateReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both branches refresh the list the same way and differ only in the source: the
        // store-notice list here, or getStoreInformations for storeId below.
        if (isNewTop) {
            NotificationPresenter notificationPresenter = (NotificationPresenter) presenter;
            notificationPresenter.checkViewAttached();
            List list = Information.getStoreNoticeList();
            // loadData sets the presenter's view to this fragment. The list is assigned to the
            // adapter by reference, and notifyDataSetChanged then redraws every row.
            NotificationFragment fragment = (NotificationFragment) notificationPresenter.view;
            fragment.notifications = list;
            StoreNoticeAdapter noticeAdapter = fragment.adapter;
            noticeAdapter.items = list;
            noticeAdapter.notifyDataSetChanged();
            return;
        }
        NotificationPresenter notificationPresenter = (NotificationPresenter) presenter;
        int id = storeId;
        notificationPresenter.checkViewAttached();
        List list = Information.getStoreInformations(id);
        NotificationFragment fragment = (NotificationFragment) notificationPresenter.view;
        fragment.notifications = list;
        StoreNoticeAdapter noticeAdapter = fragment.adapter;
        noticeAdapter.items = list;
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_user_notification;
    }

    @Override
    public final void loadData() {
        // A new presenter is made on each call, so its view must be set again here every time.
        presenter = new NotificationPresenter();
        presenter.view = this;
    }

    @Override
    public final void bindViews(View view) {
        recyclerLayout = LayoutBinding.bindNotificationList(view);

        if (isNewTop) {
            // New-top mode uses a literal title instead of the user_notification_title resource.
            setupTitleBarWithSkip("お知らせ", true, false);
        } else {
            Resources resources = getContext().getResources();
            String string = resources.getString(R.string.user_notification_title);
            setupTitleBarWithSkip(string, true, false);
        }

        TopActivity activity = (TopActivity) getActivity();
        activity.hideFooter();

        Context context = getContext();
        StoreNoticeAdapter storeNoticeAdapter = new StoreNoticeAdapter();
        // The list starts empty; rows appear only after onResume supplies data.
        List arrayList = new ArrayList();
        storeNoticeAdapter.items = arrayList;
        LayoutInflater inflater = LayoutInflater.from(context);
        storeNoticeAdapter.source = inflater;
        this.adapter = storeNoticeAdapter;
        ((RecyclerView) recyclerLayout.c).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) recyclerLayout.c;
        getContext();
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        adapter.context = this;
        ((RecyclerView) recyclerLayout.c).setAdapter(adapter);

        RecyclerView recyclerView1 = (RecyclerView) recyclerLayout.c;
        Context context1 = getContext();
        DividerItemDecoration div = new DividerItemDecoration(context1, RecyclerView.VERTICAL);
        // Reads the theme's listDivider drawable for the divider, then recycles the TypedArray,
        // which must be returned after use.
        int[] attrs = new int[]{android.R.attr.listDivider};
        TypedArray ta = context1.obtainStyledAttributes(null, attrs);
        div.setDrawable(ta.getDrawable(0));
        ta.recycle();
        recyclerView1.addItemDecoration(div);

        // The receiver and filter are kept in fields so that onDestroyView unregisters the same
        // receiver instance that was registered here.
        updateReceiver = new HandsetEventReceiver(this, 6);
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("information_update");
        getActivity().registerReceiver(updateReceiver, receiverFilter, 4);
    }
}
