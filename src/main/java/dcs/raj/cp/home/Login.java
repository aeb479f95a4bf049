/*
 * Sign-in screen: it checks the typed username and password, posts them to a server in the
 * background and, on success, stores a session and opens the home menu. The click handler checks
 * connectivity first, then the username (non-empty, letters and spaces only), then a non-empty
 * password, and only then starts CheckLogin. CheckLogin shows a blocking dialog, sends the request
 * and parses the reply off the UI thread, then on the UI thread either saves the session or clears
 * the fields. A TextWatcher on both fields rechecks the edited field on every keystroke.
 */
package dcs.raj.cp.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.helper.AlertDialogManager;
import dcs.raj.cp.helper.ConnectionDetector;
import dcs.raj.cp.helper.JSONParser;
import dcs.raj.cp.helper.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements TextWatcher
{
	AlertDialogManager alert = new AlertDialogManager();
	EditText et_user_nm,et_passed;
	Button bn_login;
	private ProgressDialog pDialog;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Endpoint that receives the POST with UsrVarLogin and UsrVarPwd and replies with JSON holding
	 * the user's name.
	 */
	private static final String URL_login ="https://crm-server.example/Android/coldpointcrm/user.php";
	private static final String TAG_UserName = "username";
	/**
	 * Shared state: set on the UI thread before CheckLogin starts, read in doInBackground, and
	 * enginername is written there for onPostExecute.
	 */
	String username=null,password=null,enginername=null;
	ConnectionDetector cd;
	LoginManager l_manager;
	boolean isvalid=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		et_passed.addTextChangedListener(this);
		et_user_nm.addTextChangedListener(this);
		
		l_manager=new LoginManager(getApplicationContext());
		bn_login.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				username=et_user_nm.getText().toString();
				 password=et_passed.getText().toString();
				
				cd=new ConnectionDetector();
				if(cd.is_Rconnected(getApplicationContext()))
				{
					// Checks run in order, so an empty name gets "Enter Username" rather than the
					// letters-only error; "[a-zA-Z ]+" accepts "ab cd" but rejects "ab1".
					if(username.equals(""))
						et_user_nm.setError("Enter Username");
					else if(!username.matches("[a-zA-Z ]+"))
						et_user_nm.setError("Accept Alphabets Only.");
					else if(password.equals(""))
						et_passed.setError("Enter Password");
					else{
						
						 // An AsyncTask instance can execute only once, so each tap creates a new
						 // one.
						 new CheckLogin().execute();
						
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Not connected to Internet", Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		
	}
	public static void onDestroy(Activity activity)
	{
	    View v = null;
	    try 
	    {
	        v=((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
	    }
	    catch (Exception e){}

	    if (v != null)
	        unbindDrawables(v);
	}
	/**
	 * Same cleanup as in Activities: children are cleared first, and AdapterView is skipped
	 * because its removeAllViews throws.
	 */
	public static void unbindDrawables(View v)
	{
	    if (v.getBackground() != null) 
	    {
	        
	        v.getBackground().setCallback(null);
	    }
	    if (v instanceof ViewGroup)
	    {
	        for(int i=0;i<((ViewGroup)v).getChildCount();i++)
	        	unbindDrawables(((ViewGroup)v).getChildAt(i));

	        try
	        {
	        	if(!(v instanceof AdapterView<?>))
	        		((ViewGroup)v).removeAllViews();
	        }
	        catch(Exception e)
	        {
	        	Log.w("Ignore Exception in unbindDrawables",e);
	        }
	    }
		
	}
	class CheckLogin extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			pDialog = new ProgressDialog(Login.this);
			pDialog.setMessage("Wait For Login ...");
			pDialog.setIndeterminate(false);
			// Not cancelable, so the user cannot tap login again while a request is pending.
			pDialog.setCancelable(false);
			pDialog.show();
		}
		
		
		
		@Override
		protected String doInBackground(String... args)
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("UsrVarLogin",username));
			params.add(new BasicNameValuePair("UsrVarPwd",password));
			// Reset first so that a success from an earlier attempt cannot carry over into this
			// one.
			isvalid=false;
			String json = jsonParser.makeHttpRequest(URL_login, "POST", params);
			Log.d("Login JSON: ", json);
			try{
				JSONObject jObj = new JSONObject(json);
				if (jObj!= null)
				{
					
					// getString throws JSONException when "username" is missing, as does the
					// constructor for text that is not a JSON object; either way isvalid stays
					// false.
					enginername=jObj.getString(TAG_UserName);
					Log.d("enginername",enginername);
					isvalid=true;		
				}
			}
			catch(JSONException e){
				e.printStackTrace();
				
			}
			// The return value is unused; the outcome travels through isvalid and enginername.
			return null;
		}
		@Override
		protected void onPostExecute(String result)
		{
			// Dismissed before branching, so the dialog closes on success and failure alike.
			pDialog.dismiss();
			if( isvalid )
			{
				l_manager.createSession(username, password, enginername);
				Intent i=new Intent(getApplicationContext(), Activities.class);
				startActivity(i);
			}
			else
			{
				// Clearing the fields fires onTextChanged, which marks both as empty with an error
				// message.
				et_passed.setText("");
				et_user_nm.setText("");
				Toast.makeText(getApplicationContext(), "Check Your UserName & Password...", Toast.LENGTH_LONG).show();
			}
		}
		
	}
	private void initViews() {
		et_user_nm=(EditText)findViewById(R.id.log_un);
		et_passed=(EditText)findViewById(R.id.log_pw);
		bn_login=(Button)findViewById(R.id.l_login);
		
	}
	/**
	 * Reports an error on the field and nulls username when invalid; the click handler rereads the
	 * field text, so its checks do not depend on this value.
	 */
	public void Is_Valid_Person_Name(EditText et_user_nm) throws NumberFormatException{
        if (et_user_nm.getText().toString().length() <= 0 ) {
        	et_user_nm.setError("Enter Username");
        	username=null;
                    } 
        else if(!et_user_nm.getText().toString().matches("[a-zA-Z ]+"))
        {
        	et_user_nm.setError("Accept Alphabets Only.");
        	username=null;
        }
        else
        	username=et_user_nm.getText().toString();
        	
    }
	public void Is_Valid_Person_Pass(EditText et_passed) throws NumberFormatException{
        if (et_passed.getText().toString().length() <= 0 ) {
        	et_passed.setError("Enter Password");
        	password=null;
                    } 
        
        else
        	password=et_passed.getText().toString();
        	
    }

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {

		// getActionBar exists only from API 11, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Compares by reference: a match with the password field's own Editable means the password
		// changed, and any other change is treated as a username edit.
		if(s==et_passed.getText())
			Is_Valid_Person_Pass(et_passed);
		else
			Is_Valid_Person_Name(et_user_nm);
		
	}
	@Override
	public void onBackPressed() {
		finish();
	}
}
