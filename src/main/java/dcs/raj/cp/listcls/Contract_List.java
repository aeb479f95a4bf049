/*
 * Lists the contracts for one equipment id, and each row's Schedule button opens a schedule screen
 * for that contract. ContractAsy sends the id from the "st_BN_ClnIntEqhId" extra as SrdIntEqhId.
 * It fills ar_contl from the JSON array, and onPostExecute wraps that list in ContractA. A row
 * button starts Schedule with request code 5, passing the contract's AwhIntId and AwdIntEqhId.
 * When that screen returns data, onActivityResult copies its three extras into this activity's own
 * result under code 4. That result is delivered to the caller once this screen finishes.
 */
package dcs.raj.cp.listcls;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.helper.ConnectionDetector;
import dcs.raj.cp.helper.JSONParser;
import dcs.raj.cp.model.ContractB;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contract_List extends ListActivity {

	ConnectionDetector cd;
	private ProgressDialog pDialog;
	ArrayList<ContractB> ar_contl;
	JSONParser j_pars = new JSONParser();

	private String st_BN_ClnIntEqhId;
	/**
	 * These hold the last values returned by Schedule, kept only to be forwarded in this screen's
	 * result.
	 */
	private String EqsIntid_id;

	String schdul_y;
	String schdul_csd_up_nxt_srv_rm;
	String URL_Contract = "https://crm.example/Android/servicecrm/ContactDetails.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract__list);

		cd = new ConnectionDetector();

		st_BN_ClnIntEqhId = getIntent().getStringExtra("st_BN_ClnIntEqhId");

		// Without a connection the task is not started and no adapter is set, so the list stays
		// empty.
		if (cd.is_Rconnected(getApplicationContext())) {

			new ContractAsy().execute();

		} else {
			Toast.makeText(getApplicationContext(),
					"Not connected to Internet", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Request code 5 matches the one the row button uses. The result code is not checked, so
		// any return that carries data is relayed.
		if (requestCode == 5) {

			if (data != null) {
				schdul_y = data.getStringExtra("schdul_y");
				schdul_csd_up_nxt_srv_rm = data.getStringExtra("schdul_csd_up_nxt_srv_rm");
				EqsIntid_id = data.getStringExtra("EqsIntid");
				Intent i = new Intent();
				i.putExtra("schdul_y", schdul_y);
				i.putExtra("EqsIntid", EqsIntid_id);
				i.putExtra("schdul_csd_up_nxt_srv_rm", schdul_csd_up_nxt_srv_rm);
				Log.d("schdul_y_2", schdul_y);
				Log.d("schdul_csd_up_nxt_srv_rm_2", schdul_csd_up_nxt_srv_rm);				
				// Only stores the result; it reaches the caller when this activity later finishes.
				setResult(4, i);
			}
		} 

	}

	/**
	 * Renders ContractB entries, keeping its own reference to the list so getView and the button
	 * listener can read entries by position.
	 */
	public class ContractA extends ArrayAdapter<ContractB> {

		ArrayList<ContractB> ar_cont;
		Context context;

		public ContractA(Context context, int textViewResourceId,
				ArrayList<ContractB> objects) {
			super(context, textViewResourceId, objects);
			ar_cont = objects;
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call. When a recycled convertView arrives, it
			// replaces that row and its tagged holder is reused.
			ContractV contv = new ContractV();
			View v;

			LayoutInflater inf_cont = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inf_cont.inflate(R.layout.contract__list_rec, null);

			// The holder is built and attached as a tag only for new rows. A recycled row must
			// come from this adapter so its tag is a ContractV.
			if (convertView == null) {

				contv.AwhIntNo = (TextView) v.findViewById(R.id.tv_contrt_no);
				contv.CttVarCode = (TextView) v.findViewById(R.id.tv_contrt_typ);
				contv.AwhDteStDte = (TextView) v.findViewById(R.id.tv_contrt_start);
				contv.AwhDteExDte = (TextView) v.findViewById(R.id.tv_contrt_expire);
				contv.AwhVarStatus = (TextView) v.findViewById(R.id.tv_contrt_status);
				contv.AwhTinPeriod = (TextView) v.findViewById(R.id.tv_contrt_period);
				contv.AwhVarNRType = (TextView) v.findViewById(R.id.tv_contrt_nw_renw);
				contv.btn_schedule = (Button) v.findViewById(R.id.btn_contr_schedule);

				v.setTag(contv);

			} else {

				v = convertView;
				contv = (ContractV) v.getTag();

			}

			// All fields are set on every call because a recycled row still shows the previous
			// entry's text.
			contv.AwhIntNo.setText(ar_cont.get(position).getAwhIntNo());
			contv.CttVarCode.setText(ar_cont.get(position).getCttVarCode());
			contv.AwhDteStDte.setText(ar_cont.get(position).getAwhDteStDte());
			contv.AwhDteExDte.setText(ar_cont.get(position).getAwhDteExDte());
			contv.AwhVarStatus.setText(ar_cont.get(position).getAwhVarStatus());
			contv.AwhTinPeriod.setText(ar_cont.get(position).getAwhTinPeriod());
			contv.AwhVarNRType.setText(ar_cont.get(position).getAwhVarNRType());

			// The listener is replaced on each bind and captures the final position, so the button
			// always opens the entry shown in this row.
			contv.btn_schedule.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The context is the Contract_List passed at construction, so the Activity
					// cast holds. The result returns to onActivityResult with request code 5.
					Intent i = new Intent(Contract_List.this, Schedule.class);
					i.putExtra("AwhIntId", ar_cont.get(position).getAwhIntId());
					i.putExtra("AwdIntEqhId", ar_cont.get(position).getAwdIntEqhId());

					((Activity) context).startActivityForResult(i, 5);
				}
			});
			return v;
		}

		/**
		 * Caches a row's views in its tag so recycled rows skip the findViewById lookups.
		 */
		private class ContractV {

			TextView AwhIntNo;
			TextView CttVarCode;
			TextView AwhDteStDte;
			TextView AwhDteExDte;
			TextView AwhVarStatus;
			TextView AwhTinPeriod;
			TextView AwhVarNRType;
			TextView AwdIntEqhId;
			TextView AwhIntId;
			Button btn_schedule;
		}	
	}

	class ContractAsy extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pDialog = new ProgressDialog(Contract_List.this);
			pDialog.setMessage("Loading Contract..,");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {

			// A new list is made on each run and assigned before parsing, so onPostExecute always
			// has a non-null list, even after a failure.
			ar_contl = new ArrayList<ContractB>();
			List<NameValuePair> psirser = new ArrayList<NameValuePair>();
			psirser.add(new BasicNameValuePair("SrdIntEqhId",st_BN_ClnIntEqhId));
			Log.d("SrdIntEqhId", st_BN_ClnIntEqhId);
			String j_contract = j_pars.makeHttpRequest(URL_Contract, "GET",psirser);
			Log.d("j_contract", j_contract);

			try {

				// The response must be a top-level JSON array. Otherwise JSONException returns the
				// error text and the list stays empty.
				JSONArray j_ar_contr = new JSONArray(j_contract);
				Log.d("j_ar_contr", j_ar_contr.toString());

				if (j_ar_contr != null) {

					for (int i = 0; i < j_ar_contr.length(); i++) {

						JSONObject j_obj = j_ar_contr.getJSONObject(i);

						String AwhIntNo = j_obj.getString("AwhIntNo");
						Log.d("AwhIntNo", AwhIntNo);

						String CttVarCode = j_obj.getString("CttVarCode");
						Log.d("CttVarCode", CttVarCode);

						String AwhDteStDte = j_obj.getString("AwhDteStDte");
						Log.d("AwhDteStDte", AwhDteStDte);

						String AwhDteExDte = j_obj.getString("AwhDteExDte");
						Log.d("AwhDteExDte", AwhDteExDte);

						String AwhVarStatus = j_obj.getString("AwhVarStatus");
						Log.d("AwhVarStatus", AwhVarStatus);

						String AwhTinPeriod = j_obj.getString("AwhTinPeriod");
						Log.d("AwhTinPeriod", AwhTinPeriod);

						String AwhVarNRType = j_obj.getString("AwhVarNRType");
						Log.d("AwhVarNRType", AwhVarNRType);

						String AwdIntEqhId = j_obj.getString("AwdIntEqhId");
						Log.d("AwdIntEqhId", AwdIntEqhId);

						String AwhIntId = j_obj.getString("AwhIntId");
						Log.d("AwhIntId", AwhIntId);

						// The nine values are passed in constructor order. The last two,
						// AwdIntEqhId and AwhIntId, are the ones the Schedule button sends.
						ar_contl.add(new ContractB(AwhIntNo, CttVarCode,AwhDteStDte, AwhDteExDte,
								AwhVarStatus, AwhTinPeriod,AwhVarNRType, AwdIntEqhId,AwhIntId));
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
				return e.toString();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// On error the toast is shown, but the adapter is still set with the contracts parsed
			// before the failure.
			if (result != null)
				Toast.makeText(getApplicationContext(), "Contracts Not Loaded", Toast.LENGTH_LONG).show();

			// Passing the activity itself, not the application context, is what lets ContractA
			// cast it to Activity when starting Schedule.
			ListAdapter ladop = new ContractA(Contract_List.this,R.layout.contract__list_rec, ar_contl);
			setListAdapter(ladop);

		}

	}

}
