package jp.selnerex.android.ble.beacon;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import util.Helper;

/**
 * Represents a beacon that identified in scanning.
 *
 * <p>Instances of this represent a beacon that satisfied a specific {@link Region}.
 *
 * <p>This is different from a {@link Region} in that whereas a Region specifies a group
 * of {@code Beacon}s, an instance of this class specifically represents one beacon.
 *
 * <p>Note that since this class implements {@link Parcelable}, it can be passed to
 * another Activity/Service via {@link android.content.Intent#putExtra(String, Parcelable)} and
 * {@link android.os.Bundle#putParcelable(String, Parcelable)} etc.
 *
 * @see Region
 */
public final class Beacon implements Parcelable {

    public static final Helper HELPER = new Helper(1);

    /** Proximity UUID */
    public final UUID   proximityUuid;

    /** Major */
    public final int    major;

    /** Minor */
    public final int    minor;

    /** Measured Power */
    public final int    txPower;

    /**
     * The proximity of the beacon.
     */
    public final Proximity proximity;

    /** The approximate distance from the device. */
    public double       distance = -1D;

    /** The received signal strength. */
    public final int    rssi;

    /** A BluetoothDevice instance corresponding to the scanned beacon. */
    public final BluetoothDevice device;

    /** スキャンしたときの時刻(ミリ秒) */
    public final long timestamp;

    /** Beaconのテキスト表現 */
    public String mToString = null;

    /**
     * Constructor
     * @param src
     */
    public Beacon(final Beacon2 src) {
        // Copies values out of the scan result; this instance keeps no reference to src itself.
        this.device = src.device;
        this.proximityUuid = src.uuid;
        this.major = src.major;
        this.minor = src.minor;
        if (src.isNearby) {
            src.lock.update();
        }
        this.txPower = src.txPower;
        if (src.isNearby) {
            src.lock.update();
        }
        this.proximity = src.proximity;
        if (src.isNearby) {
            src.lock.update();
        }
        this.distance = src.distance;
        this.timestamp = src.timestamp;
        this.rssi = src.measuredPower;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object o) {
        // Two beacons are equal when their devices match (both null or equal) and UUID, major and
        // minor match; distance, rssi, proximity and timestamp are ignored.
        if (o == null) return false;
        if (o == this) return true;
        if (!(o instanceof Beacon)) return false;

        Beacon e = (Beacon) o;
        if ((e.device == null && this.device != null) ||
                (e.device != null && !e.device.equals(this.device))) {
            return false;
        }

        // proximityUuid must be non-null here, or this throws NullPointerException.
        return this.proximityUuid.equals(e.proximityUuid) && (this.major == e.major) && (this.minor == e.minor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int hashCode() {
        // Uses the same fields as equals: device, UUID, major and minor.
        int result = (this.device == null) ? 0 : this.device.hashCode();
        result = 31 * result + ((this.proximityUuid == null) ? 0 : this.proximityUuid.hashCode());
        result = 31 * result + this.major;
        result = 31 * result + this.minor;
        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Beacon(Parcel) field for field; reordering
        // one side shifts every later field.
        dest.writeParcelable(this.device, 0);
        dest.writeSerializable(this.proximityUuid);
        dest.writeInt(this.major);
        dest.writeInt(this.minor);
        dest.writeDouble(this.distance);
        // writeValue keeps the enum type so readValue can restore it, including null.
        dest.writeValue(this.proximity);
        dest.writeInt(this.rssi);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.txPower);
    }

    public static final Parcelable.Creator<Beacon> CREATOR = new Parcelable.Creator<Beacon>() {
        @Override
        public Beacon createFromParcel(Parcel source) {
            return new Beacon(source);
        }
        @Override
        public Beacon[] newArray(int size) {
            return new Beacon[size];
        }
    };

    /**
     * コンストラクタ(Parcelable用, Serviceなど経由)
     * @param parcel
     */
    public Beacon(final Parcel parcel) {
        // Reads fields in exactly the order writeToParcel wrote them.
        this.device = parcel.readParcelable(ClassLoader.getSystemClassLoader());
        this.proximityUuid = (UUID)parcel.readSerializable();
        this.major = parcel.readInt();
        this.minor = parcel.readInt();
        this.distance = parcel.readDouble();
        this.proximity = (Proximity)parcel.readValue(Beacon.class.getClassLoader());
        this.rssi = parcel.readInt();
        this.timestamp = parcel.readLong();
        this.txPower = parcel.readInt();
    }

    /**
     * {@inheritDoc}
     * @return
     */
    @Override
    public final String toString() {
        // Built once and cached; every field in the string is final, so the cached text stays
        // current.
        if (null == mToString) {
            mToString = String.format("Beacon[%s:%05d:%05d]%s", proximityUuid, major, minor, device);
        }
        return mToString;
    }

}
