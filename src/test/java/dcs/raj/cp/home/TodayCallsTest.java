/*
 * Robolectric tests of today's call list, plus static helpers that PendingCallsTest also uses to
 * drive any ListActivity. The helpers log a user in and open the screen, read the call note
 * numbers off the laid-out rows, work the action-bar search panel, and tap rows through the
 * dialogs that follow. Each helper step that waits on the server ends with idle(), so the next
 * assertion sees the loaded list, toast or dialog. The tests cover search input checks, the map
 * location extra and the door-lock report, which is saved while the call note stays open.
 */
package dcs.raj.cp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.CrmTestBase;
import dcs.raj.cp.helper.LoginManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TodayCallsTest extends CrmTestBase {

	static <T extends ListActivity> T start(Class<T> screen) {
		logIn();
		return open(screen);
	}

	/** Opens the screen for the stand-in's second engineer, whose 1004 and 994 have the status Pre-PMS. */
	static <T extends ListActivity> T startAsAnil(Class<T> screen) {
		// Creating the session directly, instead of calling logIn, makes the lists load for this
		// engineer's key.
		new LoginManager(RuntimeEnvironment.getApplication()).createSession("Anil Das", "frost456", "AD2302");
		return open(screen);
	}

	static <T extends ListActivity> T open(Class<T> screen) {
		// setup() takes the activity through create, start and resume, and idle() then lets the
		// list request finish before callers read the rows.
		T a = Robolectric.buildActivity(screen).setup().get();
		idle();
		return a;
	}

	/** Taps a row, answers Yes to "Are You In Exact Location?" and to "DoorLock?"; answers the expense dialog. */
	static AlertDialog doorLock(ListActivity a, int row) {
		// The rows must be laid out before performItemClick can click one.
		shadowOf(a.getListView()).populateItems();
		shadowOf(a.getListView()).performItemClick(row);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		// The expense dialog is returned so callers can fill its fields before pressing its Yes.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The call note numbers the list's rows show, once the list is laid out. */
	static String shown(ListActivity a) {
		ListView l = a.getListView();
		// getChildCount only counts rows that have been laid out, so the items are populated
		// first; otherwise the result would be empty.
		shadowOf(l).populateItems();
		String s = "";
		for (int i = 0; i < l.getChildCount(); i++)
			s += " " + ((TextView) l.getChildAt(i).findViewById(R.id.CN_No)).getText();
		// Each number is added with a leading space, and trim removes the first one, so two rows
		// give e.g. "998 995" and no rows give "".
		return s.trim();
	}

	/** Search from the action bar: pick the key, type the value, click Search. */
	static void search(ListActivity a, int key, String value) {
		// Clicking the menu item brings up the search panel, whose spinner, field and button are
		// looked up in the activity next.
		shadowOf(a).clickMenuItem(R.id.action_search);
		((Spinner) a.findViewById(R.id.sp_srch_cat)).setSelection(key);
		// Idling after the key is chosen lets the spinner's selection callback run before the
		// value is typed.
		idle();
		((EditText) a.findViewById(R.id.et_srch_cat)).setText(value);
		a.findViewById(R.id.bn_srch_cat).performClick();
		idle();
	}

	/** Taps a row and chooses "On Map"; answers the location LocationMap is started with. */
	static String onMap(ListActivity a, int row) {
		shadowOf(a.getListView()).populateItems();
		shadowOf(a.getListView()).performItemClick(row);
		// The negative button is the "On Map" choice; if a map screen starts, its intent carries
		// the location in st_BN_Location.
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		Intent i = nextStarted(a);
		// This gives null when no activity was started, as when the customer has no stored
		// location.
		return i == null ? null : i.getStringExtra("st_BN_Location");
	}

	static void back(ListActivity a) {
		// The search panel is opened again so that its back button can restore the full list.
		shadowOf(a).clickMenuItem(R.id.action_search);
		a.findViewById(R.id.bn_srch_cat_back).performClick();
		idle();
	}

	@Test
	public void listsTodaysCallsAndSearchesThem() {
		TodayCalls a = start(TodayCalls.class);
		assertEquals("1001 1002", shown(a));
		search(a, 0, "lakshmi");
		// Key 0 is the spinner's first entry, which is not a searchable key, so the search is
		// refused with a toast.
		assertEquals("Select Key To Search", ShadowToast.getTextOfLatestToast());
		search(a, 1, "");
		// An empty value is reported as an error on the text field rather than as a toast.
		assertEquals("Give Input To Search", ((EditText) a.findViewById(R.id.et_srch_cat)).getError().toString());
		search(a, 1, "lakshmi");
		assertEquals("1001", shown(a)); // not pending 995 of Lakshmi Textiles
		assertEquals("13.0418,80.2341", onMap(a, 0));
		search(a, 1, "green");
		// The "green" customer has no stored location, so no map screen starts and a toast
		// explains why.
		assertNull(onMap(a, 0));
		assertEquals("Customer Location Is Not Stored", ShadowToast.getTextOfLatestToast());
		back(a);
		assertEquals("1001 1002", shown(a));
	}

	@Test
	public void doorLockReportIsSavedAndCallStaysOpen() {
		TodayCalls a = start(TodayCalls.class);
		shown(a);
		// Row 0 is clicked directly, not through doorLock, so the text of each prompt can be
		// checked in turn.
		shadowOf(a.getListView()).performItemClick(0);
		assertEquals("Are You In Exact Location?..,", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("DoorLock?..,", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		Spinner type = d.findViewById(R.id.edit_ser_type);
		// The call's own type is preselected and the spinner is locked; compare 1004 below, where
		// the spinner stays on Select and can be changed.
		assertEquals("Break Down", type.getSelectedItem());
		assertFalse(type.isEnabled());
		((EditText) d.findViewById(R.id.editTextDialogUserInput)).setText("150");
		crmDown();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Not Saved, Try Again", ShadowToast.getTextOfLatestToast());
		assertNull(crm.lastReport());
		assertFalse(a.isFinishing());

		// Pointing crm.server back at the running server's URL is what lets the retry below reach
		// it after crmDown().
		System.setProperty("crm.server", crm.url());
		d = doorLock(a, 0);
		((EditText) d.findViewById(R.id.editTextDialogUserInput)).setText("150");
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		Map<String, String> r = crm.lastReport();
		// Call 401 is sent with 255 in SerTinDL and SerTinPending, the typed 150 as expenses and
		// type 1. A SerTinPending of "255" is why the server leaves the call note open, which is
		// checked next.
		assertEquals("401 255 255 150 1", r.get("SerClnId") + " " + r.get("SerTinDL") + " " + r.get("SerTinPending")
				+ " " + r.get("expenses") + " " + r.get("SerTinSerType"));
		assertEquals("true", crm.callNote("401").get("Open"));
		d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Success!", shadowOf(d).getTitle().toString());
		// The report number is read back from the server, so this check does not depend on how the
		// server numbers its reports.
		assertEquals("Service report " + crm.callNote("401").get("ServiceNos") + " saved for call note 1001",
				shadowOf(d).getMessage().toString());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		// Dismissing the success dialog starts Activities and finishes this list.
		assertEquals(Activities.class.getName(), nextStarted(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void doorLockOfACallWithNoMatchingTypeNeedsOneChosen() {
		TodayCalls a = startAsAnil(TodayCalls.class);
		assertEquals("1003 1004", shown(a));
		// Row 1 is 1004, whose Pre-PMS status matches no spinner type, so Select stays chosen and
		// the spinner stays editable.
		Spinner type = doorLock(a, 1).findViewById(R.id.edit_ser_type);
		assertEquals("Select", type.getSelectedItem());
		assertTrue(type.isEnabled());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Select Service Type", ShadowToast.getTextOfLatestToast());
		assertNull(crm.lastReport());
	}
}
