package dispatch;

import com.squareup.otto.Bus;

/** The app's event bus (App.getCache()): an Otto Bus whose send posts an event to its subscribers. */
public class ActionDispatcher extends Bus {
    /**
     * Otto's default Bus enforces the main thread, so call this only there.
     */
    public void send(Object event) {
        post(event);
    }
}
