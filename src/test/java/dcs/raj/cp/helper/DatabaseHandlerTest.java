/*
 * Checks that an abbreviation written with addAbr is read back by a second DatabaseHandler on the
 * same application, under the AbbVarCode and AbbVarMsg keys.
 */
package dcs.raj.cp.helper;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void storesAnAbbreviationAndReadsItBack() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.addAbr("GC", "Gas charged");
		// A fresh handler is used so the check reads stored data, not the first instance's state.
		HashMap<String, String> abbr = new DatabaseHandler(RuntimeEnvironment.getApplication()).getAbrDetails();
		assertEquals("GC", abbr.get("AbbVarCode"));
		assertEquals("Gas charged", abbr.get("AbbVarMsg"));
	}
}
