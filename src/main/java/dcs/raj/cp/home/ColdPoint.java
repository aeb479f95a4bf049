/*
 * Splash screen: it plays a sound on open, then waits seven seconds on a background thread, opens
 * Login and closes itself. The finally block runs even if the sleep is interrupted, and the
 * isFinishing check skips the jump when the screen is already closing. onDestroy releases the
 * player.
 */
package dcs.raj.cp.home;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.mirarix.coldpoint.R;

public class ColdPoint extends Activity{
	MediaPlayer mp;
	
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
					if(!isFinishing()){
						Intent i=new Intent(ColdPoint.this, Login.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					    finish();
					}
				}
			}
			
		};mytimer.start();
	}
	public void playSound()
	{
		mp=MediaPlayer.create(ColdPoint.this,R.raw.coldpointbg);
		mp.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mp.release();
	}
}
