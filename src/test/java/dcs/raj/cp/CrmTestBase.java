package dcs.raj.cp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import crm.CrmServer;

import dcs.raj.cp.helper.LoginManager;

import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts a fresh stand-in CRM server for each test and points JSONParser at it; AsyncTasks run
 * their background work at once, so a test only has to idle the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CrmTestBase {
	protected CrmServer crm;

	// the first engineer of stubs/crm/data/engineers.txt
	protected static final String ENGINEER = "Ravi Kumar", PASSWORD = "cool123", KEY = "RK2301";

	@Before
	public void startCrm() throws Exception {
		crm = CrmServer.start(0, Path.of("stubs/crm/data"));
		System.setProperty("crm.server", crm.url());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopCrm() {
		System.clearProperty("crm.server");
		crm.stop();
	}

	/** Points the app at a port where no CRM server answers. */
	protected static void crmDown() {
		System.setProperty("crm.server", "http://127.0.0.1:1");
	}

	/** Stores the session Login stores after a good login. */
	protected static void logIn() {
		new LoginManager(RuntimeEnvironment.getApplication()).createSession(ENGINEER, PASSWORD, KEY);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks a button of the latest dialog shown and lets the main looper run. */
	protected static void clickDialog(int which) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(which).performClick();
		idle();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static Intent nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
