/*
 * Routes one broadcast to one of three kinds of target chosen at construction. With kind 5 or 6
 * only the "information_update" action is acted on: kind 5 asks a MainShopFragment to refresh its
 * information, and kind 6 reloads a NotificationFragment's notice list from Information and pushes
 * it to the adapter. Any other kind treats the target as a BeaconScanner2 and turns Bluetooth
 * state changes and screen-on events into empty messages on the scanner's handler. No state is
 * kept between broadcasts beyond the two fields set in the constructor.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.fragments.MainShopFragment;
import app.fragments.NotificationFragment;
import app.presenters.NotificationPresenter;
import app.ui.list.StoreNoticeAdapter;

import java.util.List;

import jp.selnerex.android.ble.beacon.BeaconScanner2;
import jp.alvorix.shoppass.genkisushi.models.object.Information;
import app.presenters.BasePresenter;

/**
 * Broadcast receiver whose handling of an intent is chosen by {@link #kind}.
 */
public final class HandsetEventReceiver extends BroadcastReceiver {

    /**
     * kind selects the type of target: 5 MainShopFragment, 6 NotificationFragment, and any other
     * value BeaconScanner2. A target of the wrong type throws ClassCastException.
     */
    public final int kind;

    /**
     * The object that handles the broadcast.
     */
    public Object target;

    /**
     * target is stored as given and can be reassigned later because the field is not final; its
     * type is checked only by the cast when a broadcast arrives.
     */
    public HandsetEventReceiver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        String intentAction;
        switch (this.kind) {
            case 5:
                if (intent.getAction().equals("information_update")) {
                    ((MainShopFragment) target).refreshInformation();
                }
                break;
            case 6:
                String action = intent.getAction();
                if (action.equals("information_update")) {
                    NotificationFragment notificationFragment = (NotificationFragment) this.target;
                    // isNewTop chooses between the store notice list and the informations for
                    // storeId. Both paths call checkViewAttached first, then give the same list to the fragment
                    // and the adapter before calling notifyDataSetChanged().
                    if (notificationFragment.isNewTop) {
                        BasePresenter presenter = (NotificationPresenter) notificationFragment.presenter;
                        presenter.checkViewAttached();
                        List list = Information.getStoreNoticeList();
                        // The list is written to whatever presenter.view holds, cast to
                        // NotificationFragment, and not directly to notificationFragment.
                        NotificationFragment view = (NotificationFragment) presenter.view;
                        view.notifications = list;
                        StoreNoticeAdapter adapter = view.adapter;
                        adapter.items = list;
                        adapter.notifyDataSetChanged();
                        break;
                    } else {
                        BasePresenter presenter = (NotificationPresenter) notificationFragment.presenter;
                        int storeId = notificationFragment.storeId;
                        presenter.checkViewAttached();
                        List list = Information.getStoreInformations(storeId);
                        NotificationFragment view = (NotificationFragment) presenter.view;
                        view.notifications = list;
                        StoreNoticeAdapter adapter = view.adapter;
                        adapter.items = list;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                // Reached only when the action is not information_update; the breaks above already
                // leave the switch in the handled case, so both paths end onReceive.
                return;

            default:
                BeaconScanner2 beaconScanner = (BeaconScanner2) this.target;
                Handler h = beaconScanner.handler;

                // Actions are compared with the constant first, so an intent with no action
                // matches nothing in this branch and sends no message.
                intentAction = intent.getAction();
                String intentVersionKey = BluetoothAdapter.ACTION_STATE_CHANGED;

                if (intentVersionKey.equals(intentAction)) {
                    // Integer.MIN_VALUE as the default matches none of the states below, so a
                    // missing extra sends nothing; STATE_TURNING_ON also sends nothing.
                    int intExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, /* defaultValue = */Integer.MIN_VALUE);
                    if (intExtra == BluetoothAdapter.STATE_ON) {
                        h.sendEmptyMessage(1006);
                    } else if (intExtra == BluetoothAdapter.STATE_OFF ||
                            intExtra == BluetoothAdapter.STATE_TURNING_OFF) {
                        h.sendEmptyMessage(1004);
                    }
                } else if (Intent.ACTION_SCREEN_ON.equals(intentAction)){
                    h.sendEmptyMessage(1003);
                } else if (Intent.ACTION_SCREEN_OFF.equals(intentAction)){}
        }
    }
}
