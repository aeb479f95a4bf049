/*
 * Robolectric tests of the customer-equipment screens. They cover raising a Pre-PMS call note from
 * the other-equipment list, the service history and its components screen, and the history
 * screen's progress dialog when the screen closes before the answer arrives. They also cover the
 * contract schedule picker, which hands the next open schedule back through two activity results.
 * Screens are opened with extras given as key/value pairs, and rows are built straight from each
 * list's adapter. The CRM is posted to directly through JSONParser, to read records back or to set
 * them up before a screen opens.
 */
package dcs.raj.cp.listcls;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.CrmTestBase;
import dcs.raj.cp.helper.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class EquipmentScreensTest extends CrmTestBase {

	@Test
	public void otherEquipmentsRaisesPrePmsCallNoteOnce() throws Exception {
		ListView lv = start(OtherEquipments.class, "st_BN_CstIntId", "201", "st_BN_ClnIntSysId", "5",
				"st_BN_ClnIntCmpId", "1", "st_BN_ClnIntEedId", "101").getListView();
		assertEquals(2, lv.getCount());
		assertEquals("VS18-44107", text(row(lv, 0), R.id.EquipmentSNo));
		assertEquals("302", text(row(lv, 1), R.id.eqhintid));

		// Row 1 (equipment 302) has no open call note, so the first raise creates one; its number
		// is taken as the digits of the message.
		String msg = raise(lv, 1);
		assertTrue(msg, msg.matches("Call note \\d+ raised"));
		String no = msg.replaceAll("\\D", "");
		// The server appends new call notes dated today, so the one just raised is the last entry
		// of today's list for this engineer's key.
		JSONArray today = new JSONArray(post("fieldcrm/Todaycallsnew.php", "UsrVarLogin", KEY));
		JSONObject last = today.getJSONObject(today.length() - 1);
		assertEquals(no, last.getString("CallNote No"));
		assertEquals("302", last.getString("ClnIntEqhId"));
		assertEquals("Pre-PMS", last.getString("CalledStatus"));

		// Once a note is open for an equipment, raising again is refused with that note's number;
		// row 0's equipment already has 1001 open.
		assertEquals("Call note " + no + " is already open for this equipment", raise(lv, 1));
		assertEquals("Call note 1001 is already open for this equipment", raise(lv, 0));

		crmDown();
		row(lv, 0).findViewById(R.id.btn_ris_call_nts).performClick();
		clickDialog(BUTTON_POSITIVE);
		assertEquals("Call Note Not Raised, Try Again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyShowsSavedReportAndOpensComponents() {
		// The report is posted first; the server files it under call 401's equipment, so the
		// history screen for 301 lists it as its third row.
		post("fieldcrm/CP_Onsite_ServiceReport.php", "SerClnId", "401", "SerRendered", "Compressor relay changed");
		List_Of_Eqp_History h = start(List_Of_Eqp_History.class, "st_BN_CstIntId", "201", "st_BN_ClnIntEqhId", "301");
		ListView lv = h.getListView();
		assertEquals(3, lv.getCount());
		assertEquals("Compressor relay changed", text(row(lv, 2), R.id.tx_ServiceRendered));

		h.findViewById(R.id.btn_lst_of_componts).performClick();
		// The components screen is started from the intent the history button sent, so it gets the
		// extras the history screen passes on.
		lv = start(Components.class, nextStarted(h)).getListView();
		assertEquals(3, lv.getCount());
		assertEquals("Rotary compressor", text(row(lv, 0), R.id.cmp_SerVarItmDesc));
	}

	@Test
	public void historyDialogGoesWithTheScreen() {
		List<Runnable> held = new ArrayList<>();
		// AsyncTasks are held rather than run, so the progress dialog is still showing when the
		// screen is destroyed, and the answer can be delivered afterwards.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Intent in = new Intent().putExtra("st_BN_CstIntId", "201").putExtra("st_BN_ClnIntEqhId", "301");
		ActivityController<List_Of_Eqp_History> c = Robolectric.buildActivity(List_Of_Eqp_History.class, in).setup();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Destroying the screen has to dismiss its dialog, because a dialog still showing after
		// destroy leaks its window.
		c.pause().stop().destroy();
		assertFalse(d.isShowing());
		held.get(0).run(); // the answer that comes after the screen closed
		// Idling runs the late task's completion; the test only passes if that does not fail
		// against the closed screen.
		idle();
	}

	@Test
	public void contractScheduleHandsBackNextOpenSchedule() {
		Contract_List cl = start(Contract_List.class, "st_BN_ClnIntEqhId", "301");
		ListView lv = cl.getListView();
		assertEquals(1, lv.getCount());
		View r = row(lv, 0);
		assertEquals("2025017", text(r, R.id.tv_contrt_no));
		r.findViewById(R.id.btn_contr_schedule).performClick();
		IntentForResult f = shadowOf(cl).getNextStartedActivityForResult();
		// Contract_List matches Schedule's answer against request code 5 when it comes back.
		assertEquals(5, f.requestCode);

		Schedule s = start(Schedule.class, f.intent);
		lv = s.getListView();
		View upd = s.findViewById(R.id.bn_scdl_updt);
		EditText date = s.findViewById(R.id.csd_up_sc_dt), rm = s.findViewById(R.id.csd_up_nxt_srv_rm);
		Spinner oh = s.findViewById(R.id.csd_up_oh);
		// Only the earliest open schedule can be picked: 602 fills in its date, 603 is refused
		// with a toast, and picking the done 601 clears the form and hides the update button.
		pick(lv, 1); // 602, earliest open
		assertEquals("15/06/2025", date.getText().toString());
		pick(lv, 2); // 603, later open
		assertEquals("Set Previous Schedule First", ShadowToast.getTextOfLatestToast());
		assertEquals("", date.getText().toString());
		assertEquals(INVISIBLE, upd.getVisibility());
		// 602 is picked again before 601 to show that picking a done row clears a filled form, not
		// just an empty one.
		pick(lv, 1);
		pick(lv, 0); // 601, done
		assertEquals("", date.getText().toString());
		assertEquals(INVISIBLE, upd.getVisibility());

		pick(lv, 1);
		assertEquals(VISIBLE, upd.getVisibility());
		// The OH spinner starts from the value stored for 602, which is No.
		assertEquals("No", oh.getSelectedItem().toString());
		rm.setText("Check belt");
		upd.performClick();
		assertTrue(s.isFinishing());
		assertEquals(5, shadowOf(s).getResultCode());
		// receiveResult delivers Schedule's answer to Contract_List's onActivityResult, which
		// Robolectric does not do on its own; Contract_List then passes the extras on with code 4.
		shadowOf(cl).receiveResult(f.intent, 5, shadowOf(s).getResultIntent());
		assertEquals(4, shadowOf(cl).getResultCode());
		Intent back = shadowOf(cl).getResultIntent();
		assertEquals("No", back.getStringExtra("schdul_y"));
		assertEquals("602", back.getStringExtra("EqsIntid"));
		assertEquals("Check belt", back.getStringExtra("schdul_csd_up_nxt_srv_rm"));

		// once 602 is reported done, 603 (OH Yes) is the next one
		post("fieldcrm/CP_Onsite_ServiceReport.php", "SerClnId", "401", "EqsIntid", "602");
		// A new Schedule screen is started so that it loads the schedules again, now that the
		// server has marked 602 done from the report.
		s = start(Schedule.class, f.intent);
		pick(s.getListView(), 2);
		assertEquals(VISIBLE, s.findViewById(R.id.bn_scdl_updt).getVisibility());
		assertEquals("Yes", ((Spinner) s.findViewById(R.id.csd_up_oh)).getSelectedItem().toString());
	}

	private static <T extends Activity> T start(Class<T> c, String... extras) {
		Intent in = new Intent();
		// Extras alternate key and value, so an odd count runs past the end of the array and
		// throws.
		for (int i = 0; i < extras.length; i += 2) in.putExtra(extras[i], extras[i + 1]);
		return start(c, in);
	}

	private static <T extends Activity> T start(Class<T> c, Intent in) {
		T a = Robolectric.buildActivity(c, in).setup().get();
		idle();
		return a;
	}

	private static String post(String path, String... kv) {
		List<NameValuePair> p = new ArrayList<>();
		for (int i = 0; i < kv.length; i += 2) p.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		// The POST goes through the app's own JSONParser, and its response body is returned so
		// records can be read or set up without a screen.
		return new JSONParser().makeHttpRequest("http://crm.example/Android/" + path, "POST", p);
	}

	private static View row(ListView lv, int i) {
		// Each row is built fresh from the adapter rather than read from the laid-out children, so
		// no layout pass is needed and any position can be reached.
		return lv.getAdapter().getView(i, null, lv);
	}

	private static void pick(ListView lv, int i) {
		// Position and id are both i, as the list's click listener receives them.
		lv.performItemClick(row(lv, i), i, i);
	}

	/** Row button, "Yes" to the question; returns the "Result!" dialog's message. */
	private static String raise(ListView lv, int i) {
		row(lv, i).findViewById(R.id.btn_ris_call_nts).performClick();
		clickDialog(BUTTON_POSITIVE);
		ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Result!", d.getTitle().toString());
		return d.getMessage().toString();
	}
}
