/*
 * Shows the service schedule rows for one piece of equipment and lets the user pick one open row
 * to update. onCreate starts ScheduleAsy when a connection is present. Its background step fetches
 * a JSON array using two ids from the launching intent, fills ar_schdul with one map per row, and
 * collects the scheduled dates of rows with no done date into cpm_dt; its post step binds the maps
 * to the list. Clicking an open row copies its values into the edit fields only if no other open
 * row is scheduled earlier. The update button then returns the overhaul status, row id and
 * next-service remarks to the caller and closes.
 */
package dcs.raj.cp.listcls;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.helper.ConnectionDetector;
import dcs.raj.cp.helper.JSONParser;
import dcs.raj.cp.model.Helper_scheduleB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Schedule extends ListActivity {

	JSONParser j_pars = new JSONParser();
	/**
	 * One map per schedule row, keyed by the field-name strings below; created only when
	 * connected, so it stays null otherwise and no adapter is ever set.
	 */
	ArrayList<HashMap<String, String>> ar_schdul;
	private ProgressDialog pDialog;
	ConnectionDetector cd;
	private String AwhIntId;
	private String AwdIntEqhId;

	/**
	 * Each of these strings serves three roles: the JSON field read from the response, the key in
	 * the row map, and a from-key in the SimpleAdapter, so renaming one changes all three.
	 */
	private String EqsIntid = "EqsIntid";
	private String EqsIntEqhId = "EqsIntEqhId";
	private String EqsIntAwhId = "EqsIntAwhId";
	private String EqsDteDoneDt = "EqsDteDoneDt";
	private String EqsVarOHYesNO = "EqsVarOHYesNO";
	private String EqsIntEedId = "EqsIntEedId";
	private String EqsIntSerId = "EqsIntSerId";
	private String schdteschdt = "schdteschdt";
	private String schdteschdt1 = "schdteschdt1";
	private String SchTinSerno = "SchTinSerno";
	private String Eqsvarnextremarks = "Eqsvarnextremarks";
	private String SerVarNo = "SerVarNo";

	Spinner sp_oh;
	EditText csd_up_s_no;
	EditText csd_up_rpt_no;
	EditText csd_up_sc_dt;
	EditText csd_up_don_dt;
	EditText csd_up_nxt_srv_rm;

	Button sp_updt;
	/**
	 * Id of the row currently copied into the edit fields; set only when a clicked row passes the
	 * earlier-date check.
	 */
	String csd_up_sp_EqsIntid;
	/**
	 * Scheduled dates, as dd/MM/yyyy text, of every row whose done date is empty; rebuilt on each
	 * load and read by the click handler.
	 */
	List<String> cpm_dt;

	/**
	 * Raw overhaul text of the accepted row, returned to the caller as "schdul_y".
	 */
	String status;

	public static Helper_scheduleB hlpr;

	// URL to get the schedule JSON
	String URL_Schedule = "https://crm.example/Android/servicecrm/Schdule.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
		cd = new ConnectionDetector();
		AwhIntId = getIntent().getStringExtra("AwhIntId");
		AwdIntEqhId = getIntent().getStringExtra("AwdIntEqhId");
		if (cd.is_Rconnected(getApplicationContext())) {
			ar_schdul = new ArrayList<HashMap<String, String>>();

			// calling background Async task to load Schedule data
			new ScheduleAsy().execute();

		} else {
			Toast.makeText(getApplicationContext(),
					"Not connected to Internet", Toast.LENGTH_SHORT).show();
		}

		// Runs after setContentView because it looks up the form views; it also hides the update
		// button until a row is accepted.
		initR();
		// setting onclick listener for updation
		ListView lv = getListView();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {

				// clicked on date Actual after that getting textview
				TextView up_don_dt = (TextView) v
						.findViewById(R.id.EqsDteDoneDt);
				String don_dt = up_don_dt.getText().toString();
				// An empty done date marks an open row; a row already done clears the form and
				// hides the button instead.
				if (don_dt.equals("")) {
					sp_updt.setVisibility(View.VISIBLE);

					TextView up_s_no = (TextView) v
							.findViewById(R.id.SchTinSerno);
					TextView up_rpt_no = (TextView) v
							.findViewById(R.id.SerVarNo);
					TextView up_sc_dt = (TextView) v
							.findViewById(R.id.schdteschdt);
					TextView up_nxt_srv_rm = (TextView) v
							.findViewById(R.id.Eqsvarnextremarks);
					TextView up_sp_oh = (TextView) v
							.findViewById(R.id.EqsVarOHYesNO);
					TextView up_sp_EqsIntid = (TextView) v
							.findViewById(R.id.EqsIntid);
					boolean isperfectdate = true;
					try {
						String date_fm = up_sc_dt.getText().toString();
						SimpleDateFormat sdf = new SimpleDateFormat(
								"dd/MM/yyyy");
						Date date1 = sdf.parse(date_fm);
						// an earlier open schedule must be completed first
						for (int i = 0; i < cpm_dt.size(); i++) {
							String dt2 = cpm_dt.get(i);
							Date date2 = sdf.parse(dt2);
							// after() is false for equal dates, so the clicked row's own entry in
							// cpm_dt never blocks it.
							if (date2 != date1 && date1.after(date2)) {

								Toast.makeText(getApplicationContext(),
										"Set Previous Schedule First",
										Toast.LENGTH_SHORT).show();

								csd_up_s_no.setText("");
								csd_up_rpt_no.setText("");
								csd_up_sc_dt.setText("");
								csd_up_don_dt.setText("");
								csd_up_nxt_srv_rm.setText("");
								sp_updt.setVisibility(View.INVISIBLE);
								isperfectdate = false;
								break;
							} else {
								continue;
							}

						}
						// Only reached with isperfectdate still true, meaning no earlier open date
						// was found.
						if (isperfectdate) {
							csd_up_s_no.setText(up_s_no.getText().toString());
							csd_up_rpt_no.setText(up_rpt_no.getText()
									.toString());
							csd_up_sc_dt.setText(up_sc_dt.getText().toString());
							csd_up_don_dt
									.setText(up_don_dt.getText().toString());
							csd_up_nxt_srv_rm.setText(up_nxt_srv_rm.getText()
									.toString());
							String spin = up_sp_oh.getText().toString();
							csd_up_sp_EqsIntid = up_sp_EqsIntid.getText()
									.toString();
							// Selection 0 is used for "Yes" and 1 for any other value; status
							// keeps the raw text either way.
							if (spin.equals("Yes")) {

								sp_oh.setSelection(0);
								status = spin;
							} else {
								sp_oh.setSelection(1);
								status = spin;
							}
						}

					} catch (ParseException e) {
						// Thrown when the clicked date or any date in cpm_dt does not match
						// dd/MM/yyyy; the button is hidden but the edit fields keep their earlier
						// content.
						e.printStackTrace();
						sp_updt.setVisibility(View.INVISIBLE);
						Toast.makeText(getApplicationContext(), "Scheduled Date Not Readable", Toast.LENGTH_SHORT).show();
					}

				} else {

					csd_up_s_no.setText("");
					csd_up_rpt_no.setText("");
					csd_up_sc_dt.setText("");
					csd_up_don_dt.setText("");
					csd_up_nxt_srv_rm.setText("");
					sp_updt.setVisibility(View.INVISIBLE);

				}

			}
		});

	}

	@SuppressWarnings("deprecation")
	public void initR() {
		csd_up_s_no = (EditText) findViewById(R.id.csd_up_s_no);
		csd_up_rpt_no = (EditText) findViewById(R.id.csd_up_rpt_no);
		csd_up_sc_dt = (EditText) findViewById(R.id.csd_up_sc_dt);
		csd_up_don_dt = (EditText) findViewById(R.id.csd_up_don_dt);
		csd_up_nxt_srv_rm = (EditText) findViewById(R.id.csd_up_nxt_srv_rm);

		sp_oh = (Spinner) findViewById(R.id.csd_up_oh);

		sp_updt = (Button) findViewById(R.id.bn_scdl_updt);
		sp_updt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Relies on status and csd_up_sp_EqsIntid from the last accepted click; the button
				// is visible only after such a click.
				Intent i = new Intent();
				i.putExtra("schdul_y", status);
				i.putExtra("EqsIntid", csd_up_sp_EqsIntid);
				Log.d("schdul_y_1", status);
				Log.d("schdul_csd_up_nxt_srv_rm_1", csd_up_nxt_srv_rm.getText()
						.toString());
				i.putExtra("schdul_csd_up_nxt_srv_rm", csd_up_nxt_srv_rm
						.getText().toString());
				// The caller receives result code 5 with the three extras; the edited remarks come
				// from the form, not the original row.
				setResult(5, i);
				finish();

			}
		});

		sp_updt.setVisibility(View.INVISIBLE);
	}

	class ScheduleAsy extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(Schedule.this);
			pDialog.setMessage("Loading Scheduling..,");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {
			List<NameValuePair> psirser = new ArrayList<NameValuePair>();
			// Reset here so each load starts with no open dates.
			cpm_dt = new ArrayList<String>();
			// The equipment id from "AwdIntEqhId" goes out as eqsInteqhid, and "AwhIntId" as
			// SrdIntEqhId.
			psirser.add(new BasicNameValuePair("eqsInteqhid", AwdIntEqhId));
			psirser.add(new BasicNameValuePair("SrdIntEqhId", AwhIntId));

			// Making a request to url and getting response
			String j_schdul = j_pars
					.makeHttpRequest(URL_Schedule, "GET", psirser);

			Log.d("j_schdul", j_schdul);
			try {
				// The response must be a JSON array, and getString throws when a field is missing,
				// so one bad row stops parsing while rows already added stay in ar_schdul.
				JSONArray j_ar_schdu = new JSONArray(j_schdul);

				if (j_ar_schdu != null) {
					// looping through all schedule entries
					for (int i = 0; i < j_ar_schdu.length(); i++) {
						JSONObject c = j_ar_schdu.getJSONObject(i);
						String EqsIntid_s = c.getString(EqsIntid);
						String EqsIntEqhId_s = c.getString(EqsIntEqhId);
						String EqsIntAwhId_s = c.getString(EqsIntAwhId);
						String EqsDteDoneDt_s = c.getString(EqsDteDoneDt);
						String EqsVarOHYesNO_s = c.getString(EqsVarOHYesNO);
						String EqsIntEedId_s = c.getString(EqsIntEedId);
						String EqsIntSerId_s = c.getString(EqsIntSerId);
						String schdteschdt_s = c.getString(schdteschdt);
						String schdteschdt1_s = c.getString(schdteschdt1);

						String SchTinSerno_s = c.getString(SchTinSerno);
						String Eqsvarnextremarks_s = c
								.getString(Eqsvarnextremarks);
						String SerVarNo_s = c.getString(SerVarNo);
						// Only open rows feed the earlier-date check in the click handler.
						if (EqsDteDoneDt_s.equals("")) {
							cpm_dt.add(schdteschdt_s);
						}

						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();

						// adding each child node to HashMap key => value

						map.put(EqsIntid, EqsIntid_s);
						map.put(EqsIntEqhId, EqsIntEqhId_s);
						map.put(EqsIntAwhId, EqsIntAwhId_s);
						map.put(EqsDteDoneDt, EqsDteDoneDt_s);
						map.put(EqsVarOHYesNO, EqsVarOHYesNO_s);
						map.put(EqsIntEedId, EqsIntEedId_s);
						map.put(EqsIntSerId, EqsIntSerId_s);
						map.put(schdteschdt, schdteschdt_s);
						map.put(schdteschdt1, schdteschdt1_s);

						map.put(SchTinSerno, SchTinSerno_s);
						map.put(Eqsvarnextremarks, Eqsvarnextremarks_s);
						map.put(SerVarNo, SerVarNo_s);

						ar_schdul.add(map);

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// The error text is the failure signal; null from the method below means success.
				return e.toString();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pDialog.dismiss();
			// The adapter is still set after a failure, showing whatever rows were parsed.
			if (result != null)
				Toast.makeText(getApplicationContext(), "Schedule Not Loaded", Toast.LENGTH_LONG).show();

			ListAdapter ladop = new SimpleAdapter(Schedule.this, ar_schdul,
					R.layout.schedule_rec, new String[] { SchTinSerno,
							SerVarNo, schdteschdt, EqsDteDoneDt,
							EqsVarOHYesNO, Eqsvarnextremarks, EqsIntAwhId,
							EqsIntEedId, EqsIntSerId, schdteschdt1, EqsIntEqhId,
							EqsIntid }, new int[] { R.id.SchTinSerno,
							R.id.SerVarNo, R.id.schdteschdt, R.id.EqsDteDoneDt,
							R.id.EqsVarOHYesNO, R.id.Eqsvarnextremarks,
							R.id.EqsIntAwhId, R.id.EqsIntEedId,
							R.id.EqsIntSerId, R.id.schdteschdt1,
							R.id.EqsIntEqhId, R.id.EqsIntid });
			setListAdapter(ladop);
		}

	}

}
