package dcs.raj.cp.home;

import static dcs.raj.cp.home.TodayCallsTest.shown;
import static org.junit.Assert.assertEquals;

import dcs.raj.cp.CrmTestBase;

import org.junit.Test;

public class PendingCallsTest extends CrmTestBase {

	@Test
	public void listsEarlierCallsAndSearchesByLocation() {
		PendingCalls a = TodayCallsTest.start(PendingCalls.class);
		assertEquals("998 995", shown(a));
		TodayCallsTest.search(a, 2, "nagar");
		assertEquals("995", shown(a)); // not today's 1001 in T Nagar
		assertEquals("13.0850,80.2101", TodayCallsTest.onMap(a, 0));
		TodayCallsTest.back(a);
		assertEquals("998 995", shown(a));
	}
}
