/*
 * Checks that answering No to a today's call's first dialog starts LocationMap with the call's
 * stored "lat,lng" string. It then builds that map and checks it has exactly one marker, with both
 * the marker and the camera target at those coordinates. A second row without a stored location
 * gets a toast, and nothing is started.
 */
package com.mirarix.coldpoint.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.mirarix.coldpoint.R;

import dcs.raj.cp.CrmTestBase;
import dcs.raj.cp.home.TodayCalls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LocationMapTest extends CrmTestBase {

	@Test
	public void onMapShowsTheCustomersStoredLocation() {
		logIn();
		TodayCalls calls = Robolectric.buildActivity(TodayCalls.class).setup().get();
		idle();
		ListView rows = calls.getListView();
		shadowOf(rows).populateItems();
		shadowOf(rows).performItemClick(0);
		// No to the first dialog of the row leads to the map instead of the report.
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		Intent i = nextStarted(calls);
		assertEquals(LocationMap.class.getName(), i.getComponent().getClassName());
		assertEquals("13.0418,80.2341", i.getStringExtra("st_BN_Location"));

		LocationMap m = Robolectric.buildActivity(LocationMap.class, i).setup().get();
		GoogleMap map = ((MapFragment) m.getFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(1, map.getMarkers().size());
		LatLng at = map.getMarkers().get(0).getPosition(), target = map.getCamera().target;
		// Joining the doubles with a comma must give back the exact extra string, which proves the
		// parse kept every digit.
		assertEquals("13.0418,80.2341", at.latitude + "," + at.longitude);
		assertEquals("13.0418,80.2341", target.latitude + "," + target.longitude);

		// The same list is reused, so the shown toast and the empty start queue belong to the
		// second row alone.
		shadowOf(rows).performItemClick(1);
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Customer Location Is Not Stored", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(calls));
	}
}
