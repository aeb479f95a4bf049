/*
 * A form screen that collects service readings typed into text fields and hands them back,
 * unchanged, to the screen that opened it. onCreate inflates the layout and calls initRaj, which
 * binds every field and attaches a handler to the OK button. On click, each field's text is copied
 * into a matching String field and put into a result Intent under a key spelled like that field.
 * Then result code 20 is set and the screen closes. The values are raw text, empty when a field is
 * left blank, with no validation or number conversion.
 */
package dcs.raj.cp.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirarix.coldpoint.R;

public class VoltageNoLoad extends Activity{
	
	/**
	 * Each field is bound in initRaj by the view id of the same name, so the layout must define
	 * every one of these ids or the click handler fails on a null view.
	 */
	EditText v_n_l_Stab_In_no,v_n_l_Stab_Out_no;
	EditText v_n_l_Stab_In_on,v_n_l_Stab_Out_on;
	EditText v_n_l_Starting,v_n_l_Running,v_n_l_Earth_Leak,v_n_l_Earth;
	EditText v_n_l_Stab_In_c,v_n_l_Stab_Out_c,v_n_l_Tripper;
	EditText v_n_l_Outside,v_n_l_Room,v_n_l_Gril;
	EditText v_n_l_OD_IN_TEMP,v_n_l_OD_OUT_TEMP;
	EditText v_n_l_Grill_Screw,v_n_l_Lock,v_n_l_Drain_Bush;
	EditText v_n_l_Split_LP,v_n_l_Split_HP;
	Button btn_v_n_l_ok;
	
	/**
	 * Snapshots of the field text taken when OK is pressed; they are assigned only in the click
	 * handler and stay null until then.
	 */
	String SerVarVolNoLoadStabIn,SerVarVolNoLoadStabOut;
	String SerVarVolOnLoadStabIn,SerVarVolOnLoadStabOut;
	String SerVarVolDropStart,SerVarVolDropRun,SerVarVolDropEarthLeak,SerVarVolDropEarth;
	String SerVarCurStabIn,SerVarCurStabOut,SerVarCurTripper;
	String SerVarTempOutside,SerVarTempRoom,SerVarTempGrill;
	String SerVarODInTemp,SerVarODOutTemp;
	String SerVarGrillScrew,SerVarLock,SerVarDrainBush;
	String SerVarSplitLP,SerVarSplitHP;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voltage_no_load);
		// Must follow setContentView, since findViewById searches only the layout already
		// inflated.
		initRaj();
	}
	public void initRaj()
	{
		v_n_l_Stab_In_no=(EditText)findViewById(R.id.v_n_l_Stab_In_no);
		v_n_l_Stab_Out_no=(EditText)findViewById(R.id.v_n_l_Stab_Out_no);
		
		v_n_l_Stab_In_on=(EditText)findViewById(R.id.v_n_l_Stab_In_on);
		v_n_l_Stab_Out_on=(EditText)findViewById(R.id.v_n_l_Stab_Out_on);
		
		v_n_l_Starting=(EditText)findViewById(R.id.v_n_l_Starting);
		v_n_l_Running=(EditText)findViewById(R.id.v_n_l_Running);
		v_n_l_Earth_Leak=(EditText)findViewById(R.id.v_n_l_Earth_Leak);
		v_n_l_Earth=(EditText)findViewById(R.id.v_n_l_Earth);
		
		v_n_l_Stab_In_c=(EditText)findViewById(R.id.v_n_l_Stab_In_c);
		v_n_l_Stab_Out_c=(EditText)findViewById(R.id.v_n_l_Stab_Out_c);
		v_n_l_Tripper=(EditText)findViewById(R.id.v_n_l_Tripper);
		v_n_l_Outside=(EditText)findViewById(R.id.v_n_l_Outside);
		v_n_l_Room=(EditText)findViewById(R.id.v_n_l_Room);
		v_n_l_Gril=(EditText)findViewById(R.id.v_n_l_Gril);
		v_n_l_OD_IN_TEMP=(EditText)findViewById(R.id.v_n_l_OD_IN_TEMP);
		v_n_l_OD_OUT_TEMP=(EditText)findViewById(R.id.v_n_l_OD_OUT_TEMP);
		v_n_l_Grill_Screw=(EditText)findViewById(R.id.v_n_l_Grill_Screw);
		v_n_l_Lock=(EditText)findViewById(R.id.v_n_l_Lock);
		v_n_l_Drain_Bush=(EditText)findViewById(R.id.v_n_l_Drain_Bush);
		v_n_l_Split_LP=(EditText)findViewById(R.id.v_n_l_Split_LP);
		v_n_l_Split_HP=(EditText)findViewById(R.id.v_n_l_Split_HP);
		btn_v_n_l_ok=(Button)findViewById(R.id.btn_v_n_l_ok);
		btn_v_n_l_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v){
				
				// getText().toString() returns an empty string for a blank field, never null, so
				// blank readings travel as "".
				SerVarVolNoLoadStabIn=v_n_l_Stab_In_no.getText().toString();
				SerVarVolNoLoadStabOut=v_n_l_Stab_Out_no.getText().toString();
				
				SerVarVolOnLoadStabIn=v_n_l_Stab_In_on.getText().toString();
				SerVarVolOnLoadStabOut=v_n_l_Stab_Out_on.getText().toString();
				
				SerVarVolDropStart=v_n_l_Starting.getText().toString();
				SerVarVolDropRun=v_n_l_Running.getText().toString();
				SerVarVolDropEarthLeak=v_n_l_Earth_Leak.getText().toString();
				SerVarVolDropEarth=v_n_l_Earth.getText().toString();
				
				SerVarCurStabIn=v_n_l_Stab_In_c.getText().toString();
				SerVarCurStabOut=v_n_l_Stab_Out_c.getText().toString();
				SerVarCurTripper=v_n_l_Tripper.getText().toString();
				SerVarTempOutside=v_n_l_Outside.getText().toString();
				SerVarTempRoom=v_n_l_Room.getText().toString();
				SerVarTempGrill=v_n_l_Gril.getText().toString();
				SerVarODInTemp=v_n_l_OD_IN_TEMP.getText().toString();
				SerVarODOutTemp=v_n_l_OD_OUT_TEMP.getText().toString();
				SerVarGrillScrew=v_n_l_Grill_Screw.getText().toString();
				SerVarLock=v_n_l_Lock.getText().toString();
				SerVarDrainBush=v_n_l_Drain_Bush.getText().toString();
				SerVarSplitLP=v_n_l_Split_LP.getText().toString();
				SerVarSplitHP=v_n_l_Split_HP.getText().toString();
				
				// An Intent with no target, used only to carry the result data back to the caller.
				Intent i = new Intent();
				
				// Extra keys equal the field names, so the receiver must use these exact strings;
				// a misspelt key reads back as null.
				i.putExtra("SerVarVolNoLoadStabIn",SerVarVolNoLoadStabIn);
				i.putExtra("SerVarVolNoLoadStabOut",SerVarVolNoLoadStabOut);
				
				i.putExtra("SerVarVolOnLoadStabIn",SerVarVolOnLoadStabIn);
				i.putExtra("SerVarVolOnLoadStabOut",SerVarVolOnLoadStabOut);
				
				i.putExtra("SerVarVolDropStart",SerVarVolDropStart);
				i.putExtra("SerVarVolDropRun",SerVarVolDropRun);
				i.putExtra("SerVarVolDropEarthLeak",SerVarVolDropEarthLeak);
				i.putExtra("SerVarVolDropEarth",SerVarVolDropEarth);
				
				i.putExtra("SerVarCurStabIn",SerVarCurStabIn);
				i.putExtra("SerVarCurStabOut",SerVarCurStabOut);
				i.putExtra("SerVarCurTripper", SerVarCurTripper);
				
				i.putExtra("SerVarTempOutside",SerVarTempOutside);
				i.putExtra("SerVarTempRoom",SerVarTempRoom);
				i.putExtra("SerVarTempGrill",SerVarTempGrill);
				
				i.putExtra("SerVarODInTemp",SerVarODInTemp);
				i.putExtra("SerVarODOutTemp",SerVarODOutTemp);
				
				i.putExtra("SerVarGrillScrew",SerVarGrillScrew);
				
				i.putExtra("SerVarLock",SerVarLock);
				i.putExtra("SerVarDrainBush",SerVarDrainBush);
				
				i.putExtra("SerVarSplitLP",SerVarSplitLP);
				i.putExtra("SerVarSplitHP",SerVarSplitHP);
				// The caller tells this result apart by code 20 in its onActivityResult; setResult
				// must come before finish for the data to be delivered.
				setResult(20, i);
				finish();
			}
		});	
		
	}
	
}
