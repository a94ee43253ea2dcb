package scan;

/**
 * What the scan-record parser (kotlin.text.f_2.parseScanRecord) works with: slot 0 of beacons
 * receives the decoded beacon, device and rssi come from the scan callback.
 */
public final class ScanRecordTarget {
    /**
     * The parser writes its result into slot 0, so this array needs at least one element.
     */
    public final Object[] beacons;
    public final Object device;
    public final int rssi;

    public ScanRecordTarget(Object[] beacons, Object device, int rssi) {
        this.beacons = beacons;
        this.device = device;
        this.rssi = rssi;
    }
}
