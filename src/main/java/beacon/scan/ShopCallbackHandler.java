/*
 * Ends a stamp request: every outcome clears stampLocked and releases the shared wake lock if it
 * is held. Success and retry also save a beacon log from shopResult's major, minor and uuid.
 */
package beacon.scan;

import api.ApiCallback;

import selneza.jp.grp.stamp.service.BeaconScanService;

import kotlin.text.f_2;

import model.StampShop;

import org.json.JSONObject;

/**
 * Callback that clears the stamp lock and releases the wake lock.
 */
public final class ShopCallbackHandler extends ApiCallback {

    /**
     * Both fields must be set before onSuccess or onRetry runs, since those methods read them.
     */
    public BeaconScanService service;
    public StampShop shopResult;

    @Override
    public final void onFailure(JSONObject response) {
        f_2.f(response);
        BeaconScanService.stampLocked = false;

        // The lock is released and nulled only while held; a non-null lock that is not held stays
        // in place.
        if (BeaconScanService.wakeLock != null
                && BeaconScanService.wakeLock.isHeld()) {
            BeaconScanService.wakeLock.release();
            BeaconScanService.wakeLock = null;
        }
    }

    @Override
    public final void onSuccess(JSONObject response) {
        f_2.f(response);
        // The lock flag is cleared before the log is saved, so it is cleared even if saving
        // throws.
        BeaconScanService.stampLocked = false;
        BeaconScanService.saveBeaconLog(this.service, this.shopResult.major, this.shopResult.minor,
                this.shopResult.uuid);
        if (BeaconScanService.wakeLock != null
                && BeaconScanService.wakeLock.isHeld()) {
            BeaconScanService.wakeLock.release();
            BeaconScanService.wakeLock = null;
        }
    }

    @Override
    public final void onRetry(JSONObject response) {
        f_2.f(response);
        BeaconScanService.stampLocked = false;
        BeaconScanService.saveBeaconLog(this.service, this.shopResult.major, this.shopResult.minor,
                this.shopResult.uuid);
        if (BeaconScanService.wakeLock != null
                && BeaconScanService.wakeLock.isHeld()) {
            BeaconScanService.wakeLock.release();
            BeaconScanService.wakeLock = null;
        }
    }

}
