/*
 * Tracks whether one region's beacons are currently seen, using a three-value state and an
 * elapsed-realtime expiry deadline. Each sighting pushes the deadline to at least 10 seconds after
 * the scan start or the beacon timestamp. The state turns outside only once a scan without a
 * sighting starts at or after that deadline.
 */
package jp.selnerex.android.ble.beacon;

import android.os.SystemClock;

/**
 * Regionのモニタ状態を保持する
 */
public final class MonitorState extends BeaconKey {

    /** 対象リージョン */
    public final Region region;

    /** モニタ状態 (1:初期状態, 2:範囲内, 3:範囲外) */
    public int state = 1;

    /** 直近に発生したイベント (2:状態確定, 3:入場, 4:退場) */
    public int lastEvent = 0;

    /** 期限切れ時刻 */
    public long expireTime;

    /**
     * コンストラクタ
     * @param region    指定のリージョン
     */
    public MonitorState(final Region region) {
        // The key comes from the region's UUID, major and minor; a region built with only a UUID
        // has major and minor -1, so its key is -1, which matches any beacon with that UUID.
        super(region.uuid, region.major, region.minor);
        this.region = region;
        final long now = (BeaconScanConfig.hasScanQuirk ? SystemClock.elapsedRealtime() : SystemClock.elapsedRealtime());

        // モニタ開始から3秒間は範囲外と判定しない
        expireTime = now + 3000L;
    }

    /**
     * 直前のスキャン結果と現在の状態から、内部状態を更新する
     *
     * @param scanStartTime スキャン開始時刻
     * @param beaconFound   true:ビーコンが見つかった / false:ビーコンが見つからなかった
     * @return 状態が遷移した場合は true、そうでない場合は false
     */
    public final boolean updateRangeState(final long scanStartTime, final boolean beaconFound) {
        final Region region = this.region;
        // For example, a state created at 1000 expires at 4000; if a scan at 4500 does not find
        // the beacon, state goes from 1 to 3 with lastEvent 2, and if a scan at 6000 finds it,
        // expiry becomes 16000 and, with notifyOnEntry set, lastEvent becomes 3.
        long expire = expireTime;

        if (beaconFound) {
            // 今回のスキャンでビーコンが見つかったので、期限切れ時刻を延長
            expire =  Math.max(expire, scanStartTime + 10000L);
            expireTime = expire;

            // 内部状態が範囲内以外なら範囲内に変更
            if (state != 2) {
                // An entry event is reported only after a known outside state; the first sighting
                // from the initial state is reported as 2.
                if (state == 3 && region.notifyOnEntry) {
                    lastEvent = 3;
                } else {
                    lastEvent = 2;
                }
                state = 2;
                return true;
            }
        } else {
            // 今回のスキャンでビーコンが見つからなかった場合は
            // 期限切れ時刻を過ぎたところで内部状態が範囲外以外なら範囲外に変更
            if (expire <= scanStartTime && state != 3) {
                if (state == 2 && region.notifyOnExit) {
                    lastEvent = 4;
                } else {
                    lastEvent = 2;
                }
                state = 3;
                return true;
            }
        }

        return false;
    }

    /**
     * コールバック処理
     *
     * @param bi ビーコンの検出情報
     * @return 状態が遷移した場合は true、そうでない場合は false
     */
    public final boolean onBeaconScanned(final Beacon2 bi) {
        // Beacon が範囲内に入ったことを検出するイベント

        if (state == 2) {
            return false;
        }

        if (matches(bi)) {
            if (state == 3 && region.notifyOnEntry) {
                lastEvent = 3;
            } else {
                lastEvent = 2;
            }
            state = 2;
            expireTime = Math.max(expireTime, bi.timestamp + 10000L);
            return true;
        }
        return false;
    }

}
