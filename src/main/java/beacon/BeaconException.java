package beacon;

/**
 * A failure of the beacon stamp library (starting or stopping the scan, reading its meta-data),
 * carrying the cause.
 */
public class BeaconException extends Exception {

    public BeaconException(String message) {
        super(message);
    }

    /**
     * Keeps the cause so that its stack trace prints along with this one.
     */
    public BeaconException(String message, Throwable cause) {
        super(message, cause);
    }
}
