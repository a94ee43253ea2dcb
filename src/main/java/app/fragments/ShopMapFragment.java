/*
 * Shows one shop's name, address and position on a map. readArguments takes the name, address and
 * a "latitude,longitude" string from the arguments. onCreateView inflates the layout and binds the
 * route button and address text. bindViews then fills in the title and address, sets up the info
 * window adapter and hands the map to MapReadyCallback once the embedded map is ready.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import app.ui.list.MarkerInfoWindowAdapter;
import listeners.FragmentClickListener;
import helpers.MessageUtils;
import jp.alvorix.shoppass.genkisushi.R;
import jp.alvorix.shoppass.genkisushi.ui.activities.TopActivity;
import app.binding.LayoutBinding;

public class ShopMapFragment extends BaseFragment implements GoogleMap.OnInfoWindowClickListener {
    public static final int DEFAULT_MODE = 0;

    // View binding
    public LayoutBinding binding;

    public MarkerInfoWindowAdapter infoWindowAdapter;
    public String shopName;
    public String address;
    public double latitude;
    public double longitude;

    public ShopMapFragment() {
    }

    @Override
    public void readArguments(Bundle args) {
        // Name and address default to "" when absent.
        shopName = args.getString("key_shop_name", "");
        address = args.getString("key_address", "");
        // The location argument must be present and of the form "latitude,longitude" with two
        // parseable numbers, or this throws. For example, "35.68,139.76" gives latitude 35.68 and
        // longitude 139.76.
        String location = args.getString("key_store_location");
        String[] locationSplit = location.split(",");
        latitude = Double.parseDouble(locationSplit[0]);
        longitude = Double.parseDouble(locationSplit[1]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_map, container, false);
        // i holds the id of the view being checked, so the exception names the first required view
        // that is missing.
        int i = R.id.bt_search_route;
        Button search = (Button) inflate.findViewById(R.id.bt_search_route);
        if (search != null) {
            i = R.id.tv_address_shop;
            TextView addressShop = (TextView) inflate.findViewById(R.id.tv_address_shop);
            if (addressShop != null) {
                LinearLayout linearLayout = (LinearLayout) inflate;
                // The binding holds the root, the route button and the address view; bindViews
                // reads b and c from it.
                binding = new LayoutBinding(linearLayout, search, addressShop);
                rootView = linearLayout;
                return linearLayout;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindViews(View view) {
        setupTitleBarWithSkip(shopName, true, false);
        ((TopActivity) getActivity()).hideFooter();
        ((TopActivity) getActivity()).updateFooterTabs(R.id.rl_shop_details);
        // The map fragment must be a child of this layout with id map; getMapAsync hands the map
        // to MapReadyCallback later.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        MessageUtils.setText(address, (TextView) binding.c, false);

        infoWindowAdapter = new MarkerInfoWindowAdapter();
        // The adapter's inflater comes from this fragment's context.
        infoWindowAdapter.inflater = LayoutInflater.from(getContext());

        supportMapFragment.getMapAsync(new MapReadyCallback(this));

        ((Button) binding.b).setOnClickListener(new FragmentClickListener(this, 12));
    }


    @Override
    public void onInfoWindowClick(Marker marker) {

    }


}
