/*
 * Checks the home screen after a logged-in session. It greets the engineer by name, opens the
 * today and pending call lists, refuses Back with a toast while staying open, and on Log Out opens
 * Login, clears the session status and finishes.
 */
package dcs.raj.cp.home;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.CrmTestBase;
import dcs.raj.cp.helper.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActivitiesTest extends CrmTestBase {
	Activities home;

	@Before
	public void open() {
		logIn();
		home = Robolectric.buildActivity(Activities.class).setup().get();
	}

	/**
	 * Returns the class of the activity the click started. If nothing was started, getComponent is
	 * called on null and throws.
	 */
	String opened(int button) {
		home.findViewById(button).performClick();
		return nextStarted(home).getComponent().getClassName();
	}

	@Test
	public void welcomesEngineerAndOpensCallLists() {
		assertEquals("Welcome " + ENGINEER, ((TextView) home.findViewById(R.id.engname)).getText().toString());
		assertEquals(TodayCalls.class.getName(), opened(R.id.b_todaycalls));
		assertEquals(PendingCalls.class.getName(), opened(R.id.b_pendingcalls));
	}

	@Test
	public void backIsRefusedAndLogOutClearsSession() {
		// Back must not finish the screen, so the only way out is Log Out.
		home.onBackPressed();
		assertEquals("Please Log Out First", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		assertEquals(Login.class.getName(), opened(R.id.b_logout));
		assertFalse(new LoginManager(home).getStatus());
		assertTrue(home.isFinishing());
	}
}
