package jp.selnerex.android.ble.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * Represents a set of beacons.
 *
 * <p>Instances of this class correspond to a set of beacons grouped together
 * by an {@linkplain #uuid} property, which is the Proximity UUID
 * broadcasted from an iBeacon advertisement, and by the
 * {@linkplain #major} and {@linkplain #minor} properties.
 *
 * <p>Note that since this class implements {@link Parcelable}, it can be passed to
 * another Activity/Service via {@link android.content.Intent#putExtra(String, Parcelable)} and
 * {@link android.os.Bundle#putParcelable(String, Parcelable)} etc.
 *
 * @see Beacon
 */
public final class Region implements Cloneable, Parcelable {

    /** Proximity UUID */
    public final UUID   uuid;

    /** Major */
    public final int    major;

    /** Minor */
    public final int    minor;

    /** Identifier */
    public final String identifier;

    /**
     * Specifies whether to notify entry events.
     */
    public boolean notifyOnEntry = true;

    /**
     * Specifies whether to notify exit events.
     */
    public boolean notifyOnExit = true;

    /**
     * Inside notification flag.
     *
     * Note: The default value is {@code false}
     */
    public boolean notifyOnInside = false;

    /**
     * Constructor.
     *
     * <p>This form of the constructor being used to specify the entire set of
     * beacons that broadcast an Proximity UUID.</p>
     *
     * @param  uuid       Proximity UUID that broadcasted by iBeacon (must not be {@code null}).
     * @param  identifier Uniquely defined identifier of instance to distinguish multiple instances of the same Proximity UUID.
     */
    public Region(final UUID uuid, final String identifier) {
        if (uuid == null) {
            throw new NullPointerException("uuid");
        }
        this.uuid = uuid;
        // -1 for major and minor means any value; the combined key becomes -1, which matches()
        // treats as a wildcard.
        this.major = (int)-1;
        this.minor = (int)-1;
        this.identifier = identifier;
    }

    /**
     * {@inheritDoc}
     * @return
     */
    @Override
    public final Object clone() {
        try {
            // Shallow copy; uuid and identifier are shared references, while the notify flags are
            // copied by value.
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
    }

    /**
     * {@inheritDoc}
     * @param o
     * @return
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (this == o) {
            return true;
        } else if (!(o instanceof Region)) {
            return false;
        }

        final Region that = (Region)o;
        final UUID uuid2 = that.uuid;
        final String identifier2 = that.identifier;

        // The identifier takes part in equality, so regions covering the same beacons under
        // different identifiers are not equal.
        if (this.major != that.major) return false;
        if (this.minor != that.minor) return false;

        if (this.identifier != null) {
            if (!this.identifier.equals(identifier2)) return false;
        } else if (identifier2 != null) {
            return false;
        }

        if (this.uuid != null) {
            if (!this.uuid.equals(uuid2)) return false;
        } else if (uuid2 != null) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = (uuid != null) ? uuid.hashCode() : 0;
        result = 31 * result + major;
        result = 31 * result + minor;
        result = 31 * result + ((identifier != null) ? identifier.hashCode() : 0);
        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match Region(Parcel) field for field.
        dest.writeSerializable(this.uuid);
        dest.writeInt(this.major);
        dest.writeInt(this.minor);
        dest.writeString(this.identifier);
        // Each flag is one byte, 1 or 0; reading treats any non-zero byte as true.
        dest.writeByte((byte) (this.notifyOnEntry ? 1 : 0));
        dest.writeByte((byte) (this.notifyOnExit ? 1 : 0));
        dest.writeByte((byte) (this.notifyOnInside ? 1 : 0));
    }

    public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }
        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    /**
     * コンストラクタ(Parcelable用, Serviceなど経由)
     * @param parcel
     */
    public Region(final Parcel parcel) {
        this.uuid = (UUID)parcel.readSerializable();
        this.major = parcel.readInt();
        this.minor = parcel.readInt();
        this.identifier = parcel.readString();
        this.notifyOnEntry = parcel.readByte() != 0;
        this.notifyOnExit = parcel.readByte() != 0;
        this.notifyOnInside = parcel.readByte() != 0;
    }

    /**
     * {@inheritDoc}
     * @return
     */
    @Override
    public final String toString() {
        // %05d pads to five characters, so major 1 prints as 00001 and -1 as -0001.
        return String.format("Region[%s:%05d:%05d]%d,%d,%d:%s",
                uuid, major, minor,
                notifyOnEntry?1:0, notifyOnExit?1:0, notifyOnInside?1:0,
                identifier);
    }
}
