/*
 * Map-ready callback for ShopMapFragment. It centres the camera on the owner's latitude and
 * longitude at zoom 16, installs the owner's info window adapter and adds one marker at the same
 * point, titled with the shop name. These owner fields are read only when the map becomes ready,
 * so they must be set by then.
 */
package app.fragments;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class MapReadyCallback implements OnMapReadyCallback {

    public final ShopMapFragment owner;

    public MapReadyCallback(ShopMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.owner.latitude, this.owner.longitude), 16.0F));
        map.setInfoWindowAdapter(this.owner.infoWindowAdapter);
        map.addMarker(new MarkerOptions().position(new LatLng(this.owner.latitude, this.owner.longitude)).title(this.owner.shopName));
    }
}
