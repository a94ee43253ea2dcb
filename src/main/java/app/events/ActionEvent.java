package app.events;

/**
 * An event posted on the app's bus: kind tells what happened (22 a coupon tapped, 15 a store
 * tapped), payload is the model it concerns.
 */
public final class ActionEvent {
    /**
     * Only 22 and 15 are named here. A receiver must check kind before casting payload.
     */
    public final int kind;
    public final Object payload;

    public ActionEvent(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
