/*
 * Reacts to system broadcasts for Bluetooth state, device boot, app update and location provider
 * changes by starting or stopping the beacon scan. Each broadcast first needs an action, a stored
 * user_id in the "grp" preferences and non-null beacon UUIDs, or it returns early. The stored
 * "run" flag gates every start, while stops happen regardless of it.
 */
package selneza.jp.grp.stamp.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import beacon.BeaconException;

import selneza.jp.grp.stamp.service.BeaconScanService;

import kotlin.text.f_2;

import androidx.core.content.ContextCompat;

import app.util.ViewHelper;

public class GRPBroadcastReceiver extends BroadcastReceiver {

    /*
     * (非 Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive (Context context, Intent intent) {

        String action = intent.getAction();

        f_2.c(action);

        if (action == null) {
            f_2.c("action is null.");
            return;
        }

        // A missing user_id returns before the switch, so even the stop branches below never run.
        String userID = context.getSharedPreferences("grp", Context.MODE_PRIVATE).getString("user_id", null);
        if (userID == null) {
            f_2.c("userID is null.");
            return;
        }

        String[] beaconUuids = ViewHelper.getBeaconUuids(context);
        // Null UUIDs also end handling here, before any start or stop.
        if (beaconUuids == null) {
            f_2.c("beaconUuids is null.");
            return;
        }

        // run defaults to false, so the scan is only restarted here when it was saved as true.
        boolean flag = context.getSharedPreferences("grp", Context.MODE_PRIVATE).getBoolean("run", false);

        switch (action) {
            default:
                break;

            case BluetoothAdapter.ACTION_STATE_CHANGED: {

                f_2.c("GRPConstant.ACTION_BLUETOOTH_STATE_CHANGE (Bluetooth 有効無効 切り替え)");

                Bundle bundle = intent.getExtras();

                // Without extras the new state is unknown, so nothing happens.
                if (bundle == null) {
                    break;
                }

                // getInt returns 0 when EXTRA_STATE is absent, which matches neither case below.
                int state = bundle.getInt(BluetoothAdapter.EXTRA_STATE);

                switch (state) {
                    default:
                        break;

                    // The scan is stopped as Bluetooth starts turning off, not once it is off; a
                    // failure to stop is wrapped in a BeaconException and handed to f_2.e rather
                    // than thrown.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        try {
                            context.stopService(new Intent(context, BeaconScanService.class));
                        } catch (Throwable e) {
                            f_2.e(new BeaconException("ビーコンスキャン停止に失敗しました", e));
                        }
                        break;

                    // Restarts only once the adapter is fully on, and only if run is set.
                    case BluetoothAdapter.STATE_ON:
                        if (flag) {
                            ViewHelper.startBeaconScan(context, userID, beaconUuids);
                        }
                        break;
                }

                break;
            }

            case Intent.ACTION_BOOT_COMPLETED: {
                f_2.c("GRPConstant.ACTION_OS_BOOT");
                // After a reboot nothing from the earlier session is running, so the scan restarts
                // when run is set.
                if (flag) {
                    ViewHelper.startBeaconScan(context, userID, beaconUuids);
                }
                break;
            }

            case Intent.ACTION_MY_PACKAGE_REPLACED:
                f_2.c("Intent.ACTION_MY_PACKAGE_REPLACED （アプリのアップデート）");
                // Replacing the package ends its running process, so the scan is restarted the
                // same way.
                if (flag) {
                    ViewHelper.startBeaconScan(context, userID, beaconUuids);
                }
                break;

            case LocationManager.PROVIDERS_CHANGED_ACTION: {

                f_2.c("LocationManager.PROVIDERS_CHANGED_ACTION");

                boolean enable;
                try {
                    // LOCATION_MODE 0 means location is off; a missing setting is also treated as
                    // off.
                    enable = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
                } catch (Settings.SettingNotFoundException ignored) {
                    enable = false;
                }

                if (enable) {
                    // Below Android M, permissions are granted at install, so having location on
                    // is enough.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        enable = true;
                    } else {
                        // From M on, fine location must also be granted at runtime, or this branch
                        // counts as off.
                        int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
                        f_2.d("ACCESS_FINE_LOCATION [%s(%s)]", result, result == PackageManager.PERMISSION_GRANTED);
                        enable = result == PackageManager.PERMISSION_GRANTED;
                    }
                    if (enable) {
                        f_2.c("有効");
                        if (flag) {
                            ViewHelper.startBeaconScan(context, userID, beaconUuids);
                        }
                        // This break skips the stop below; it is reached only when location is on
                        // and permitted, whether or not run is set.
                        break;
                    }
                }

                f_2.c("無効");

                // Location off, a missing setting or a denied permission all end up here and stop
                // the scan, regardless of run.
                ViewHelper.stopBeaconScan(context);

                break;
            }
        }
    }
}
