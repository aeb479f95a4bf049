/*
 * Robolectric tests of the two multi-select pick lists, one of service-rendered phrases and one of
 * breakdown causes. Rows are built from each list's adapter and their CheckBoxes ticked. The
 * confirm button must finish the screen with the ticked items joined into a result extra, or with
 * no result when the list could not load while offline.
 */
package dcs.raj.cp.listcls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.net.ConnectivityManager;
import android.view.View;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.CrmTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PickListsTest extends CrmTestBase {

	/** Opens the list, ticks the rows' CheckBoxes, clicks the button; returns the last row ticked. */
	private static View pick(ListActivity a, int box, int button, int... rows) {
		idle();
		View row = null;
		for (int r : rows) {
			// The row is built straight from the adapter, so no layout is needed before its
			// CheckBox is clicked.
			row = a.getListAdapter().getView(r, null, a.getListView());
			row.findViewById(box).performClick();
		}
		a.findViewById(button).performClick();
		idle();
		// Every caller expects the button to close the screen, whether or not anything was ticked.
		assertTrue(a.isFinishing());
		return row;
	}

	@Test
	public void phrasesAndCausesFromTheServerComeBackTicked() {
		SerRendList s = Robolectric.buildActivity(SerRendList.class).setup().get();
		// Rows 1 and 3 are ticked, and row 3, ticked last, is returned so its code and phrase can
		// be checked.
		View row = pick(s, R.id.checkBox1, R.id.chechedlist, 1, 3);
		assertEquals(5, s.getListAdapter().getCount());
		assertEquals("DPC", text(row, R.id.engnam));
		assertEquals("Drain pipe cleared", text(row, R.id.et_log_un));
		assertEquals(1, shadowOf(s).getResultCode());
		// Each ticked phrase is added as a newline, the phrase and a comma, in the order ticked.
		assertEquals("\nGas charged and checked for leaks,\nDrain pipe cleared,",
				shadowOf(s).getResultIntent().getStringExtra("lst_of_sr"));

		BdcList b = Robolectric.buildActivity(BdcList.class).setup().get();
		row = pick(b, R.id.chb_bdc_chkbx, R.id.bn_bdc_ok, 1, 3);
		assertEquals("4", text(row, R.id.chb_bdc_id));
		assertEquals("Fan motor fault", text(row, R.id.chb_bdc_name));
		assertEquals(2, shadowOf(b).getResultCode());
		// Causes are joined with plain commas and no trailing one, unlike the phrases above.
		assertEquals("Gas leak,Fan motor fault", shadowOf(b).getResultIntent().getStringExtra("bdc_result"));
	}

	@Test
	public void offlinePickListsCloseWithNothingPicked() {
		// With no active network the lists load empty, and the button still closes them with
		// nothing picked.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		SerRendList s = Robolectric.buildActivity(SerRendList.class).setup().get();
		pick(s, R.id.checkBox1, R.id.chechedlist);
		// No result intent means the caller receives nothing to merge.
		assertNull(shadowOf(s).getResultIntent());
		BdcList b = Robolectric.buildActivity(BdcList.class).setup().get();
		pick(b, R.id.chb_bdc_chkbx, R.id.bn_bdc_ok);
		assertNull(shadowOf(b).getResultIntent());
	}
}
