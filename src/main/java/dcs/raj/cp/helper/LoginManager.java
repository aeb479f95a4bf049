package dcs.raj.cp.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import dcs.raj.cp.home.Login;

import java.util.HashMap;

/**
 * Keeps a login session in a private SharedPreferences file. createSession stores a logged-in flag
 * with name, password and key, getStatus and getKeyDetails read them back, and ckeckLogin and
 * chkLogout send the user to the Login screen. One editor, made in the constructor, is shared by
 * the writing methods.
 */
public class LoginManager {
	Context ctx;
	SharedPreferences prefer;
	SharedPreferences.Editor edt;
	int PrivateMode = Context.MODE_PRIVATE;

	private static final String Prf_Name = "Login_Pref";
	private static final String IS_LOGIN = "isloggedin";
	public static final String Eng_Name = "E_name";
	public static final String Eng_Password = "E_pass";
	public static final String Eng_Key = "E_key";

	public LoginManager(Context con) {
		this.ctx = con;
		prefer = ctx.getSharedPreferences(Prf_Name, PrivateMode);
		edt = prefer.edit();
	}

	public void createSession(String uname, String pw, String ky) {
		edt.putBoolean(IS_LOGIN, true);
		edt.putString(Eng_Name, uname);
		edt.putString(Eng_Password, pw);
		edt.putString(Eng_Key, ky);
		edt.commit();
	}

	public HashMap<String, String> getKeyDetails() {
		HashMap<String, String> user_ky = new HashMap<String, String>();
		// Values that were never stored come back as null in the map.
		user_ky.put(Eng_Name, prefer.getString(Eng_Name, null));
		user_ky.put(Eng_Password, prefer.getString(Eng_Password, null));
		user_ky.put(Eng_Key, prefer.getString(Eng_Key, null));
		return user_ky;
	}

	public void ckeckLogin() {
		if (!this.getStatus()) {
			Intent i = new Intent(ctx, Login.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// NEW_TASK lets startActivity work even when ctx is not an Activity context.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(i);
		}
	}

	public void chkLogout() {
		// Clearing removes every key in the file, so getStatus returns false afterwards.
		edt.clear();
		edt.commit();

		Intent i = new Intent(ctx, Login.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	public boolean getStatus() {
		return prefer.getBoolean(IS_LOGIN, false);
	}
}
