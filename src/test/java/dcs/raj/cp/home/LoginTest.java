/*
 * Drives the Login screen against the CRM server. A good login stores the name and key in the
 * session and opens Activities. A wrong password clears both fields and shows a toast. Empty
 * fields get inline errors one at a time, and with no active network the request is refused while
 * the typed text is kept.
 */
package dcs.raj.cp.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.EditText;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.CrmTestBase;
import dcs.raj.cp.helper.LoginManager;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends CrmTestBase {
	Login login;
	EditText name, pass;

	@Before
	public void open() {
		login = Robolectric.buildActivity(Login.class).setup().get();
		name = login.findViewById(R.id.log_un);
		pass = login.findViewById(R.id.log_pw);
	}

	/**
	 * Idling after the click lets the login request and its result reach the screen before the
	 * asserts run.
	 */
	void click() {
		login.findViewById(R.id.l_login).performClick();
		idle();
	}

	void logInAs(String n, String p) {
		name.setText(n);
		pass.setText(p);
		click();
	}

	@Test
	public void goodLoginStoresSessionAndOpensHome() {
		logInAs(ENGINEER, PASSWORD);
		HashMap<String, String> s = new LoginManager(login).getKeyDetails();
		assertEquals(ENGINEER, s.get("E_name"));
		assertEquals(KEY, s.get("E_key"));
		assertEquals(Activities.class.getName(), nextStarted(login).getComponent().getClassName());
		// Login itself is not finished by a good login, so the same screen can be used again.
		logInAs(ENGINEER, "frost456"); // back on the same screen after logging out
		assertEquals("Check Your UserName & Password...", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(login));
	}

	@Test
	public void emptyFieldsAndNonLettersAreFlagged() {
		// Only the first empty field is flagged; the password error appears once a username is
		// set.
		click();
		assertEquals("Enter Username", name.getError().toString());
		assertNull(pass.getError());
		name.setText(ENGINEER);
		click();
		assertEquals("Enter Password", pass.getError().toString());
		// A digit in the name is flagged as soon as the text is set, with no click needed.
		name.setText("Ravi2");
		assertEquals("Accept Alphabets Only.", name.getError().toString());
		assertNull(nextStarted(login));
		assertFalse(new LoginManager(login).getStatus());
	}

	@Test
	public void badLoginClearsFieldsAndNoNetworkIsRefused() {
		logInAs(ENGINEER, "frost456");
		assertEquals("", name.getText().toString());
		assertEquals("", pass.getText().toString());
		assertEquals("Check Your UserName & Password...", ShadowToast.getTextOfLatestToast());
		// With no active network the check fails before any request, so the fields keep their text
		// and no session is stored.
		shadowOf(login.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		logInAs(ENGINEER, PASSWORD);
		assertEquals("Not connected to Internet", ShadowToast.getTextOfLatestToast());
		assertEquals(ENGINEER, name.getText().toString());
		assertNull(nextStarted(login));
		assertFalse(new LoginManager(login).getStatus());
	}
}
