/*
 * Shows a shop's location on a Google map together with its address, and can open that location in
 * a maps app. readArguments parses the name, the address and a "lat,lng" string into fields that
 * setupViews and doRoute read, so it must run first. setupViews sets the title and header, fills
 * the address text and requests the map asynchronously through MapReadyCallback.
 */
package jp.alvorix.shoppass.genkisushi.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import adapters.MapInfoWindowAdapter;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.Locale;

import jp.alvorix.shoppass.genkisushi.R;

import base.BaseFragment;
import base.MapReadyCallback;

import utils.KeyboardUtils;

public class GGMapFragment extends BaseFragment implements GoogleMap.OnInfoWindowClickListener {
    @BindView(R.id.tv_address_shop)
    TextView tvAddress;

    @BindView(R.id.tv_title_nav)
    TextView tvTitle;

    public MapInfoWindowAdapter infoWindowAdapter;

    public String shopName;

    public String address;

    /**
     * Parsed from the store location argument and written into the geo URI by doRoute.
     */
    public double latitude, longitude;


    @OnClick(R.id.bt_search_route)
    public void doRoute() {
        // geo URIs need '.' as the decimal separator whatever the device locale
        Uri gmmIntentUri = Uri.parse(String.format(Locale.US, "geo:%f,%f?&q=%f,%f(%s)?z=15", latitude, longitude, latitude, longitude,shopName));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        try
        {
            startActivity(mapIntent);
        }
        catch(ActivityNotFoundException ex)
        {
            try
            {
                // Same URI without the package restriction, so any installed map handler can take
                // it.
                Intent unrestrictedIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                startActivity(unrestrictedIntent);
            }
            catch(ActivityNotFoundException innerEx)
            {
                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.notify_install_map), Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public final void setupViews() {
        setToolbarTitle(shopName, true,false);
        getMainActivity().setupShopHeader();
        getMainActivity().showDetailLayout(R.id.rl_shop_details);
        // The map is a child fragment inside this fragment's layout, so it is found through the
        // child fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);
        KeyboardUtils.setText(address, tvAddress,false);
        infoWindowAdapter = new MapInfoWindowAdapter(getContext());
        // The map arrives asynchronously; MapReadyCallback keeps this fragment so it can act on it
        // then.
        mapFragment.getMapAsync(new MapReadyCallback(this));
    }

    @Override
    public final void readArguments(Bundle getData) {
        // A missing name or address becomes an empty string.
        shopName = getData.getString("key_shop_name","");
        address = getData.getString("key_address","");
        String locationString = getData.getString("key_store_location");
        // Expects "latitude,longitude", so "35.6,139.7" gives 35.6 and 139.7. A missing key throws
        // NullPointerException, fewer than two parts throws ArrayIndexOutOfBoundsException, and
        // non-numeric text throws NumberFormatException.
        String[] location = locationString.split(",");
        latitude = Double.parseDouble(location[0]);
        longitude = Double.parseDouble(location[1]);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
    }

    @Override
    public final void loadData() {
    }
}
