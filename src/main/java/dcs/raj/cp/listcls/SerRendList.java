/*
 * Loads a list of abbreviation messages from the server and shows them as selectable rows, then
 * returns the chosen messages to the caller. onCreate starts LoadSrChkList only when connected;
 * its background step turns each JSON entry into an unselected CallReptModel in ckmod, and its
 * post step wraps ckmod in a CallReptAdapter. The button handler reads the selection state back
 * from that adapter, builds one string from the selected messages and finishes with result code 1.
 */
package dcs.raj.cp.listcls;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.adopter.CallReptAdapter;
import dcs.raj.cp.helper.ConnectionDetector;
import dcs.raj.cp.helper.JSONParser;
import dcs.raj.cp.model.CallReptModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SerRendList extends ListActivity implements View.OnClickListener {
	ConnectionDetector cd;

	Button sltChk;

	private ProgressDialog pDialog;

	// URL to get the abbreviations JSON
	private static final String Tag_url = "https://crm.example/Android/servicecrm/abbreviations.php";
	private static final String Tag_AbbVarCode = "AbbVarCode";
	private static final String Tag_AbbVarMsg = "AbbVarMsg";
	JSONParser jsonParser = new JSONParser();
	/**
	 * Created only when connected and filled on the background thread before the adapter takes it.
	 */
	private List<CallReptModel> ckmod;
	/**
	 * Stays null until loading finishes, which onClick uses to tell that nothing was loaded.
	 */
	private CallReptAdapter adaptr = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ser_rend_list);
		sltChk = (Button) findViewById(R.id.chechedlist);
		sltChk.setOnClickListener(this);

		cd = new ConnectionDetector();
		if (cd.is_Rconnected(getApplicationContext())) {
			ckmod = new ArrayList<CallReptModel>();

			// Call background Async Task to get JSON
			new LoadSrChkList().execute();

		} else {
			Toast.makeText(getApplicationContext(),
					"Not connected to Internet", Toast.LENGTH_SHORT).show();
		}
	}

	public static final String PREF_NAME = "mycklist";

	@Override
	public void onClick(View v) {
		// nothing was loaded (no connection at start): nothing to hand back
		if (adaptr == null) {
			finish();
			return;
		}
		// Each selected message is added as a newline, the message and a comma, so selecting A and
		// B gives "\nA,\nB,"; with nothing selected the result is an empty string.
		StringBuffer responseText = new StringBuffer();
		ArrayList<CallReptModel> crList = (ArrayList<CallReptModel>) adaptr.crmodel;
		for (CallReptModel crModel : crList) {
			if (crModel.isSelectred()) {
				responseText.append("\n" + crModel.getMesssage() + ",");
			}
		}
		String rl = responseText.toString();

		Intent i_lst_of_sr = new Intent();
		i_lst_of_sr.putExtra("lst_of_sr", rl);
		// Returned under "lst_of_sr" with result code 1.
		setResult(1, i_lst_of_sr);
		finish();

	}

	class LoadSrChkList extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(SerRendList.this);
			pDialog.setMessage("Please Wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// getting JSON string from URL
			String json = jsonParser.makeHttpRequest(Tag_url, "GET", params);

			// Check your log cat for JSON reponse
			Log.d("Chk List", json);

			try {

				// Each element needs both AbbVarCode and AbbVarMsg; a missing one ends parsing,
				// while entries already added remain and are still shown.
				JSONArray jObj = new JSONArray(json);

				if (jObj != null) {
					// loop through all abbreviations
					for (int i = 0; i < jObj.length(); i++) {
						JSONObject c = jObj.getJSONObject(i);

						String abrr = c.getString(Tag_AbbVarCode);
						String msgg = c.getString(Tag_AbbVarMsg);
						// Every entry starts unselected, with the message first and the code last.
						ckmod.add(new CallReptModel(msgg, false, abrr));

					}
				}

			} catch (JSONException d1) {
				d1.printStackTrace();
				return d1.toString();
			}
			return null;
		}

		/**
		 * * After completing background task Dismiss the progress dialog
		 * *
		 **/
		protected void onPostExecute(String result) {
			// dismiss the dialog after getting all abbreviations
			pDialog.dismiss();
			// The adapter is built even after a failure so any partly loaded entries appear.
			if (result != null)
				Toast.makeText(getApplicationContext(), "List Not Loaded", Toast.LENGTH_LONG).show();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					adaptr = new CallReptAdapter(SerRendList.this,
							R.layout.serrenchkbx, ckmod);
					setListAdapter(adaptr);

				}
			});
		}
	}
}
