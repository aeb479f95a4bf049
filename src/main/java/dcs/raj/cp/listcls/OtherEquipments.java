/*
 * Lists a customer's equipment, fetched as a JSON array from the server, and lets the user raise a
 * call note for any listed item. onCreate reads the customer, system, company and Eed IDs from the
 * launching intent and, when connected, getCustHistory starts CustHistory, which fills gCHist in
 * the background and then binds it through OtherEquipmentsA. Each row's button asks for
 * confirmation, copies the IDs plus that row's eqhintid into the Cln* fields and runs
 * RaiseCallNote, whose reply lands in bdc_msg and is shown in a dialog. ClnFilter separately
 * collects EqhIntId values into gFilter, and all three tasks share the one pDialog field.
 */
package dcs.raj.cp.listcls;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.helper.AlertDialogManager;
import dcs.raj.cp.helper.ConnectionDetector;
import dcs.raj.cp.helper.JSONParser;
import dcs.raj.cp.model.OtherEquipmentsB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherEquipments extends ListActivity {

	// Progress Dialog for History
	private ProgressDialog pDialog;

	// Creating JSON Parser object
	JSONParser jsonParser = new JSONParser();
	AlertDialogManager alert = new AlertDialogManager();

	// URL for History equipments
	private static final String URL_Equipments = "https://crm-server.example/Android/coldpointcrm/EquipmentRpt.php";

	// URL for Call Note Filter
	private static final String CL_Filter = "https://crm-server.example/Android/coldpointcrm/callnotefilter.php";

	// URL for Call Note insert and result post
	private static final String CL_Raise = "https://crm-server.example/Android/coldpointcrm/CP_TAB_CallNote.php";

	String TAG_result = "result";
	/**
	 * Key read from each filter record in ClnFilter.
	 */
	String Tag_EqhIntId = "EqhIntId";

	// Declare Records in History table
	private static final String Tag_EquipmentS_No = "EquipmentS.No";
	/**
	 * These keys and the serial-number key above are read from every equipment object in
	 * CustHistory; getString throws JSONException when any of them is absent. The serial-number
	 * key is matched literally, dot included.
	 */
	private static final String Tag_Make = "Make";
	private static final String Tag_Model = "Model";
	private static final String Tag_eqhvarlevel = "eqhvarlevel";
	private static final String Tag_eqhintid = "eqhintid";
	private static final String Tag_eqhintcstid = "eqhintcstid";

	ArrayList<HashMap<String, String>> tracksList;

	// Customers History
	// receiving Customer ID, System ID, Company ID and Eed ID
	String Tag_Cus_CstIntId;
	/**
	 * Copied from intent extras in onCreate and sent unchanged to the server by the tasks.
	 */
	String Tag_Cus_ClnIntSysId;
	String Tag_Cus_ClnIntCmpId;
	String Tag_Cus_ClnIntEedId;

	/**
	 * Parameters for RaiseCallNote, set by the Yes button just before the task starts; only
	 * ClnIntEqhId varies by row.
	 */
	String ClnIntCstId;
	String ClnIntEqhId;
	String ClnIntEedId;
	String ClnVarNature;
	String ClnIntSysId;
	String ClnIntCmpId;
	/**
	 * Holds the Palert text from the last call-note reply. RaiseCallNote resets it to null before
	 * parsing, so a failed request shows the retry toast rather than an earlier message.
	 */
	String bdc_msg = null;

	ConnectionDetector cd;

	// Array List for Our Custom Adapter
	ArrayList<OtherEquipmentsB> gCHist;

	/**
	 * EqhIntId values collected by ClnFilter; replaced with an empty list on each getClnFilter
	 * call.
	 */
	List<String> gFilter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list_of_cust__history);

		Tag_Cus_CstIntId = getIntent().getStringExtra("st_BN_CstIntId");
		Tag_Cus_ClnIntSysId = getIntent().getStringExtra("st_BN_ClnIntSysId");
		Tag_Cus_ClnIntCmpId = getIntent().getStringExtra("st_BN_ClnIntCmpId");
		Tag_Cus_ClnIntEedId = getIntent().getStringExtra("st_BN_ClnIntEedId");

		cd = new ConnectionDetector();

		// Without a connection no task starts and no adapter is ever set, so only the toast
		// appears.
		if (cd.is_Rconnected(getApplicationContext()) == true) {
			tracksList = new ArrayList<HashMap<String, String>>();
			// getCustHistory returns at once, so the logged list may still be empty; rows are
			// added later by CustHistory.
			Log.d("h_list_h", getCustHistory().toString());
		} else {
			Toast.makeText(getApplicationContext(), "Not connected to Internet",
					Toast.LENGTH_SHORT).show();
		}

	}

	// Starts loading the history; the returned list is filled in the background
	public ArrayList<OtherEquipmentsB> getCustHistory() {

		// A fresh list for each call; the background loop appends to gCHist, and the adapter is
		// later built over that same list.
		gCHist = new ArrayList<OtherEquipmentsB>();
		new CustHistory().execute();

		return gCHist;

	}

	/**
	 * Starts ClnFilter and returns gFilter at once; the list is empty on return and is filled
	 * later on the background thread, so its contents are complete only after the task's
	 * onPostExecute.
	 */
	public List<String> getClnFilter() {

		gFilter = new ArrayList<String>();
		new ClnFilter().execute();

		return gFilter;

	}

	@Override
	public void onBackPressed() {
		// Ends this activity, returning to the previous screen in the back stack.
		finish();
	}

	// New Array List Adapter by Creating a Custom
	public class OtherEquipmentsA extends ArrayAdapter<OtherEquipmentsB> {
		/**
		 * Context supplies the layout inflater; csthist is the same list handed to the superclass,
		 * so position indexes it exactly as it indexes the adapter's items.
		 */
		Context context;
		ArrayList<OtherEquipmentsB> csthist;

		public OtherEquipmentsA(Context context, int textViewResourceId,
				ArrayList<OtherEquipmentsB> objects) {
			super(context, textViewResourceId, objects);

			this.context = context;
			this.csthist = objects;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			OtherEquipmentsH oeh = new OtherEquipmentsH();
			View v = convertView;

			LayoutInflater li = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A row is inflated on every call; when a recycled convertView is passed, it replaces
			// this one below, so the holder tagged on first creation is reused.
			v = li.inflate(R.layout.list_of_cust_history_rec, null);

			// Only a fresh row needs its child views looked up and stored as the tag; a recycled
			// row already carries its holder.
			if (convertView == null) {

				oeh.His_EquipmentS_No = (TextView) v.findViewById(R.id.EquipmentSNo);
				oeh.His_Make = (TextView) v.findViewById(R.id.Make);
				oeh.His_Model = (TextView) v.findViewById(R.id.Model);
				oeh.His_eqhvarlevel = (TextView) v.findViewById(R.id.eqhvarlevel);
				oeh.eqhintid = (TextView) v.findViewById(R.id.eqhintid);
				oeh.eqhintcstid = (TextView) v.findViewById(R.id.eqhintcstid);

				// Button to Raise Call Note
				oeh.btn_ris_call_nts = (Button) v.findViewById(R.id.btn_ris_call_nts);

				v.setTag(oeh);
			}

			else {
				v = convertView;
			}

			// Works for both branches because every row view was tagged with its holder when first
			// created.
			OtherEquipmentsH HistoryHolder = (OtherEquipmentsH) v.getTag();

			HistoryHolder.His_EquipmentS_No.setText(csthist.get(position).getHis_EquipmentS_No());

			HistoryHolder.His_Make.setText(csthist.get(position).getHis_Make());

			HistoryHolder.His_Model.setText(csthist.get(position).getHis_Model());

			HistoryHolder.His_eqhvarlevel
					.setText(csthist.get(position).getHis_eqhvarlevel());

			HistoryHolder.eqhintid.setText(csthist.get(position).getHis_eqhintid());
			HistoryHolder.eqhintcstid.setText(csthist.get(position).getHis_eqhintcstid());

			// The listener is set again on every bind, so the captured position matches the row
			// now shown and not the one a recycled view first displayed.
			HistoryHolder.btn_ris_call_nts
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// asking to Raise a Call Note
							final AlertDialog.Builder ad = new AlertDialog.Builder(
									new ContextThemeWrapper(
											OtherEquipments.this,
											R.style.popup_theme));
							ad.setTitle("Call Note");
							ad.setMessage("Do You Want Raise Call Note?..,");
							ad.setIcon(R.drawable.np);
							ad.setInverseBackgroundForced(false);

							ad.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											// Fills the shared request fields on the UI thread
											// before the task reads them; the nature is fixed as
											// Pre-PMS and the equipment ID comes from the tapped
											// row, e.g. tapping position 2 sends
											// csthist.get(2).getHis_eqhintid().
											ClnIntCstId = Tag_Cus_CstIntId;
											ClnIntEqhId = csthist.get(position)
													.getHis_eqhintid();
											ClnIntEedId = Tag_Cus_ClnIntEedId;
											ClnVarNature = "Pre-PMS";
											ClnIntSysId = Tag_Cus_ClnIntSysId;
											ClnIntCmpId = Tag_Cus_ClnIntCmpId;

											// Connection is checked at tap time; without it no
											// request is sent, though the fields set above stay
											// filled.
											cd = new ConnectionDetector();

											if (cd.is_Rconnected(getApplicationContext()) == true) {
												tracksList = new ArrayList<HashMap<String, String>>();
												new RaiseCallNote().execute();
											} else {
												Toast.makeText(
														getApplicationContext(),
														"Not connected to Internet",
														Toast.LENGTH_SHORT)
														.show();
											}

										}
									});
							// No only closes the dialog and changes no field.
							ad.setNegativeButton("No",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									});

							ad.show();

						}
					});

			return v;

		}

		// New Custom Holder
		class OtherEquipmentsH {
			TextView His_EquipmentS_No;
			TextView His_Make;
			TextView His_Model;
			TextView His_eqhvarlevel;
			TextView eqhintid, eqhintcstid;
			Button btn_ris_call_nts;

		}

	}

	// Response from Customers Record History
	class CustHistory extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Each task replaces the shared pDialog, so a later dismiss closes whichever dialog
			// was created most recently.
			pDialog = new ProgressDialog(OtherEquipments.this);
			pDialog.setMessage("Loading Call Note History..,");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// sending Customer ID as Cus_Eqp_ID
			Log.d("begin_of_h", "HistoryBegun");
			// The customer ID is sent under the parameter name Cus_Eqp_ID.
			params.add(new BasicNameValuePair("Cus_Eqp_ID", Tag_Cus_CstIntId));
			Log.d("Tag_Cus_CstIntId", Tag_Cus_CstIntId);

			// getting JSON string from URL
			String json = jsonParser.makeHttpRequest(URL_Equipments, "GET", params);
			Log.d("json_h", json);

			try {
				// Getting Array of Equipments
				JSONArray jObj = new JSONArray(json);

				// looping through All Equipments
				if (jObj != null) {
					// Rows are appended in server order. If an entry lacks a key, the loop stops
					// and the earlier rows are still displayed with the failure toast, e.g. five
					// entries with the third missing Model show two rows.
					for (int i = 0; i < jObj.length(); i++) {
						JSONObject c = jObj.getJSONObject(i);

						// Storing each json item in variable
						String His_EquipmentS_No = c.getString(Tag_EquipmentS_No);
						String His_Make = c.getString(Tag_Make);
						String His_Model = c.getString(Tag_Model);
						String His_eqhvarlevel = c.getString(Tag_eqhvarlevel);
						String His_eqhintid = c.getString(Tag_eqhintid);
						String His_eqhintcstid = c.getString(Tag_eqhintcstid);

						Log.d("His_eqhintid_h_B_4", gCHist.toString());

						gCHist.add(new OtherEquipmentsB(His_EquipmentS_No,
								His_Make, His_Model, His_eqhvarlevel,
								His_eqhintid, His_eqhintcstid));
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// The exception text only serves as a non-null signal; onPostExecute shows a fixed
				// message instead.
				return e.toString();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String error) {
			// The list is still bound after an error, so a partial or empty result replaces the
			// progress dialog.
			if (error != null)
				Toast.makeText(getApplicationContext(), "Equipments Not Loaded", Toast.LENGTH_LONG).show();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// onPostExecute already runs on the UI thread, so this Runnable runs
					// immediately; the dialog closes before the adapter is set.
					pDialog.dismiss();

					try {
						// The adapter wraps gCHist itself, so its rows are exactly those the
						// background loop added.
						ListAdapter adapter = new OtherEquipmentsA(
								OtherEquipments.this,
								R.layout.list_of_cust_history_rec, gCHist);

						setListAdapter(adapter);
					

					} catch (Exception e) {
						e.printStackTrace();
						Log.d("My_Error", e.getMessage().toString());
						
					}

					

				}
			});
		}

	}

	// Response from Filter Check Records
	class ClnFilter extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(OtherEquipments.this);
			pDialog.setMessage("Loading Call Note Filter..,");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... args) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// sending Company ID and Customer ID into filter
			params.add(new BasicNameValuePair("Cstintcmpid",
					Tag_Cus_ClnIntCmpId));
			params.add(new BasicNameValuePair("CstIntId", Tag_Cus_CstIntId));
			Log.d("tag_Tag_Filter", "Filter");
			Log.d("Cus_ClnIntCmpId", Tag_Cus_ClnIntCmpId);
			Log.d("Cus_Eqp_ID", Tag_Cus_CstIntId);

			// getting JSON string from URL
			String json = jsonParser
					.makeHttpRequest(CL_Filter, "GET", params);

			Log.d("tag_json", json);

			try {
				// Getting Array of Filter Records
				JSONArray jObj = new JSONArray(json);

				// looping through All Filter Records
				if (jObj != null) {
					// Published once the response parses as an array; onProgressUpdate swaps the
					// dialog text on the UI thread.
					publishProgress("Loading Call Note Filter progress..,");
					for (int i = 0; i < jObj.length(); i++) {
						JSONObject c = jObj.getJSONObject(i);

						// Storing each json item in variable
						String Fil_EqhIntId = c.getString(Tag_EqhIntId);
						Log.d("tag_Fil_EqhIntId", Fil_EqhIntId);

						// List Order Array for Filter
						gFilter.add(Fil_EqhIntId);

					}
				}

			} catch (JSONException e) {
				// A parse failure is only printed; gFilter keeps the IDs read before it and the
				// task still returns null.
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			// Only the first value is used; this task publishes exactly one string.
			pDialog.setMessage(values[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pDialog.dismiss();

		}

	}

	// Response from Raise Call Note Pending Call Records
	class RaiseCallNote extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(OtherEquipments.this);
			pDialog.setMessage("Saving Record...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			// Building Parameters
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			// All six fields were set by the Yes handler before execute, so they describe the last
			// confirmed row.
			param.add(new BasicNameValuePair("ClnIntCstId", ClnIntCstId));
			param.add(new BasicNameValuePair("ClnIntEqhId", ClnIntEqhId));
			param.add(new BasicNameValuePair("ClnIntEedId", ClnIntEedId));
			param.add(new BasicNameValuePair("ClnVarNature", ClnVarNature));
			param.add(new BasicNameValuePair("ClnIntSysId", ClnIntSysId));
			param.add(new BasicNameValuePair("ClnIntCmpId", ClnIntCmpId));

			Log.d("Tag_ClnIntCstId", ClnIntCstId);
			Log.d("Tag_ClnIntEqhId", ClnIntEqhId);
			Log.d("Tag_ClnIntEedId", ClnIntEedId);
			Log.d("Tag_ClnVarNature", ClnVarNature);
			Log.d("Tag_ClnIntSysId", ClnIntSysId);
			Log.d("Tag_ClnIntCmpId", ClnIntCmpId);

			// getting JSON string from URL
			String json_nc = jsonParser.makeHttpRequest(CL_Raise, "GET",
					param);

			Log.d("Tag_j_object", json_nc);

			// to get the result message
			bdc_msg = null;
			try {
				// Getting JSON Object
				JSONObject success_nc = new JSONObject(json_nc);

				// A reply without Palert throws and leaves bdc_msg null, which onPostExecute
				// reports as a failed raise.
				if (success_nc != null) {
					// storing the alert message
					bdc_msg = success_nc.getString("Palert");
					Log.d("Tag_j_result", bdc_msg);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// The dialog closes before either outcome is shown.
			pDialog.dismiss();
			// showing the result in UI Thread
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// Null covers both an unparsable reply and one missing Palert.
					if (bdc_msg == null) {
						Toast.makeText(getApplicationContext(), "Call Note Not Raised, Try Again", Toast.LENGTH_LONG).show();
						return;
					}
					// Showing the server's alert message
					
					final AlertDialog.Builder ad = new AlertDialog.Builder(
							new ContextThemeWrapper(OtherEquipments.this,
									R.style.popup_theme));
					ad.setTitle("Result!");
					ad.setMessage(bdc_msg);
					ad.setIcon(R.drawable.np);
					ad.setInverseBackgroundForced(false);
					// Ok only closes the dialog; nothing else changes after a raise.
					ad.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					ad.show();

				}
			});
		}

	}

}
