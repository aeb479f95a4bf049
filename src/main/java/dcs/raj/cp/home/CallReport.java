/*
 * Collects the service report for one call note and posts it to the CRM. The call's identifiers
 * arrive as intent extras. Buttons open sub-screens with startActivityForResult, and
 * onActivityResult merges the extras they return into sub_results. Update checks the form and
 * opens the acknowledgement screen. Only that screen's result (code 10) starts ReportUpdate, which
 * reads the form and sub_results on the UI thread, posts them in the background to one of two
 * report URLs and shows the server's message. Confirming the message opens Activities and closes
 * this screen.
 */
package dcs.raj.cp.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.helper.ConnectionDetector;
import dcs.raj.cp.helper.JSONParser;
import dcs.raj.cp.helper.SR_Mand;
import dcs.raj.cp.helper.SR_Opti;
import dcs.raj.cp.helper.VoltageNoLoad;
import dcs.raj.cp.listcls.BdcList;
import dcs.raj.cp.listcls.Contract_List;
import dcs.raj.cp.listcls.List_Of_Eqp_History;
import dcs.raj.cp.listcls.OtherEquipments;
import dcs.raj.cp.listcls.SerRendList;
import dcs.raj.cp.sign.Acknowledgement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service report of one call note: the form, the sub-screens that fill it and the save.
 */
public class CallReport extends Activity implements View.OnClickListener {

	ConnectionDetector cd;
	JSONParser jsonParser = new JSONParser();
	private ProgressDialog pDialog;

	/**
	 * Which of these two report URLs is used depends on class_name: true selects the today-report
	 * URL and false the pending one.
	 */
	private static final String URL_TODAY_REPORT = "https://crm.example/Android/fieldcrm/CP_Onsite_ServiceReport.php";
	private static final String URL_PENDING_REPORT = "https://crm.service-host.example/Android/crm/CP_Onsite_ServiceReport.php";

	// keys the sub-screens return, sent under the same names (bdc_result as SerVarBdcId)
	private static final String[] SUB_KEYS = { "SerVarBdcId",
			"schdul_y", "EqsIntid", "schdul_csd_up_nxt_srv_rm",
			"SerVarKVA", "SerVarTripper", "SerVarEAmps", "SerVarRAmps", "SerVarDelay",
			"Ser_8", "Ser_9", "Ser_11", "Ser_12", "Ser_13",
			"SerVarVolNoLoadStabIn", "SerVarVolNoLoadStabOut", "SerVarVolOnLoadStabIn", "SerVarVolOnLoadStabOut",
			"SerVarVolDropStart", "SerVarVolDropRun", "SerVarVolDropEarthLeak", "SerVarVolDropEarth",
			"SerVarCurStabIn", "SerVarCurStabOut", "SerVarCurTripper",
			"SerVarTempOutside", "SerVarTempRoom", "SerVarTempGrill", "SerVarODInTemp", "SerVarODOutTemp",
			"SerVarGrillScrew", "SerVarLock", "SerVarDrainBush", "SerVarSplitLP", "SerVarSplitHP",
			"cust_sign", "rate_one", "rate_two", "rate_three", "rate_four" };

	/**
	 * These are copied from the intent once in onCreate and are sent back unchanged as report
	 * fields or passed on to the history screens.
	 */
	String st_BN_ClnIntEedId, st_BN_ClnIntId, st_CN_No, st_CN_Date, st_BN_ClnIntCmpId, st_BN_ClnIntSysId,
			st_BN_CstIntId, st_CN_Type, st_BN_ClnIntEqhId, st_CN_CalledStatus, E_ID;
	/**
	 * When the extra is missing this defaults to true, so the report goes to the today-report URL.
	 */
	boolean class_name;
	/**
	 * This maps parameter name to value for everything the sub-screens and the acknowledgement
	 * return. It lives as long as the activity, so a later result under the same key replaces an
	 * earlier one.
	 */
	HashMap<String, String> sub_results = new HashMap<String, String>();

	TextView rep_no;
	EditText r_serrend, r_remk, r_expenss;
	Spinner r_ser_type;
	ToggleButton r_tog;
	RadioButton r_CollectionMemo, r_Appointment, r_Site_OH, r_Extra_Service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_report);

		Intent in = getIntent();
		st_BN_ClnIntEedId = in.getStringExtra("st_BN_ClnIntEedId");
		st_BN_ClnIntId = in.getStringExtra("st_BN_ClnIntId");
		st_CN_No = in.getStringExtra("st_CN_No");
		st_CN_Date = in.getStringExtra("st_CN_Date");
		st_BN_ClnIntCmpId = in.getStringExtra("st_BN_ClnIntCmpId");
		st_BN_ClnIntSysId = in.getStringExtra("st_BN_ClnIntSysId");
		st_BN_CstIntId = in.getStringExtra("st_BN_CstIntId");
		st_CN_Type = in.getStringExtra("st_CN_Type");
		st_BN_ClnIntEqhId = in.getStringExtra("st_BN_ClnIntEqhId");
		st_CN_CalledStatus = in.getStringExtra("st_CN_CalledStatus");
		E_ID = in.getStringExtra("E_ID");
		class_name = in.getBooleanExtra("class_name", true);

		initRaj();
	}

	/**
	 * Binds the form views, shows the call note number, fixes the service type when the call's
	 * status names one, and registers this activity as the click listener for all nine buttons.
	 */
	public void initRaj() {
		rep_no = (TextView) findViewById(R.id.rep_no);
		r_serrend = (EditText) findViewById(R.id.r_serrend);
		r_remk = (EditText) findViewById(R.id.r_remk);
		r_expenss = (EditText) findViewById(R.id.r_expenss);
		r_ser_type = (Spinner) findViewById(R.id.r_ser_type);
		r_tog = (ToggleButton) findViewById(R.id.r_tog);
		r_CollectionMemo = (RadioButton) findViewById(R.id.r_CollectionMemo);
		r_Appointment = (RadioButton) findViewById(R.id.r_Appointment);
		r_Site_OH = (RadioButton) findViewById(R.id.r_Site_OH);
		r_Extra_Service = (RadioButton) findViewById(R.id.r_Extra_Service);

		rep_no.setText(st_CN_No);

		// lock the service type to the call's status
		if (st_CN_CalledStatus.equals("Break Down")) {
			// Spinner positions 1 to 5 hold the labels that ReportUpdate maps back to type codes.
			// Any other status leaves the spinner enabled at its default item, and Update then
			// refuses the "Select" entry.
			r_ser_type.setSelection(1);
			r_ser_type.setEnabled(false);
		} else if (st_CN_CalledStatus.equals("PMS")) {
			r_ser_type.setSelection(2);
			r_ser_type.setEnabled(false);
		} else if (st_CN_CalledStatus.equals("Follow Up")) {
			r_ser_type.setSelection(3);
			r_ser_type.setEnabled(false);
		} else if (st_CN_CalledStatus.equals("Over Hauling")) {
			r_ser_type.setSelection(4);
			r_ser_type.setEnabled(false);
		} else if (st_CN_CalledStatus.equals("Commissioning")) {
			r_ser_type.setSelection(5);
			r_ser_type.setEnabled(false);
		}

		int[] buttons = { R.id.renderlist, R.id.sr_bdc, R.id.btn_contact_eqp, R.id.sr_opti, R.id.sr_man,
				R.id.btn_voltage_no_load, R.id.btn_hist_cust, R.id.btn_hist_eqp, R.id.r_Update };
		for (int id : buttons) {
			((Button) findViewById(id)).setOnClickListener(this);
		}
	}

	/**
	 * Each screen that returns data gets its own request code: 1, 2, 4, 6, 8, 20, and 10 for the
	 * acknowledgement. onActivityResult tells these screens apart by result code, and the
	 * sub-screens are expected to finish with a code equal to their request code.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.renderlist:
			startActivityForResult(new Intent(CallReport.this, SerRendList.class), 1);
			break;
		case R.id.sr_bdc:
			startActivityForResult(new Intent(CallReport.this, BdcList.class), 2);
			break;
		case R.id.btn_contact_eqp:
			Intent ic = new Intent(CallReport.this, Contract_List.class);
			ic.putExtra("st_BN_ClnIntEqhId", st_BN_ClnIntEqhId);
			startActivityForResult(ic, 4);
			break;
		case R.id.sr_opti:
			startActivityForResult(new Intent(CallReport.this, SR_Opti.class), 6);
			break;
		case R.id.sr_man:
			startActivityForResult(new Intent(CallReport.this, SR_Mand.class), 8);
			break;
		case R.id.btn_voltage_no_load:
			startActivityForResult(new Intent(CallReport.this, VoltageNoLoad.class), 20);
			break;
		case R.id.btn_hist_cust:
			Intent ih = new Intent(CallReport.this, OtherEquipments.class);
			ih.putExtra("st_BN_CstIntId", st_BN_CstIntId);
			ih.putExtra("st_BN_ClnIntSysId", st_BN_ClnIntSysId);
			ih.putExtra("st_BN_ClnIntCmpId", st_BN_ClnIntCmpId);
			ih.putExtra("st_BN_ClnIntEedId", st_BN_ClnIntEedId);
			// Both history screens are started without asking for a result, so nothing they do
			// reaches the report.
			startActivity(ih);
			break;
		case R.id.btn_hist_eqp:
			Intent ie = new Intent(CallReport.this, List_Of_Eqp_History.class);
			ie.putExtra("st_BN_CstIntId", st_BN_CstIntId);
			ie.putExtra("st_BN_ClnIntEqhId", st_BN_ClnIntEqhId);
			startActivity(ie);
			break;
		case R.id.r_Update:
			// The checks run in order and stop at the first failure. An empty Service Rendered
			// field gets an inline error, and only after that is the "Select" service type refused
			// with a toast.
			if (r_serrend.getText().toString().equals("")) {
				r_serrend.setError("Enter Service Rendered");
				break;
			}
			if (r_ser_type.getSelectedItem().toString().equals("Select")) {
				Toast.makeText(getApplicationContext(), "Select Service Type", Toast.LENGTH_SHORT).show();
				break;
			}
			// The acknowledgement screen gets a text summary of the form. Its result, with the
			// signature and ratings, is what starts the save.
			Intent ia = new Intent(CallReport.this, Acknowledgement.class);
			ia.putExtra("ack_TAG_srend", r_serrend.getText().toString());
			ia.putExtra("ack_TAG_remk", r_remk.getText().toString());
			ia.putExtra("ack_typeof", r_ser_type.getSelectedItem().toString());
			ia.putExtra("ack_statusof", r_tog.getText().toString());
			startActivityForResult(ia, 10);
			break;
		default:
			break;
		}
	}

	/**
	 * Ignores a result that has no data or no extras, which includes a cancelled sub-screen that
	 * returns no intent. Result code 1 only fills the Service Rendered text. Every other code
	 * merges its extras into sub_results, and code 10 also triggers the save.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null || data.getExtras() == null) {
			return;
		}
		// The chosen text goes straight into the field and is not stored in sub_results, so any
		// later edit in the field is what gets posted.
		if (resultCode == 1) {
			r_serrend.setText(data.getStringExtra("lst_of_sr"));
			return;
		}
		Bundle b = data.getExtras();
		for (String key : b.keySet()) {
			// Example: a code-2 result {bdc_result: "Low gas,Fan fault"} is stored as SerVarBdcId.
			// A second code-6 result carrying SerVarKVA replaces the first one's value.
			sub_results.put(key.equals("bdc_result") ? "SerVarBdcId" : key, b.getString(key));
		}
		if (resultCode == 10) {
			// The connection check runs only here, so a report with no network stays on screen
			// with its sub_results kept for another try.
			cd = new ConnectionDetector();
			if (cd.is_Rconnected(getApplicationContext())) {
				new ReportUpdate().execute();
			} else {
				Toast.makeText(getApplicationContext(), "Not connected to Internet", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Runs one save. onPreExecute builds param from the views on the UI thread, doInBackground
	 * only does the request and parses it, and onPostExecute reports the outcome. s_message stays
	 * null unless the reply parses and has a "result" string.
	 */
	class ReportUpdate extends AsyncTask<String, String, String> {

		String s_message;
		// the form is read on the UI thread, before the request starts
		List<NameValuePair> param = new ArrayList<NameValuePair>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A single instant feeds both stamps so they agree. The hour is 24-hour and unpadded,
			// for example 9:05:07.
			Date now = Calendar.getInstance().getTime();
			String cur_date_time = new SimpleDateFormat("MM/dd/yyyy H:mm:ss").format(now);
			String cur_date = new SimpleDateFormat("MM/dd/yyyy").format(now);
			pDialog = new ProgressDialog(CallReport.this);
			pDialog.setMessage("saving record...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

			// The labels map to codes as follows: Break Down 1, PMS 3, Follow Up 4, Over Hauling
			// 5, Commissioning 6. Any other label leaves typeof null, and it is then sent as an
			// empty value.
			String typ = r_ser_type.getSelectedItem().toString();
			String typeof = null;
			if (typ.equals("Break Down")) {
				typeof = "1";
			}
			if (typ.equals("PMS")) {
				typeof = "3";
			}
			if (typ.equals("Follow Up")) {
				typeof = "4";
			}
			if (typ.equals("Over Hauling")) {
				typeof = "5";
			}
			if (typ.equals("Commissioning")) {
				typeof = "6";
			}

			param.add(new BasicNameValuePair("SerEedId", st_BN_ClnIntEedId));
			param.add(new BasicNameValuePair("SerClnId", st_BN_ClnIntId));
			param.add(new BasicNameValuePair("SerCstId", st_BN_CstIntId));
			param.add(new BasicNameValuePair("SerTinSerType", typeof));
			param.add(new BasicNameValuePair("SerRendered", r_serrend.getText().toString()));
			param.add(new BasicNameValuePair("SerRemarks", r_remk.getText().toString()));
			param.add(new BasicNameValuePair("SerRPTime", st_CN_Date));
			param.add(new BasicNameValuePair("SerCmpId", st_BN_ClnIntCmpId));
			param.add(new BasicNameValuePair("expenses", r_expenss.getText().toString()));
			param.add(new BasicNameValuePair("FinYearKey", st_BN_ClnIntSysId));
			param.add(new BasicNameValuePair("UsrVarLogin", E_ID));
			param.add(new BasicNameValuePair("companyKey", st_BN_ClnIntCmpId));
			// Each check box is sent as "255" when checked and "0" when not.
			param.add(new BasicNameValuePair("SerColRaised", r_CollectionMemo.isChecked() ? "255" : "0"));
			param.add(new BasicNameValuePair("SerTinDL", "0"));
			param.add(new BasicNameValuePair("SerTinFP", "0"));
			param.add(new BasicNameValuePair("SerTinAppointment", r_Appointment.isChecked() ? "255" : "0"));
			param.add(new BasicNameValuePair("SerTinOH", r_Site_OH.isChecked() ? "255" : "0"));
			param.add(new BasicNameValuePair("SerTinExtraService", r_Extra_Service.isChecked() ? "255" : "0"));
			// This flag is inverted: a checked toggle, shown as "Call Completed", sends "0", and
			// the unchecked "Work Pending" sends "255".
			param.add(new BasicNameValuePair("SerTinPending", r_tog.isChecked() ? "0" : "255"));
			param.add(new BasicNameValuePair("ClnStatus", "C"));
			param.add(new BasicNameValuePair("cur_date_time", cur_date_time));
			param.add(new BasicNameValuePair("cur_date", cur_date));
			// Every key is always sent. One no screen returned is sent empty, for example
			// SerVarKVA when the optional readings screen was never confirmed.
			for (String key : SUB_KEYS) {
				param.add(new BasicNameValuePair(key, sub_results.containsKey(key) ? sub_results.get(key) : ""));
			}
		}

		@Override
		protected String doInBackground(String... args) {
			// POST: the signature is too long for a query string
			String json = jsonParser.makeHttpRequest(class_name ? URL_TODAY_REPORT : URL_PENDING_REPORT, "POST", param);
			Log.d("Tag_result", json);
			try {
				// A failed request yields "", and a reply that is not JSON or has no "result" key
				// throws JSONException. Both leave s_message null.
				JSONObject success = new JSONObject(json);
				s_message = success.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// On failure the screen stays open with the form as it was, so the engineer can
			// resend.
			if (s_message == null) {
				Toast.makeText(getApplicationContext(), "Not Saved, Try Again", Toast.LENGTH_LONG).show();
				return;
			}
			AlertDialog.Builder ad = new AlertDialog.Builder(new ContextThemeWrapper(CallReport.this, R.style.popup_theme));
			ad.setMessage(s_message);
			ad.setTitle("Success!");
			ad.setIcon(R.drawable.np);
			ad.setInverseBackgroundForced(false);
			ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Only the dialog's Ok button leaves the report, by opening Activities and
					// finishing this activity.
					Intent i = new Intent(CallReport.this, Activities.class);
					startActivity(i);
					finish();
				}
			});
			ad.show();
		}
	}
}
