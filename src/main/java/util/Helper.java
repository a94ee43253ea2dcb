package util;

import java.util.Comparator;

import jp.selnerex.android.ble.beacon.Beacon;

/**
 * Comparators by kind. Kind 1 orders beacons nearest first; an unknown distance (negative) sorts
 * after every known one.
 */
public final class Helper implements Comparator<Object> {
    public final int kind;

    public Helper(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 1:
                double a = ((Beacon) first).distance;
                double b = ((Beacon) second).distance;
                // Mapping negatives to Double.MAX_VALUE sorts unknown distances last, and two
                // unknowns compare equal.
                if (a < 0) a = Double.MAX_VALUE;
                if (b < 0) b = Double.MAX_VALUE;
                return Double.compare(a, b);
            default:
                // Any other kind treats all elements as equal, so a stable sort keeps their order.
                return 0;
        }
    }
}
