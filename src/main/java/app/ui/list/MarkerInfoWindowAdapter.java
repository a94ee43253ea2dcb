/*
 * Supplies the contents of a map marker's info window, showing the marker's title and snippet in
 * one view that is inflated once and reused for later markers.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import jp.alvorix.shoppass.genkisushi.R;

/**
 * Adapter for custom marker info window.
 * <p>
 * Reuses and populates a shared layout view.
 */
public final class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    public View cachedView;
    /**
     * Must be assigned before the first getInfoContents call; no constructor here sets it.
     */
    public LayoutInflater inflater;

    @Override
    public final View getInfoContents(Marker marker) {
        View v = cachedView;
        MarkerInfoHolder holder = new MarkerInfoHolder();
        if (v == null) {
            v = inflater.inflate(R.layout.item_popup, null);
            holder.titleView = (TextView) v.findViewById(R.id.tv_title);
            holder.snippetView = (TextView) v.findViewById(R.id.tv_snippet);
            ImageView iconView = (ImageView) v.findViewById(R.id.iv_icon);

            cachedView = v;
            v.setTag(holder);
        } else {
            // Later calls take the holder saved in the cached view's tag and only refresh its
            // texts.
            holder = (MarkerInfoHolder) v.getTag();
        }

        holder.titleView.setText(marker.getTitle());
        holder.snippetView.setText(marker.getSnippet());
        return cachedView;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
        // Returning null lets Google Maps draw its default window frame and ask getInfoContents
        // for the inner view.
        return null;
    }
}
