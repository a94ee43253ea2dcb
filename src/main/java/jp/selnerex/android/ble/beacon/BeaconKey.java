package jp.selnerex.android.ble.beacon;

import java.util.UUID;

/**
 * regionで区別するためのプロパティを持つ抽象クラス
 */
public abstract class BeaconKey {

    /** Proximity UUID */
    public final UUID uuid;

    /** Major と Minor を合成した値 */
    public final long key;

    /** Major */
    public final int major;

    /** Minor */
    public final int minor;

    /**
     * コンストラクタ
     * @param uuid      Proximity UUID
     * @param major     Major
     * @param minor     Minor
     */
    public BeaconKey(final UUID uuid, final int major, final int minor) {
        this.uuid = uuid;
        // Major goes in the high 32 bits and minor in the low 32 bits, each masked so a negative
        // value does not sign-extend over the other. Major 1, minor 2 gives 0x0000000100000002;
        // major -1, minor -1 gives -1.
        this.key = (((long)major & 0xffffffffL) << 32) | ((long)minor & 0xffffffffL);
        this.major = major;
        this.minor = minor;
    }

    /**
     * 指定されたビーコンがこのオブジェクトの条件に一致すれば true そうでなければ false
     * @param regionBeacon
     * @return
     */
    public final boolean matches(final Beacon2 regionBeacon) {
        if (regionBeacon == null || !uuid.equals(regionBeacon.uuid)) return false;

        final long otherKey = regionBeacon.key;
        // Matches an exact key, a key with the same major and minor -1 (any minor), or key -1 (any
        // major and minor).
        return (key == otherKey) || (key == (otherKey | 0xffffffffL)) || (key == -1);
    }

    /**
     * {@inheritDoc}
     * @param o
     * @return
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;

        if (o == null || !(o instanceof BeaconKey)) {
            return false;
        }

        final BeaconKey mk = (BeaconKey)o;
        // Major and minor are compared only through key; subclass fields such as region play no
        // part.
        return uuid.equals(mk.uuid) && (key == mk.key);
    }

}
