package dcs.raj.cp.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mirarix.coldpoint.R;

/**
 * Lets the user tick five check boxes and returns their states to the calling activity as "1" or
 * "0" strings. Every check box shares one listener, and on each change it recomputes all five
 * strings from the boxes. OK puts them into an intent under the keys Ser_8, Ser_9, Ser_11, Ser_12
 * and Ser_13 and finishes with result code 8. Cancel finishes without setting a result.
 */
public class SR_Mand extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	String Ser_8 = "0";
	String Ser_9 = "0";
	String Ser_11 = "0";
	String Ser_12 = "0";
	String Ser_13 = "0";

	Button man_ok, man_can;
	CheckBox cb_unit_u_o, cb_unit_to_be_chk_agn, cb_unit_need_atn_s_station,
			cb_unit_chk_by_supviz, cb_unit_req_fld_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sr__mand);
		// getIn must run before the listener calls below, because it assigns the views those calls
		// use.
		getIn();
		man_ok.setOnClickListener(this);
		man_can.setOnClickListener(this);

		cb_unit_u_o.setOnCheckedChangeListener(this);
		cb_unit_to_be_chk_agn.setOnCheckedChangeListener(this);
		cb_unit_need_atn_s_station.setOnCheckedChangeListener(this);
		cb_unit_chk_by_supviz.setOnCheckedChangeListener(this);
		cb_unit_req_fld_order.setOnCheckedChangeListener(this);
	}

	public void getIn() {
		man_ok = (Button) findViewById(R.id.man_ok);
		man_can = (Button) findViewById(R.id.man_can);
		cb_unit_u_o = (CheckBox) findViewById(R.id.unit_u_o);
		cb_unit_to_be_chk_agn = (CheckBox) findViewById(R.id.unit_to_be_chk_agn);
		cb_unit_need_atn_s_station = (CheckBox) findViewById(R.id.unit_need_atn_s_station);
		cb_unit_chk_by_supviz = (CheckBox) findViewById(R.id.unit_chk_by_supviz);
		cb_unit_req_fld_order = (CheckBox) findViewById(R.id.unit_req_fld_order);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Refresh every flag from its check box on any change
		if (cb_unit_u_o.isChecked()) {

			Ser_8 = "1";

		} else {
			Ser_8 = "0";

		}

		if (cb_unit_to_be_chk_agn.isChecked()) {

			Ser_9 = "1";

		} else {
			Ser_9 = "0";

		}

		if (cb_unit_need_atn_s_station.isChecked()) {

			Ser_11 = "1";

		} else {
			Ser_11 = "0";

		}

		if (cb_unit_chk_by_supviz.isChecked()) {

			Ser_12 = "1";

		} else {
			Ser_12 = "0";

		}

		if (cb_unit_req_fld_order.isChecked()) {

			Ser_13 = "1";

		} else {
			Ser_13 = "0";

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.man_ok:
			Intent i = new Intent();
			i.putExtra("Ser_8", Ser_8);
			i.putExtra("Ser_9", Ser_9);
			i.putExtra("Ser_11", Ser_11);
			i.putExtra("Ser_12", Ser_12);
			i.putExtra("Ser_13", Ser_13);

			Log.d("Ser_81", Ser_8);
			Log.d("Ser_91", Ser_9);
			Log.d("Ser_111", Ser_11);
			Log.d("Ser_121", Ser_12);
			Log.d("Ser_131", Ser_13);
			// The fields start as "0", so a box that was never ticked is sent as "0".
			setResult(8, i);
			finish();
			break;

		case R.id.man_can:
			// The flags are reset but no result is set, so the caller receives a cancelled result
			// with no extras.
			Ser_8 = "0";
			Ser_9 = "0";
			Ser_11 = "0";
			Ser_12 = "0";
			Ser_13 = "0";
			finish();
			break;

		default:
			break;
		}

	}

}
