/*
 * Shows a single location on a Google map with a marker, with the address name as the toolbar
 * title and the address detail beneath it. The screen opens in one of two ways: through the static
 * start helpers, which pack the coordinates as a parcelable LatLng, or through an ARouter route
 * that sends latitude and longitude as strings along with a non-empty Router_PageName. onCreate
 * picks the source by that page name, builds the toolbar and detail text, then asks the map
 * fragment for its map. onMapReady later reads mLocation, so mLocation must already be set.
 */
package com.welbelia.basic.pub.view.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.base.PubToolBarManager;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends AppBaseActivity implements OnMapReadyCallback {
    public static final String INTENT_GOOGLE_MAP = "intent.googlemap";
    public static final String EXTRA_LocationLatLng = "EXTRA_LocationLatLng";
    public static final String EXTRA_AddressName = "EXTRA_AddressName";
    public static final String EXTRA_AddressDetail = "EXTRA_AddressDetail";

    public static final int EASYLIVING_TYPE = 2;
    public static final int MERCHANT_TYPE = 1;

    LatLng mLocation;
    public String mAddressName, mAddressDetail;
    public String mRouter_PageName,longitude,latitude;


    /**
     * Joins the coordinates into the text form that the other start parses back; for example, 22.3
     * and 114.2 become "22.3,114.2".
     */
    public static void start(Context context, double latitude, double longitude, String addressName, String addressDetail) {
        String location = latitude + "," + longitude;
        start(context, location, addressName, addressDetail);
    }


    /**
     * @param context
     * @param addressName    地址名字
     * @param addressDetail  地址详情
     */
    public static void start(Context context, String location, String addressName, String addressDetail) {
        // Expects "latitude,longitude". A null location, fewer than two parts or a non-numeric
        // part is caught below, logged and reported with a toast instead of opening the map. Parts
        // after the second are ignored, so "1,2,3" opens at 1,2.
        try {
            Intent intent = new Intent(context, MapActivity.class);
            String[] locations = location.split(",");
            double latitude = Double.parseDouble(locations[0]);
            double longitude = Double.parseDouble(locations[1]);
            intent.putExtra(EXTRA_LocationLatLng, new LatLng(latitude, longitude));
            intent.putExtra(EXTRA_AddressName, addressName);
            intent.putExtra(EXTRA_AddressDetail, addressDetail);
            context.startActivity(intent);
        } catch (IndexOutOfBoundsException | NullPointerException | NumberFormatException e) {
            L.e(e, "使用的地址错误");
            Toast.Short(context, com.welbelia.basic.R.string.util_toast_map_not_available);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the Router_PageName check, because it copies the routed extras into
        // mRouter_PageName, the coordinate strings and the address fields.
        ARouter.getInstance().inject(this);
        setContentView(com.welbelia.kwah.solaria.R.layout.pub_activity_map);
        if (!TextUtils.isEmpty(mRouter_PageName)) {

            // On the routed path the address name and detail come straight from the injected
            // fields; only the coordinate strings need parsing here.
            mLocation = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));


        } else {

            Intent intent = getIntent();
            // The start helpers store the coordinates as a LatLng parcelable under
            // EXTRA_LocationLatLng, so they are read back whole.
            mLocation = intent.getParcelableExtra(EXTRA_LocationLatLng);
            mAddressName = intent.getStringExtra(EXTRA_AddressName);
            mAddressDetail = intent.getStringExtra(EXTRA_AddressDetail);
        }
        Toolbar toolbar = (Toolbar) findViewById(com.welbelia.fun.goShop.R.id.toolbar_pub_title_bar);
        TextView merchantAddress = (TextView) findViewById(com.welbelia.fun.goShop.R.id.merchant_address);
        PubToolBarManager toolbarManager = new PubToolBarManager(this, toolbar);
        toolbarManager.init();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();

                }
            });
        }


        //地址
        toolbarManager.setTitle(mAddressName);
        //地址具体详情
        merchantAddress.setText(mAddressDetail);
        // setTitle(null) already hides the title when there is no name; here the detail view is
        // hidden only when the detail is null or empty.
        if (TextUtils.isEmpty(mAddressDetail)) {
            SysRes.setVisibleOrGone(merchantAddress, false);
        } else {
            SysRes.setVisibleOrGone(merchantAddress, true);
        }

        setUpMapIfNeeded();
    }

    private void setUpMapIfNeeded() {
        // Looks up the map fragment declared in the layout; the marker and camera are set only
        // after getMapAsync reports the map ready.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(com.welbelia.kwah.solaria.R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(mLocation));
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(mLocation)      // Sets the center of the map to the location
                .zoom(15.5f)                   // Sets the zoom
                .bearing(0)                // Sets the orientation of the camera to north
                .tilt(25)                   // Sets the tilt of the camera to 25 degrees
                .build();                   // Creates a CameraPosition from the builder
        // Animates to the built position; both callback methods are empty, so nothing runs when
        // the move ends or is cancelled.
        googleMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition),
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }
}
