package app.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.binding.FormBinding;
import app.ui.list.ItemTouchCallback;
import app.ui.list.ShopReplacementAdapter;
import click.ActionClickListener;
import dragdrop.DragGestureListener;
import dragdrop.DragHelper;
import dragdrop.DragTouchListener;
import dragdrop.PendingAnimation;
import gesture.GestureHelper;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.models.object.Store;

/**
 * Screen for reordering the member's saved stores by dragging items in a list.
 */
public class ShopManagementFragment extends BaseFragment {

    public static final int DEFAULT_SPAN = 0;
    public FormBinding binding;
    public DragHelper touchHelper;

    @Override
    public void readArguments(Bundle args) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) FormBinding.bind(inflater.inflate(R.layout.fragment_shop_management, container, false)).rootView;
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_management;
    }

    @Override
    public void bindViews(View view) {
        binding = FormBinding.bind(view);

        String title = getContext().getResources().getString(R.string.title_fragment_shop_order);

        setupTitleBarWithSkip(title, true, false);

        // The adapter receives the list of member stores; drag moves reorder that list through the
        // touch callback.
        ArrayList storeList = (ArrayList) Store.findMemberStores();

        ShopReplacementAdapter adapter = new ShopReplacementAdapter(getActivity(), storeList, this);
        ((RecyclerView) binding.content).setHasFixedSize(true);
        ((RecyclerView) binding.content).setAdapter(adapter);
        ((RecyclerView) binding.content).setLayoutManager(new LinearLayoutManager(getActivity()));

        ItemTouchCallback touchCallback = new ItemTouchCallback(adapter);
        DragHelper helper = new DragHelper(touchCallback);
        touchHelper = helper;

        // Attach the drag helper to the list, detaching it from any previous list first
        RecyclerView content = (RecyclerView) binding.content;
        // Attaching is skipped when the helper is already on this list, so a second attach does
        // not add its listeners twice.
        RecyclerView attached = helper.recyclerView;
        if (attached != content) {
            DragTouchListener touchListener = helper.touchListener;
            // Before moving to a new list, the helper removes its decoration and touch listener,
            // drops itself from the attach listeners, clears pending animations, the selection,
            // velocity tracker and gesture detector, so no old state or listener stays behind.
            if (attached != null) {
                attached.X(helper);
                RecyclerView previous = helper.recyclerView;
                previous.v.remove(touchListener);
                if (previous.w == touchListener) {
                    previous.w = null;
                }
                ArrayList attachListeners = helper.recyclerView.H;
                if (attachListeners != null) {
                    attachListeners.remove(helper);
                }
                ArrayList animations = helper.recoverAnimations;
                // Each pass reads index 0 without removing it, so clearView runs size() times on
                // the same first holder; the list is emptied afterwards.
                for (int i = animations.size() - 1; i >= 0; i--) {
                    PendingAnimation animation = (PendingAnimation) animations.get(0);
                    helper.callback.clearView(animation.viewHolder);
                }
                animations.clear();
                helper.selected = null;
                VelocityTracker tracker = helper.velocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                    helper.velocityTracker = null;
                }
                DragGestureListener gestureListener = helper.gestureListener;
                if (gestureListener != null) {
                    gestureListener.enabled = false;
                    helper.gestureListener = null;
                }
                if (helper.gestureDetector != null) {
                    helper.gestureDetector = null;
                }
            }
            helper.recyclerView = content;
            Resources resources = content.getResources();
            // Swipe velocity limits come from dimension resources and touch slop from the platform
            // configuration, so drag thresholds scale with screen density.
            helper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
            helper.maxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
            helper.touchSlop = ViewConfiguration.get(helper.recyclerView.getContext()).getScaledTouchSlop();
            // The decoration and touch listener are added first, then the helper registers as
            // attach listener and creates its gesture detector last, since the detector needs the
            // list's context.
            helper.recyclerView.g(helper);
            helper.recyclerView.v.add(touchListener);
            RecyclerView current = helper.recyclerView;
            if (current.H == null) {
                current.H = new ArrayList<>();
            }
            current.H.add(helper);
            helper.gestureListener = new DragGestureListener(helper);
            helper.gestureDetector = new GestureHelper(helper.recyclerView.getContext(), helper.gestureListener);
        }

        ((Button)binding.button).setOnClickListener(new ActionClickListener(this, 13));
    }

    @Override
    public void loadData() {
    }
}
