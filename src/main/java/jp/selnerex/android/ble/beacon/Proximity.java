/*
 * Distance categories for a beacon, with Unknown declared first.
 */
package jp.selnerex.android.ble.beacon;

public enum Proximity {
    Unknown, Immediate, Near, Far
}
