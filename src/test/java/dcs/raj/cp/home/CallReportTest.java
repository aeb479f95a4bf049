/*
 * Runs CallReport end to end against the CRM server that CrmTestBase starts. It opens each report
 * from a call list row and feeds sub-screen and acknowledgement results straight into it. It then
 * checks the parameters the server received and whether the call note stays open. It also covers
 * the refused empty field, the refused "Select" type, and a save against a server that does not
 * answer.
 */
package dcs.raj.cp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.CrmTestBase;
import dcs.raj.cp.listcls.BdcList;
import dcs.raj.cp.sign.Acknowledgement;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CallReportTest extends CrmTestBase {

	/**
	 * This uses the default engineer's today list, so class_name is true and saves go to the
	 * today-report path.
	 */
	private CallReport openReport(int row) {
		return openReport(TodayCallsTest.start(TodayCalls.class), row);
	}

	/** A today's call row → "Are You In Exact Location?" Yes → "DoorLock?" No. */
	private CallReport openReport(TodayCalls today, int row) {
		ListView list = today.getListView();
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(row);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		return Robolectric.buildActivity(CallReport.class, nextStarted(today)).setup().get();
	}

	/**
	 * Returns the started acknowledgement intent, or null when a validation check stopped the
	 * click.
	 */
	private Intent update(CallReport report, String rendered) {
		((EditText) report.findViewById(R.id.r_serrend)).setText(rendered);
		report.findViewById(R.id.r_Update).performClick();
		return nextStarted(report);
	}

	@Test
	public void completedReportIsSavedWithTheSubScreensResults() {
		CallReport report = openReport(0);
		assertEquals("1001", ((TextView) report.findViewById(R.id.rep_no)).getText().toString());
		Spinner type = report.findViewById(R.id.r_ser_type);
		assertEquals("Break Down", type.getSelectedItem());
		assertFalse(type.isEnabled());

		report.findViewById(R.id.sr_bdc).performClick();
		Intent bdc = nextStarted(report);
		assertEquals(BdcList.class.getName(), bdc.getComponent().getClassName());
		// Result code 2 carries the breakdown list under bdc_result, which CallReport stores as
		// SerVarBdcId.
		shadowOf(report).receiveResult(bdc, 2, new Intent().putExtra("bdc_result", "Low gas,Fan fault"));
		((RadioButton) report.findViewById(R.id.r_CollectionMemo)).setChecked(true);
		// One click switches the toggle to "Call Completed", so SerTinPending is sent as "0".
		report.findViewById(R.id.r_tog).performClick();

		Intent ack = update(report, "Gas charged");
		assertEquals(Acknowledgement.class.getName(), ack.getComponent().getClassName());
		assertEquals("Call Completed", ack.getStringExtra("ack_statusof"));
		// Code 10 triggers the save. The base class runs the background work at once, so idle only
		// has to run onPostExecute.
		shadowOf(report).receiveResult(ack, 10,
				new Intent().putExtra("cust_sign", "c2lnbg==").putExtra("rate_one", "G").putExtra("rate_four", "Y"));
		idle();

		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Success!", shadowOf(done).getTitle().toString());
		assertEquals("Service report SR1004 saved for call note 1001", shadowOf(done).getMessage().toString());
		// The parameters are looked up under the today-report path, which shows which of the two
		// URLs was used.
		Map<String, String> saved = crm.lastParams("fieldcrm/CP_Onsite_ServiceReport.php");
		assertEquals("401", saved.get("SerClnId"));
		assertEquals("Gas charged", saved.get("SerRendered"));
		assertEquals("1", saved.get("SerTinSerType"));
		assertEquals("255", saved.get("SerColRaised"));
		assertEquals("0", saved.get("SerTinPending"));
		assertEquals("Low gas,Fan fault", saved.get("SerVarBdcId"));
		// The optional readings screen was never confirmed, so its key is still sent, but empty.
		assertEquals("", saved.get("SerVarKVA"));
		assertEquals("c2lnbg==", saved.get("cust_sign"));
		assertEquals("G", saved.get("rate_one"));
		// A completed report closes call note 401 on the server.
		assertEquals("false", crm.callNote("401").get("Open"));

		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Activities.class.getName(), nextStarted(report).getComponent().getClassName());
	}

	@Test
	public void pendingReportKeepsTheCallOpenAndEmptyServiceRenderedIsRefused() {
		CallReport report = openReport(1);
		// No acknowledgement is started, and the inline error is set on the field instead.
		assertNull(update(report, ""));
		assertEquals("Enter Service Rendered",
				((EditText) report.findViewById(R.id.r_serrend)).getError().toString());

		Intent ack = update(report, "Filter cleaned");
		assertEquals("Work Pending", ack.getStringExtra("ack_statusof"));
		shadowOf(report).receiveResult(ack, 10, new Intent().putExtra("cust_sign", "c2lnbg=="));
		idle();
		assertNotNull(crm.lastReport());
		assertEquals("255", crm.lastReport().get("SerTinPending"));
		// The toggle was left off, so the report is pending and call note 402 stays open.
		assertEquals("true", crm.callNote("402").get("Open"));
	}

	@Test
	public void serviceTypeMustBeChosenAndAFailedSaveStaysOnTheReport() {
		CallReport report = openReport(TodayCallsTest.startAsAnil(TodayCalls.class), 1); // 1004, Pre-PMS
		// This call's status fixes no service type, so the spinner stays on "Select" and Update is
		// refused.
		assertNull(update(report, "Coil cleaned"));
		assertEquals("Select Service Type", ShadowToast.getTextOfLatestToast());
		((Spinner) report.findViewById(R.id.r_ser_type)).setSelection(2);
		Intent ack = update(report, "Coil cleaned");
		// The server is switched off only after the acknowledgement opens, so the failure comes
		// from the save request: JSONParser returns "", s_message stays null, and the report stays
		// open.
		crmDown();
		shadowOf(report).receiveResult(ack, 10, new Intent().putExtra("cust_sign", "c2lnbg=="));
		idle();
		assertEquals("Not Saved, Try Again", ShadowToast.getTextOfLatestToast());
		assertFalse(report.isFinishing());
	}
}
