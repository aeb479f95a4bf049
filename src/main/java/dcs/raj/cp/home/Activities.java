/*
 * Home menu shown after login: it greets the stored user and routes button taps to the call lists
 * or to logout. onCreate first calls getPoint, which applies a font from assets and registers this
 * activity as the click listener for three buttons. It then calls startSession, which reads the
 * saved name and key through LoginManager, before the greeting is set. onClick dispatches on view
 * id, and Back is blocked so that the logout button is the way out. The static onDestroy and
 * unbindDrawables pair walks a view tree, clearing drawable callbacks and removing children.
 */
package dcs.raj.cp.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mirarix.coldpoint.R;

import dcs.raj.cp.helper.LoginManager;

import java.util.HashMap;

public class Activities extends Activity implements View.OnClickListener{
	
	TextView myname;
	String ename,engn;
	LoginManager l_manager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option);
		getPoint();
        myname=(TextView)findViewById(R.id.engname);
		// Must run before setText below, because it is what fills ename.
		startSession();
		myname.setText("Welcome "+ename);
	}
	public void startSession()
	{
		l_manager = new LoginManager(getApplicationContext());
		l_manager.ckeckLogin();
		HashMap<String, String> E_det=l_manager.getKeyDetails();
		ename=E_det.get("E_name");
		engn=E_det.get("E_key");
		
		Log.d("Tag_ename", ename);
		Log.d("Tag_E_det", engn);
	}
/**
 * Static overload taking the activity, not an override of Activity.onDestroy; it finds the root
 * view inside the content frame and skips all cleanup if that lookup throws.
 */
public static void onDestroy(Activity activity)
{
    View v = null;
    try 
    {
        v=((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
    }
    catch (Exception e){}

    if (v != null)
        unbindDrawables(v);
}
/**
 * Depth first: children are cleared before their parent's child list is emptied; AdapterView is
 * skipped because its removeAllViews throws UnsupportedOperationException.
 */
public static void unbindDrawables(View v)
{
    if (v.getBackground() != null) 
    {
        
        // Detaching the callback stops the drawable from holding a reference back to its view.
        v.getBackground().setCallback(null);
    }
    if (v instanceof ViewGroup)
    {
        for(int i=0;i<((ViewGroup)v).getChildCount();i++)
        	unbindDrawables(((ViewGroup)v).getChildAt(i));

        try
        {
        	if(!(v instanceof AdapterView<?>))
        		((ViewGroup)v).removeAllViews();
        }
        catch(Exception e)
        {
        	Log.w("Ignore Exception in unbindDrawables",e);
        }
    }
	
}
	public void getPoint()
	{
		final String aspire="fonts/Roboto-BoldCondensed.ttf";
		final String matilda="fonts/matilde_sketch.otf";
		
	TextView t1=(TextView)findViewById(R.id.engname);
	Button b2=(Button)findViewById(R.id.b_todaycalls);
	Button b1=(Button)findViewById(R.id.b_pendingcalls);
	Button b3=(Button)findViewById(R.id.b_logout);
	
		Typeface tf1=Typeface.createFromAsset(getAssets(), aspire);
		Typeface.createFromAsset(getAssets(), matilda);
	t1.setTypeface(tf1);
	
	b2.setTypeface(tf1);
	b3.setTypeface(tf1);
		b1.setOnClickListener(this);
	b2.setOnClickListener(this);
	b3.setOnClickListener(this);
	}
	@Override
	public void onBackPressed() {
		// Only shows a toast and does not call super, so Back never closes this screen.
		Toast.makeText(getApplicationContext(), "Please Log Out First", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.b_todaycalls:
			Intent i =new Intent(getApplicationContext(),TodayCalls.class);
			startActivity(i);
			break;
		case R.id.b_pendingcalls:
			Intent in1=new Intent(getApplicationContext(),PendingCalls.class);
			startActivity(in1);
		    break;
		case R.id.b_logout:
			l_manager.chkLogout();
			// After logout the menu closes, so Back cannot return to it.
			finish();
			break;
		default:break;
		}
		
	}
	
}
