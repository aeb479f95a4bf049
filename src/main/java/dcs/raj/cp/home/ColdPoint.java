package dcs.raj.cp.home;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.mirarix.coldpoint.R;

public class ColdPoint extends Activity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cold_point);
		playSound();
		Thread mytimer =new Thread(){
			@Override
			public void run() {
				try{
					sleep(7000);
				}
				catch(Exception r){
					r.printStackTrace();
				}
				finally{
					Intent i=new Intent(ColdPoint.this, Login.class);
					startActivity(i);
					getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    finish();
				}
			}
			
		};mytimer.start();
	}
	public void playSound()
	{
		MediaPlayer mp=MediaPlayer.create(ColdPoint.this,R.raw.coldpointbg);
		mp.start();
	}
}
