/*
 * Fetches a list of entries from the server as a JSON array and shows them in a checkable list.
 * When OK is pressed, it hands the selected entries back to the calling screen. The entries are
 * loaded only when a connection is found at start. BdcListAsy fills BdcB in the background and
 * then wraps it in the BdcA adapter on the UI thread. The OK button then runs BdcSavePostAsy,
 * which reads the adapter's bdc_list and returns the text it builds with result code 2. BdcSaveAsy
 * sends SerVarBdcId_rst to the save URL and then closes the screen.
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

import dcs.raj.cp.adopter.BdcA;
import dcs.raj.cp.helper.ConnectionDetector;
import dcs.raj.cp.helper.JSONParser;
import dcs.raj.cp.model.BdcListB;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BdcList extends ListActivity {

	JSONParser jparse = new JSONParser();
	ArrayList<BdcListB> BdcB;
	Button bdc_ok;
	ProgressDialog pDialog;
	ConnectionDetector cd;
	BdcA badopter;
	/**
	 * Joined text of the selected entries; it is null until BdcSavePostAsy has built it, and
	 * BdcSaveAsy sends whatever it holds at that moment.
	 */
	String SerVarBdcId_rst = null;

	private String url_BDC = "https://crm.example/Android/servicecrm/Cp_BDC.php";
	private String url_BDC_save = "https://crm.example/Android/servicecrm/CP_AndroidUpdateSp.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bdc);

		cd = new ConnectionDetector();

		bdc_ok = (Button)findViewById(R.id.bn_bdc_ok);

		// BdcB must exist before the task starts because doInBackground appends to it. Without a
		// connection no list or adapter is made, so OK simply finishes.
		if (cd.is_Rconnected(getApplicationContext())) {
			BdcB = new ArrayList<BdcListB>();
			new BdcListAsy().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Not connected to Internet",
					Toast.LENGTH_SHORT).show();
		}

		bdc_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// nothing was loaded (no connection at start): nothing to hand back
				if (badopter == null) {
					finish();
					return;
				}
				new BdcSavePostAsy().execute();
			}
		});

	}
	class BdcListAsy extends AsyncTask <String, String, String>  {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog (BdcList.this);
			pDialog.setMessage("Please wait..,");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			List <NameValuePair> lnm = new ArrayList<NameValuePair>();
			// The parameter list is empty, so the request carries no parameters.
			String bdc_json = jparse.makeHttpRequest(url_BDC, "GET", lnm);
			// A missing response, bad JSON or a missing key lands in the catch. Entries added
			// before the failing element stay in BdcB.
			try {
				JSONArray bdc_j_array = new JSONArray (bdc_json);
				if (bdc_j_array != null){
					for (int i=0; i < bdc_j_array.length(); i++){
						JSONObject bdc_obj = bdc_j_array.getJSONObject(i);
						String bdc_msg =  bdc_obj.getString("BdcVarName");
						String bdc_key = bdc_obj.getString("BdcIntId");
						BdcB.add(new BdcListB(bdc_key, bdc_msg,false));
					}
				}
			} catch (Exception e) {
				e.getMessage();
				// A non-null return is the failure signal that onPostExecute checks.
				return e.toString();
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The adapter is built even after a failure, from whatever was parsed, so the OK
			// button still has a non-null badopter to read.
			if (result != null)
				Toast.makeText(getApplicationContext(), "List Not Loaded", Toast.LENGTH_LONG).show();

			badopter = new BdcA(getApplicationContext(),
					R.layout.serren_bdc_chkbx, BdcB);
			setListAdapter(badopter);
			pDialog.dismiss();
		}

	}

	class BdcSaveAsy extends AsyncTask <String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog (BdcList.this);
			pDialog.setMessage("Please wait..,");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			List <NameValuePair> sv_lnm = new ArrayList<NameValuePair>();
			// The service id is sent as the fixed value 2.
			sv_lnm.add(new BasicNameValuePair("SerIntId", String.valueOf(2)));
			sv_lnm.add(new BasicNameValuePair("SerVarBdcId", SerVarBdcId_rst));
			String bdc_json = jparse.makeHttpRequest(url_BDC_save, "GET", sv_lnm);
			Log.d("bdc_json", bdc_json);
			try {
				JSONObject bdc_obj = new JSONObject (bdc_json);
				if (bdc_obj != null){
					String bdc_msg = bdc_obj.getString("result");
					Log.d("bdc_msg", bdc_msg);
				}
			} catch (Exception e) {
				e.getMessage();
			}		

			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			finish();
		}
	}
	// Joins the selected entries into a comma-separated list and returns it to the caller
	class BdcSavePostAsy extends AsyncTask <String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {				

			StringBuffer sb = new StringBuffer();
			ArrayList<BdcListB> b_list = badopter.bdc_list;
			for(BdcListB bdcListB : b_list){
				if(bdcListB.isSelected()){
					sb.append(bdcListB.getBdc_msg() +",");
				}
			}
			String bdc_rest = sb.toString();
			// Drops the trailing comma. For example, selected "A" and "C" give "A,C," and become
			// "A,C". With nothing selected the result stays an empty string.
			if (bdc_rest.length() > 0) {
				bdc_rest = bdc_rest.substring(0, bdc_rest.length() -1);
			}
			Log.d("bdc_result", bdc_rest);

			// This is written in the background and read in onPostExecute, which runs only after
			// doInBackground has returned.
			SerVarBdcId_rst = bdc_rest;
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Intent i = new Intent();
			i.putExtra("bdc_result", SerVarBdcId_rst);
			// The caller receives result code 2 with the joined text under "bdc_result".
			setResult(2, i);
			finish();
		}	

	}
}
