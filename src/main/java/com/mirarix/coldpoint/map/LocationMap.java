/*
 * Shows a Google map and, when the starting intent carries a location string, parses it into a
 * latitude and longitude, adds one titled marker there and moves the camera onto it at zoom level
 * 15.
 */
package com.mirarix.coldpoint.map;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mirarix.coldpoint.R;

public class LocationMap extends Activity {

	GoogleMap googleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_map);
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

		// the call's location comes as "lat,lng"; without it the map is shown alone
		String st_BN_Location = getIntent().getStringExtra("st_BN_Location");
		if (st_BN_Location != null) {
			// The text is split on commas and each part trimmed, so "13.0418, 80.2341" gives
			// 13.0418 and 80.2341; any text after a second comma is ignored.
			String[] lat_lng = st_BN_Location.split(",");
			LatLng customer = new LatLng(Double.parseDouble(lat_lng[0].trim()),
					Double.parseDouble(lat_lng[1].trim()));
			googleMap.addMarker(new MarkerOptions().position(customer).title("Customer Location"));
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(customer, 15));
		}
	}
}
