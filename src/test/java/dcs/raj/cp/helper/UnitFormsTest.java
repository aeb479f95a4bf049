/*
 * Drives the three unit sub-screens directly and checks the result code and extras they finish
 * with. These are the values CallReport merges into its report. The result codes 8, 6 and 20 match
 * the request codes CallReport uses for these screens. Each cancel button must finish with
 * RESULT_CANCELED and no intent, which CallReport then ignores.
 */
package dcs.raj.cp.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mirarix.coldpoint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitFormsTest {

	/**
	 * Builds the activity through setup, so it is created, started and resumed before the test
	 * touches it.
	 */
	private static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	/**
	 * Clicks happen in the order given, so the confirm button must come last.
	 */
	private static void click(Activity a, int... ids) {
		for (int id : ids) a.findViewById(id).performClick();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Checks the screen finished with this result code; returns its result intent. */
	private static Intent result(Activity a, int code) {
		// Fails unless the screen has already called finish with the expected code.
		assertTrue(a.isFinishing());
		assertEquals(code, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent();
	}

	@Test
	public void mandatoryChecksReturnFlagsAndCancelReturnsNothing() {
		SR_Mand m = open(SR_Mand.class);
		// Three of the five checks are clicked before Ok, so each clicked check returns "1" and
		// each unclicked one returns "0".
		click(m, R.id.unit_u_o, R.id.unit_need_atn_s_station, R.id.unit_req_fld_order, R.id.man_ok);
		Intent i = result(m, 8);
		String got = "";
		for (String k : new String[] { "Ser_8", "Ser_9", "Ser_11", "Ser_12", "Ser_13" }) got += i.getStringExtra(k);
		// "10101" reads as Ser_8=1, Ser_9=0, Ser_11=1, Ser_12=0 and Ser_13=1.
		assertEquals("10101", got);

		m = open(SR_Mand.class);
		click(m, R.id.unit_u_o, R.id.man_can);
		// Even after a check was clicked, cancelling returns no data at all.
		assertNull(result(m, Activity.RESULT_CANCELED));
	}

	@Test
	public void optionalReadingsReturnAndCancelReturnsNothing() {
		SR_Opti o = open(SR_Opti.class);
		type(o, R.id.et_Stabilizer_kva, "5");
		type(o, R.id.et_Tripper_Switch, "T2");
		type(o, R.id.et_Existing_AMP, "16");
		type(o, R.id.et_To_Be_Replaced_AMPS, "20");
		// The delay control is clicked rather than typed, and it comes back as "1".
		click(o, R.id.et_Time_Delay, R.id.opn_ok);
		Intent i = result(o, 6);
		assertEquals("5 T2 16 20 1", String.join(" ", i.getStringExtra("SerVarKVA"), i.getStringExtra("SerVarTripper"),
				i.getStringExtra("SerVarEAmps"), i.getStringExtra("SerVarRAmps"), i.getStringExtra("SerVarDelay")));

		o = open(SR_Opti.class);
		type(o, R.id.et_Stabilizer_kva, "5");
		click(o, R.id.opn_can);
		assertNull(result(o, Activity.RESULT_CANCELED));
	}

	@Test
	public void voltageReadingsReturnUnderTheirKeys() {
		int[] ids = { R.id.v_n_l_Stab_In_no, R.id.v_n_l_Stab_Out_no, R.id.v_n_l_Stab_In_on, R.id.v_n_l_Stab_Out_on,
				R.id.v_n_l_Starting, R.id.v_n_l_Running, R.id.v_n_l_Earth_Leak, R.id.v_n_l_Earth, R.id.v_n_l_Stab_In_c,
				R.id.v_n_l_Stab_Out_c, R.id.v_n_l_Tripper, R.id.v_n_l_Outside, R.id.v_n_l_Room, R.id.v_n_l_Gril,
				R.id.v_n_l_OD_IN_TEMP, R.id.v_n_l_OD_OUT_TEMP, R.id.v_n_l_Grill_Screw, R.id.v_n_l_Lock,
				R.id.v_n_l_Drain_Bush, R.id.v_n_l_Split_LP, R.id.v_n_l_Split_HP };
		String[] keys = { "VolNoLoadStabIn", "VolNoLoadStabOut", "VolOnLoadStabIn", "VolOnLoadStabOut", "VolDropStart",
				"VolDropRun", "VolDropEarthLeak", "VolDropEarth", "CurStabIn", "CurStabOut", "CurTripper", "TempOutside",
				"TempRoom", "TempGrill", "ODInTemp", "ODOutTemp", "GrillScrew", "Lock", "DrainBush", "SplitLP", "SplitHP" };
		VoltageNoLoad v = open(VoltageNoLoad.class);
		// Each field gets a distinct value ("r0", "r1" and so on), so a field returned under the
		// wrong key would fail the matching assert.
		for (int n = 0; n < ids.length; n++) type(v, ids[n], "r" + n);
		click(v, R.id.btn_v_n_l_ok);
		Intent i = result(v, 20);
		// Exactly 21 extras means nothing besides the 21 readings is returned.
		assertEquals(21, i.getExtras().size());
		for (int n = 0; n < ids.length; n++) assertEquals(keys[n], "r" + n, i.getStringExtra("SerVar" + keys[n]));
	}
}
