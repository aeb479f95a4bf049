/*
 * Shows four values from the launching Intent in text fields and collects four ratings from radio
 * groups. The sign button opens CustomerSign for a signature. When that reply arrives, the
 * signature and the current ratings are packed into one bundle, returned to this activity's caller
 * with result code 10, and the activity finishes. The ratings are fields updated by a single
 * checked-change listener, so whatever is selected when the signature returns is what gets sent.
 */
package dcs.raj.cp.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.mirarix.coldpoint.R;

public class Acknowledgement extends Activity 
	                             implements RadioGroup.OnCheckedChangeListener{

	RadioGroup rg_ResBDCPMSCall,rg_SerPerform,rg_CompetLevel,rg_RecomSer;
	EditText srrem_text,status_text,srr_text,type_text;
	Button sign_cst;
	/**
	 * Values read from the launching Intent; getStringExtra returns null for any key the caller
	 * did not supply.
	 */
	private String ack_TAG_srend,ack_TAG_remk,ack_typeof,ack_statusof;
	
	/**
	 * Each rating keeps its default until a button in its group is checked, so an untouched group
	 * still reports E, or Y for the fourth. Example: if only r_two_p is checked, the result
	 * carries E, P, E, Y.
	 */
	String rate_one="E";
	String rate_two="E";
	String rate_three="E";
	String rate_four="Y";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_acknowledgement);
		
		srr_text=(EditText) findViewById(R.id.srr_text);
		srrem_text=(EditText) findViewById(R.id.srrem_tex);
		status_text=(EditText) findViewById(R.id.status_tex);
		type_text=(EditText) findViewById(R.id.type_tex);
		sign_cst=(Button) findViewById(R.id.sign_cst);
		
		ack_TAG_srend=getIntent().getStringExtra("ack_TAG_srend");
		ack_TAG_remk=getIntent().getStringExtra("ack_TAG_remk");
		ack_typeof=getIntent().getStringExtra("ack_typeof");
		ack_statusof=getIntent().getStringExtra("ack_statusof");
		
		srr_text.setText(ack_TAG_srend);
		srrem_text.setText(ack_TAG_remk);
		status_text.setText(ack_statusof);
		type_text.setText(ack_typeof);

		 rg_ResBDCPMSCall=(RadioGroup) findViewById(R.id.rg_ResBDCPMSCall);
		 rg_SerPerform=(RadioGroup) findViewById(R.id.rg_SerPerform);
		rg_CompetLevel =(RadioGroup) findViewById(R.id.rg_CompetLevel);
		 rg_RecomSer=(RadioGroup) findViewById(R.id.rg_RecomSer);
		 
		 // One listener serves all four groups, which is why onCheckedChanged can tell them apart
		 // only by button id.
		 rg_ResBDCPMSCall.setOnCheckedChangeListener(this);
		 rg_SerPerform.setOnCheckedChangeListener(this);
		 rg_CompetLevel.setOnCheckedChangeListener(this);
		 rg_RecomSer.setOnCheckedChangeListener(this);
		
	   
		sign_cst.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				 Intent i_sign = new Intent(Acknowledgement.this, CustomerSign.class);
					// Request code 11 is the value onActivityResult matches to recognise the
					// signature reply.
					startActivityForResult(i_sign, 11);


			}
		});
		}
	
	
	
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked here. CustomerSign's cancel path finishes without setting a
		// result, so data arrives null and this activity stays open for another attempt.
		if(requestCode==11 && data !=null){
			
			String cust_sign=data.getExtras().getString("cust_sign");
			Log.d("CallReport_sign_intermediator", cust_sign);
			
			Intent intent = new Intent();
			 Bundle b = new Bundle();
			  b.putString("cust_sign", cust_sign);
			  // Ratings are read at this moment, so the values reported are the selections current
			  // when the signature came back.
			  b.putString("rate_one", rate_one);
			  b.putString("rate_two", rate_two);
			  b.putString("rate_three", rate_three);
			  b.putString("rate_four", rate_four);
			  intent.putExtras(b);
			// The caller receives result code 10, not RESULT_OK.
			setResult(10, intent);
			
			finish();
			
			
		}
	}

	/**
	 * The group argument is unused; the switch keys on checkedId alone, so every button id must be
	 * distinct across the four groups. An id that matches no case, such as -1 when a group is
	 * cleared, leaves all ratings unchanged.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		switch(checkedId){
		
		case R.id.r_one_e:
			rate_one="E";
			
			break;
			
			
			
		case R.id.r_one_g:
			rate_one="G";
			
			break;
			
			
			
		case R.id.r_one_f:
			rate_one="F";
			
			break;
	
		case R.id.r_one_p:
			rate_one="P";
			
			break;
	
	
			
		 /**********	1.BDCPMS Call Response Rate	***************/
			
			
			
			
		case R.id.r_two_e:
			rate_two="E";
			
			break;
			
			
			
		case R.id.r_two_g:
			rate_two="G";
			
			break;
			
			
			
		case R.id.r_two_f:
			rate_two="F";
			
			break;
	
		case R.id.r_two_p:
			rate_two="P";
				
			break;
	
			
		/**********	2.Service Performance Rate	***************/
			
	
			
			
		case R.id.r_tri_e:
			rate_three="E";
			
			break;
			
			
			
		case R.id.r_tri_g:
			rate_three="G";
			
			break;
			
			
			
		case R.id.r_tri_f:
			rate_three="F";
			
			break;
	
		case R.id.r_tri_p:
			rate_three="P";
			
			break;
	
			
		/**********	3.Competence Level Rate		***************/
			
			
			
					
			
			
			
	case R.id.r_four_y:
			rate_four="Y";
			
			break;
			
			
			
		case R.id.r_four_N:
			rate_four="N";
			
			break;
				
		 	
			
		 /**********	4.Recommend Service Rate	***************/
			
			
	}
		
		
		
	
	}

	

	

	
	
	
}
