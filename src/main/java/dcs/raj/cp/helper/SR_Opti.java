package dcs.raj.cp.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.mirarix.coldpoint.R;

/**
 * Collects four free-text values and a time-delay check box and returns them to the calling
 * activity. The check box listener keeps SerVarDelay at "1" or "0". The text fields are read only
 * when OK is pressed, which puts all five values into an intent, sets result code 6 and finishes.
 * Cancel finishes without setting a result.
 */
public class SR_Opti extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	CheckBox cb_Time_Delay;
	Button opn_ok, opn_can;
	EditText et_Stabilizer_kva, et_Tripper_Switch, et_Existing_AMP,
			et_To_Be_Replaced_AMPS;
	String SerVarKVA;
	String SerVarTripper;
	String SerVarEAmps;
	String SerVarRAmps;
	String SerVarDelay = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sr__opti);
		getIn();
		opn_ok.setOnClickListener(this);
		opn_can.setOnClickListener(this);
		// Only the delay check box needs a listener, because the text fields are read on demand in
		// onClick.
		cb_Time_Delay.setOnCheckedChangeListener(this);

	}

	public void getIn() {
		opn_ok = (Button) findViewById(R.id.opn_ok);
		opn_can = (Button) findViewById(R.id.opn_can);

		cb_Time_Delay = (CheckBox) findViewById(R.id.et_Time_Delay);
		et_Stabilizer_kva = (EditText) findViewById(R.id.et_Stabilizer_kva);
		et_Tripper_Switch = (EditText) findViewById(R.id.et_Tripper_Switch);
		et_Existing_AMP = (EditText) findViewById(R.id.et_Existing_AMP);
		et_To_Be_Replaced_AMPS = (EditText) findViewById(R.id.et_To_Be_Replaced_AMPS);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (cb_Time_Delay.isChecked()) {
			SerVarDelay = "1";

		} else {
			SerVarDelay = "0";

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.opn_ok:

			// An empty field gives an empty string, and the text is sent exactly as typed, with no
			// check that it is a number.
			SerVarKVA = et_Stabilizer_kva.getText().toString();
			SerVarTripper = et_Tripper_Switch.getText().toString();
			SerVarEAmps = et_Existing_AMP.getText().toString();
			SerVarRAmps = et_To_Be_Replaced_AMPS.getText().toString();

			Intent i = new Intent();
			i.putExtra("SerVarKVA", SerVarKVA);
			i.putExtra("SerVarTripper", SerVarTripper);
			i.putExtra("SerVarEAmps", SerVarEAmps);
			i.putExtra("SerVarRAmps", SerVarRAmps);
			i.putExtra("SerVarDelay", SerVarDelay);

			Log.d("SerVarKVA1", SerVarKVA);
			Log.d("SerVarTripper1", SerVarTripper);
			Log.d("SerVarEAmps1", SerVarEAmps);
			Log.d("SerVarRAmps1", SerVarRAmps);
			Log.d("SerVarDelay1", SerVarDelay);
			setResult(6, i);
			finish();
			break;

		case R.id.opn_can:
			finish();

			finish();
			// No result is set on this path, so the caller receives a cancelled result with no
			// extras.
			SerVarDelay = "0";
			SerVarKVA = "";
			SerVarTripper = "";
			SerVarEAmps = "";
			SerVarRAmps = "";

			break;

		default:
			break;
		}

	}

}
