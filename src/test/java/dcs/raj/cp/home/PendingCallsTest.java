/*
 * Robolectric tests of the pending-calls list: it shows 998 and 995, and a location search leaves
 * out today's calls. Search still works when the screen was opened with no network. The door-lock
 * expense dialog refuses to save without a service type and keeps the screen open when saving
 * fails. The tests drive the screen through TodayCallsTest's helpers, which log in, open the
 * activity, read its rows and answer its dialogs.
 */
package dcs.raj.cp.home;

import static dcs.raj.cp.home.TodayCallsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.widget.Spinner;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.CrmTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PendingCallsTest extends CrmTestBase {

	@Test
	public void listsEarlierCallsAndSearchesByLocation() {
		PendingCalls a = TodayCallsTest.start(PendingCalls.class);
		assertEquals("998 995", shown(a));
		// Key 2 is the location search; "nagar" also matches today's 1001, so the result shows the
		// search stays within the pending list.
		TodayCallsTest.search(a, 2, "nagar");
		assertEquals("995", shown(a)); // not today's 1001 in T Nagar
		assertEquals("13.0850,80.2101", TodayCallsTest.onMap(a, 0));
		TodayCallsTest.back(a);
		assertEquals("998 995", shown(a));
	}

	@Test
	public void searchWorksAfterAnOfflineStart() {
		// start() would log in and open in one step, but the network has to be cut between the
		// two, so they are done separately here.
		logIn();
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		PendingCalls a = TodayCallsTest.open(PendingCalls.class);
		assertEquals("Not connected to Internet", ShadowToast.getTextOfLatestToast());
		TodayCallsTest.search(a, 2, "nagar");
		assertEquals("995", shown(a));
	}

	@Test
	public void doorLockNeedsAServiceTypeAndShowsAFailedSave() {
		PendingCalls a = TodayCallsTest.startAsAnil(PendingCalls.class);
		assertEquals("994", shown(a));
		// This reaches the expense dialog with no service type chosen, so Yes is refused with a
		// toast and no report reaches the server.
		TodayCallsTest.doorLock(a, 0);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Select Service Type", ShadowToast.getTextOfLatestToast());
		assertNull(crm.lastReport());

		((Spinner) TodayCallsTest.doorLock(a, 0).findViewById(R.id.edit_ser_type)).setSelection(1);
		// With a type chosen, only the unreachable server can make this save fail; the screen must
		// stay open so the save can be retried.
		crmDown();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Not Saved, Try Again", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
