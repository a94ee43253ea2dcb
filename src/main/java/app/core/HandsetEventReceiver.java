package app.core;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.deploygate.service.IDeployGateSdkService;
import com.google.firebase.messaging.FirebaseMessaging;

import app.delegate.BroadcastCallback;
import app.fragments.MainShopFragment;
import app.fragments.NotificationFragment;
import app.power.ChargingMonitor;
import app.presenters.NotificationPresenter;
import app.tasks.PostedTask;
import app.ui.list.StoreNoticeAdapter;

import java.util.List;

import jp.selnerex.android.ble.beacon.BeaconScanner2;
import jp.alvorix.shoppass.genkisushi.models.object.Information;

/**
 * Broadcast receiver whose handling of an intent is chosen by {@link #kind}.
 */
public final class HandsetEventReceiver extends BroadcastReceiver {

    /**
     * Kind 0 with no target; onReceive then does nothing because of its null check.
     */
    public HandsetEventReceiver() {
        super();
        this.kind = 0;
    }

    /**
     * target must be a HelpFragment; the receiver is registered on that fragment's messaging
     * context.
     */
    public void registerConnectivityReceiver() {
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        final Context context = ((HelpFragment) this.target).messaging.b;
        context.registerReceiver(this, filter);
    }

    /**
     * kind selects the type of target: 0 HelpFragment, 1 r_2, 2 h_2, 3 BroadcastCallback, 4
     * ChargingMonitor, 5 MainShopFragment, 6 NotificationFragment, and any other value
     * BeaconScanner2. A target of the wrong type throws ClassCastException.
     */
    public final int kind;

    /**
     * Not final, because kind 0 clears it once the receiver has unregistered itself.
     */
    public Object target;

    public HandsetEventReceiver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        String intentAction;
        switch (this.kind) {
            case 2:
                // Only this case tolerates a null intent. Cases 5 and 6 call equals on the action,
                // so they require an intent that has an action.
                if (intent == null) {
                    return;
                }

                com.deploygate.sdk.h_2 sdk = (com.deploygate.sdk.h_2) this.target;
                if (!sdk.b.b) {
                    return;
                }

                // The package is set explicitly because bindService rejects implicit intents from
                // API 21 on. BIND_AUTO_CREATE starts the service if it is not already running.
                sdk.a.bindService(
                        new Intent(IDeployGateSdkService.class.getName()).setPackage("com.deploygate"),
                        new com.deploygate.sdk.g_2(sdk, false),
                        Context.BIND_AUTO_CREATE);
                break;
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
                    // storeId. Both paths call I0 first, then give the same list to the fragment
                    // and the adapter before calling c().
                    if (notificationFragment.isNewTop) {
                        androidx.core.app.w_2 presenter = (NotificationPresenter) notificationFragment.presenter;
                        presenter.I0();
                        List list = Information.getStoreNoticeList();
                        NotificationFragment view = (NotificationFragment) presenter.a;
                        view.informations = list;
                        StoreNoticeAdapter adapter = view.adapter;
                        adapter.items = list;
                        adapter.c();
                        break;
                    } else {
                        androidx.core.app.w_2 presenter = (NotificationPresenter) notificationFragment.presenter;
                        int storeId = notificationFragment.storeId;
                        presenter.I0();
                        List list = Information.getStoreInformations(storeId);
                        NotificationFragment view = (NotificationFragment) presenter.a;
                        view.informations = list;
                        StoreNoticeAdapter adapter = view.adapter;
                        adapter.items = list;
                        adapter.c();
                        break;
                    }
                }
                // Any other action is ignored.
                return;
            case 1:
                com.bumptech.glide.manager.r_2 monitor = (com.bumptech.glide.manager.r_2) this.target;
                com.bumptech.glide.manager.r_2.i.execute(new com.bumptech.glide.manager.q_2(monitor, 2));
                break;
            case 3:
                ((BroadcastCallback) this.target).onBroadcast();
                break;

            case 4:
                String action2 = intent.getAction();
                if ("android.intent.action.BATTERY_CHANGED".equals(action2)) {
                    // isOn is true when EXTRA_PLUGGED is 0 or the extra is missing (-1). For
                    // example, a value of 2 gives false.
                    boolean isOn = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;

                    ((ChargingMonitor) this.target).handler.post(new PostedTask(2, this, isOn));
                }
                break;

            case 0:
                HelpFragment fn = (HelpFragment) this.target;
                // Stays registered until a connected change arrives. After that it unregisters and
                // clears target, so the sync starts once and a second unregister is never
                // attempted.
                if (fn != null && fn.isDeviceConnected()) {
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)
                            || Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                            && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                    }
                    FirebaseMessaging.b(((HelpFragment) this.target), 0L);
                    ((HelpFragment) this.target).messaging.b.unregisterReceiver(this);
                    this.target = null;
                }
                break;

            default:
                BeaconScanner2 beaconScanner = (BeaconScanner2) this.target;
                Handler h = beaconScanner.handler;

                intentAction = intent.getAction();
                String intentVersionKey = BluetoothAdapter.ACTION_STATE_CHANGED;

                if (intentVersionKey.equals(intentAction)) {
                    // MIN_VALUE as the default means a missing extra matches no state.
                    // STATE_TURNING_ON sends no message.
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
