package dcs.raj.cp.listcls;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.helper.AlertDialogManager;
import dcs.raj.cp.helper.ConnectionDetector;
import dcs.raj.cp.helper.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the service history of one equipment; the button opens Components for that same equipment.
 */
public class List_Of_Eqp_History extends ListActivity implements
		View.OnClickListener {

	// Progress Dialog
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();
	AlertDialogManager alert = new AlertDialogManager();

	ArrayList<HashMap<String, String>> historyList;

	private static final String URL_History = "https://crm-server.example/Android/coldpointcrm/Equipment_His_Rpt.php";

	Button btn_lst_of_componts;
	ConnectionDetector cd;

	String st_BN_ClnIntEqhId;
	String st_BN_CstIntId;
	String c_SecIntSerId;

	/* Declare Records in History table */

	String SerIntId = "SerIntId";
	String ServiceNo = "ServiceNo";
	String ServiceDate = "ServiceDate";
	String ServiceRendered = "ServiceRendered";
	String ServiceRemarks = "ServiceRemarks";
	String SecVarItmCode = "SecVarItmCode";
	String SerVarItmDesc = "SerVarItmDesc";
	String SecVarItmSpec = "SecVarItmSpec";
	String SecSmoQty = "SecSmoQty";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list__of__eqp__history);

		st_BN_CstIntId = getIntent().getStringExtra("st_BN_CstIntId");
		st_BN_ClnIntEqhId = getIntent().getStringExtra("st_BN_ClnIntEqhId");
		Log.d("tag_st_BN_CstIntId", st_BN_CstIntId);
		Log.d("tag_st_BN_ClnIntEqhId", st_BN_ClnIntEqhId);

		btn_lst_of_componts = (Button) findViewById(R.id.btn_lst_of_componts);
		btn_lst_of_componts.setOnClickListener(this);

		cd = new ConnectionDetector();

		if (cd.is_Rconnected(getApplicationContext()) == true) {

			historyList = new ArrayList<HashMap<String, String>>();
			new EquptHistory().execute();

		} else {
			Toast.makeText(getApplicationContext(), "Not connected to Internet",
					Toast.LENGTH_SHORT).show();
		}

		getListView();

	}

	@Override
	protected void onDestroy() {
		// a history request still running must not leave its dialog on a closed screen
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		// sending ClnIntEqhId to the components screen
		Intent i = new Intent(List_Of_Eqp_History.this, Components.class);
		i.putExtra("st_BN_ClnIntEqhId", st_BN_ClnIntEqhId);
		startActivity(i);

	}

	// Response from History Record Request
	class EquptHistory extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(List_Of_Eqp_History.this);
			pDialog.setMessage("Loading History..,");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("Cus_Eqp_ID",
					st_BN_ClnIntEqhId));
			params.add(new BasicNameValuePair("SerIntCstId", st_BN_CstIntId));
			Log.d("Tag_st_BN_ClnIntEqhId", st_BN_ClnIntEqhId);
			Log.d("Tag_st_BN_CstIntId", st_BN_CstIntId);

			// getting JSON string from URL
			String json = jsonParser.makeHttpRequest(URL_History, "GET", params);
			Log.d("Tag_json", json);

			try {
				// Getting Array of History Records
				JSONArray jObj = new JSONArray(json);

				// looping through All History Records
				if (jObj != null) {
					for (int i = 0; i < jObj.length(); i++) {
						JSONObject c = jObj.getJSONObject(i);

						// Storing each json item in variable
						String h_SerIntId = c.getString(SerIntId);
						String h_ServiceNo = c.getString(ServiceNo);
						String h_ServiceDate = c.getString(ServiceDate);
						String h_ServiceRendered = c
								.getString(ServiceRendered);
						String h_ServiceRemarks = c
								.getString(ServiceRemarks);

						Log.d("Tag_h_ServiceNo", h_ServiceNo);
						Log.d("Tag_h_ServiceDate", h_ServiceDate);
						Log.d("Tag_h_ServiceRendered", h_ServiceRendered);
						Log.d("Tag_h_ServiceRemarks", h_ServiceRemarks);

						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						map.put(SerIntId, h_SerIntId);
						map.put(ServiceNo, h_ServiceNo);
						map.put(ServiceDate, h_ServiceDate);
						map.put(ServiceRendered, h_ServiceRendered);
						map.put(ServiceRemarks, h_ServiceRemarks);

						// adding HashList to ArrayList
						historyList.add(map);

					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				return e.toString();
			}

			// null when the whole answer was read
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String error) {

			// dismiss the dialog after getting all the History Records
			pDialog.dismiss();
			if (error != null)
				Toast.makeText(getApplicationContext(), "History Not Loaded", Toast.LENGTH_LONG).show();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// updating parsed List record into list
					ListAdapter adapter = new SimpleAdapter(
							List_Of_Eqp_History.this, historyList,
							R.layout.list_of_eqp_history_rec, new String[] {
									SerIntId, ServiceNo, ServiceDate,
									ServiceRendered,
									ServiceRemarks },
							new int[] { R.id.tx_SerIntId, R.id.tx_ServiceNo,
									R.id.tx_ServiceDate, R.id.tx_ServiceRendered,
									R.id.tx_ServiceRemarks });

					// updating listview
					setListAdapter(adapter);

				}
			});
		}

	}

}
