/*
 * Loads the component rows for one equipment id and shows them as a four-column list. The id is
 * taken from the launching intent's "st_BN_ClnIntEqhId" extra and sent as ClnIntEqhId in a GET
 * request. Each JSON object becomes a HashMap in componentsList. A SimpleAdapter then binds each
 * map to the four text views of a row. The four field-name strings act at once as JSON keys, map
 * keys and adapter "from" keys, so all three uses must agree.
 */
package dcs.raj.cp.listcls;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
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

public class Components extends ListActivity {

	ConnectionDetector cd;	
	JSONParser jsonParser = new JSONParser();
	AlertDialogManager alert = new AlertDialogManager();

	String st_BN_ClnIntEqhId;
	private ProgressDialog pDialog;
	ArrayList<HashMap<String, String>> componentsList;

	private static final String URL_Components = "https://crm.example/Android/servicecrm/ComponentDetails.php";
	
	/**
	 * Each value is the JSON key read from the server, the key in each row map, and the
	 * SimpleAdapter lookup key. Changing a value changes all three.
	 */
	String SecVarItmCode = "SecVarItmCode";;
	String SerVarItmDesc = "SerVarItmDesc";;
	String SecVarItmSpec = "SecVarItmSpec";;
	String SecSmoQty = "SecSmoQty";;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_components);

		cd = new ConnectionDetector();		

		st_BN_ClnIntEqhId = getIntent().getStringExtra("st_BN_ClnIntEqhId");

		// The list exists only when a connection is found, and the task that fills it is started
		// only then. Otherwise no adapter is ever set.
		if (cd.is_Rconnected(getApplicationContext())) {
			componentsList =  new ArrayList<HashMap<String, String>>();	
			new Compon().execute();
		} else {
			Toast.makeText(getApplicationContext(), "Not connected to Internet", Toast.LENGTH_SHORT).show();
		}

		ListView lv = getListView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});

	}
	class Compon extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Components.this);
			pDialog.setMessage("Loading Component..,");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected String doInBackground(String... args) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("ClnIntEqhId", st_BN_ClnIntEqhId));
			Log.d("tag_c_SecIntSerId", "257094");
			
			String json = jsonParser.makeHttpRequest(URL_Components, "GET",params);

			Log.d("tag_c_json", json);					
			try{
				// The response must be a top-level JSON array. Anything else throws JSONException,
				// which is returned as the error text.
				JSONArray jObj = new JSONArray (json);

				if (jObj !=null){
					for (int i=0; i<jObj.length(); i++){
						JSONObject c = jObj.getJSONObject(i);
						
						// getString throws if a key is absent, which ends the loop. Rows already
						// added are kept and still shown.
						String c_SecVarItmCode = c.getString(SecVarItmCode);
						Log.d("tag_SecVarItmCode", SecVarItmCode);	
						
						String c_SerVarItmDesc = c.getString(SerVarItmDesc);
						Log.d("tag_SerVarItmDesc", SerVarItmDesc);
						
						String c_SecVarItmSpec = c.getString(SecVarItmSpec);
						Log.d("tag_SecVarItmSpec", SecVarItmSpec);
						
						String c_SecSmoQty = c.getString(SecSmoQty);
						Log.d("tag_SecSmoQty", SecSmoQty);
						
						HashMap<String, String> map = new HashMap<String, String>();

						map.put(SecVarItmCode, c_SecVarItmCode);
						map.put(SerVarItmDesc, c_SerVarItmDesc);
						map.put(SecVarItmSpec, c_SecVarItmSpec);
						map.put(SecSmoQty, c_SecSmoQty);
						
						componentsList.add(map);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				return e.toString();
			}

			return null;
		}
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String error) {
			pDialog.dismiss();
			// The error text is used only as a flag; the adapter below is still built from the
			// rows parsed so far.
			if (error != null)
				Toast.makeText(getApplicationContext(), "Components Not Loaded", Toast.LENGTH_LONG).show();

			// onPostExecute already runs on the UI thread, so runOnUiThread runs this Runnable at
			// once.
			runOnUiThread(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					// The "from" keys and "to" view ids are paired by position: item code,
					// description, spec, then quantity. Reordering one array without the other
					// puts values in the wrong views.
					ListAdapter adapter = new SimpleAdapter(Components.this, componentsList,
							R.layout.list_of_cpm_rec, new String[] {SecVarItmCode, 
							SerVarItmDesc,SecVarItmSpec,SecSmoQty}, new int[] {
							R.id.cmp_SecVarItmCode, R.id.cmp_SerVarItmDesc, 
							R.id.cmp_SecVarItmSpec, R.id.cmp_SecSmoQty });
					setListAdapter(adapter);
				}
			});

		}
	}

}
