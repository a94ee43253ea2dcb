package app.ui.list;

import android.widget.TextView;

/**
 * Holder for marker info window.
 */
public final class MarkerInfoHolder {
    /**
     * Both fields are filled once, when the shared popup view is first inflated.
     */
    public TextView titleView;
    public TextView snippetView;
}
