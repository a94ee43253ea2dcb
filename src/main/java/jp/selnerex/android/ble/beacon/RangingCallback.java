package jp.selnerex.android.ble.beacon;

/**
 * {@link BeaconScanner} に登録される通知先
 */
public interface RangingCallback {
}
