/*
 * Hosts a finger-drawn signature pad and returns the drawing as a Base64 JPEG string. The inner
 * view builds a Path from touch events, repainting only the region around each new segment, and
 * enables the save button once touched. Save renders the whole container into a bitmap, compresses
 * and encodes it, and sets it as the activity result under "cust_sign" with RESULT_OK before
 * finishing. Clear empties the path and disables save again, while cancel finishes without any
 * result.
 */
package dcs.raj.cp.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mirarix.coldpoint.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

public class CustomerSign extends Activity implements View.OnClickListener {

	Button bn_save,bn_clr,bn_canc;
	String ba;
	LinearLayout mContent;
	/**
	 * mView is set to the same container, so saving captures the container and everything drawn in
	 * it, not just this view.
	 */
	signature mSignature;
	private Bitmap mBitmap;
	View mView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_sign);
		
		  bn_save=(Button) findViewById(R.id.getsign);
		  // Save stays disabled until the pad receives a touch event and is disabled again by
		  // clear, so the button cannot submit an untouched pad.
		  bn_save.setEnabled(false);

		  bn_clr=(Button) findViewById(R.id.clear);
		  bn_canc=(Button) findViewById(R.id.cancel);
		  
		  mContent = (LinearLayout) findViewById(R.id.linearLayout);
	        mSignature = new signature(this, null);
	        mContent.addView(mSignature, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	        
	        mView = mContent;
		
		  
		  bn_save.setOnClickListener(this);
		  bn_clr.setOnClickListener(this);
		  bn_canc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.cancel:
			// No setResult is called, so the caller receives null data.
			finish();
			break;
		case R.id.clear:
			   mSignature.clear();
			   bn_save.setEnabled(false);
			break;
		
		case R.id.getsign:
			
			mView.setDrawingCacheEnabled(true);
            // save sets the result before finish runs, so the caller's onActivityResult gets the
            // encoded signature.
            mSignature.save(mView);
           
            finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
	    Log.w("GetSignature", "onDestory");
	    super.onDestroy();   
	}

	
	class signature extends View
	    { 
		  
		  private static final float STROCK_WITH=5.0f;
		   /**
		    * Half the stroke width pads the repaint rectangle, so the edges of a line drawn along
		    * the rectangle's border are not clipped.
		    */
		   private static final float HALF_STROCK_WITH=STROCK_WITH/2;
	        private Paint paint = new Paint();
	        private Path path = new Path();
	 
	        /**
	         * Point of the previous touch event; it forms one corner of the next repaint
	         * rectangle.
	         */
	        private float LAST_TOUCH_X;
	        private float LAST_TOUCH_Y;
	        private final RectF DirtyRect = new RectF();

	        public signature(Context context, AttributeSet attrs) 
	        {
	        	super(context,attrs);
	        	paint.setAntiAlias(true);
	            paint.setColor(Color.BLUE);
	            paint.setStyle(Paint.Style.STROKE);
	            paint.setStrokeJoin(Paint.Join.ROUND);
	            paint.setStrokeWidth(STROCK_WITH);
		    }
	        


			@Override
	        protected void onDraw(Canvas canvas){
	                canvas.drawPath(path,paint);
	        }
	 
	 
	        @Override
	        public boolean onTouchEvent(MotionEvent event){
	                float event_x = event.getX();
	                float event_y = event.getY();
	                
	                
	                bn_save.setEnabled(true);
	                
	                
	             switch(event.getAction()){

	             case MotionEvent.ACTION_DOWN:
	                     // A press starts a new sub-path without joining it to the previous
	                     // stroke. Returning true is what makes Android deliver the following MOVE
	                     // and UP events to this view.
	                     path.moveTo(event_x,event_y);
	                     LAST_TOUCH_X = event_x;
	                     LAST_TOUCH_Y = event_y;
	                     return true;

	             case MotionEvent.ACTION_MOVE:
	             // UP shares the MOVE branch, so the lift point is also joined to the path.
	             case MotionEvent.ACTION_UP:

	                     resetDirtyRect(event_x, event_y);
	                     int History_size = event.getHistorySize();

	                    // A single MOVE can batch several earlier samples. Each one is added to
	                    // the line for smoother curves and also widens the rectangle.
	                    for(int i=0;i<History_size;i++){

	                             float Historical_x              = event.getHistoricalX(i);
	                             float Historical_y              = event.getHistoricalY(i);

	                             expandDirtyRect(Historical_x,Historical_y);
	                             path.lineTo(Historical_x, Historical_y);

	                     }
	                     path.lineTo(event_x, event_y);

	                     // Example: last touch (10,10) and current (30,20) give a rectangle 10..30
	                     // by 10..20, and the padded int bounds are invalidate(7, 7, 32, 22).
	                     invalidate((int)(DirtyRect.left     -          HALF_STROCK_WITH),(int)(DirtyRect.top    -   HALF_STROCK_WITH),(int)(DirtyRect.right    +HALF_STROCK_WITH),(int)(DirtyRect.bottom + HALF_STROCK_WITH));

	                     LAST_TOUCH_X    = event_x;
	                     LAST_TOUCH_Y    = event_y;

	                     break;

	             default:
	                     debug("Ignored touch event: " + event.toString());
	            // Other actions, such as cancel, are refused.
	            return false;
	             }

	             return true;
	        }

	        private void debug( String string){

	        }  


	        /**
	         * The rectangle is already ordered, with left <= right and top <= bottom, so a point
	         * can lie outside at most one side per axis, which makes else-if enough.
	         */
	        private void expandDirtyRect(float historical_x,float historical_y) {

	                if(historical_x < DirtyRect.left){
	                        DirtyRect.left = historical_x;


	                 }
	                else if( historical_x > DirtyRect.right)
	                 {
	                         DirtyRect.right = historical_x;
	                         

	                }

	                if(historical_y < DirtyRect.top){
	                        DirtyRect.top = historical_y;
	                         
	                }

	                else if(historical_y > DirtyRect.bottom){
	                        DirtyRect.bottom = historical_y;
	                }
	        }

	        private void resetDirtyRect(float eventX, float eventY) {

	                // Starts the repaint area as the box spanned by the previous and current
	                // points.
	                DirtyRect.left = Math.min(LAST_TOUCH_X, eventX);
	                DirtyRect.right = Math.max(LAST_TOUCH_X, eventX);
	                DirtyRect.top = Math.min(LAST_TOUCH_Y, eventY);
	                DirtyRect.bottom = Math.max(LAST_TOUCH_Y, eventY);
	            
	        }


	        public void save(View v) {

	 	            if(mBitmap == null)
	            {
	              // Created once and sized from the container at save time. A zero width or height
	              // makes createBitmap throw, which escapes this method because it sits outside
	              // the try.
	              mBitmap =  Bitmap.createBitmap (mContent.getWidth(), mContent.getHeight(), Bitmap.Config.ARGB_8888);;

	            }
	            
	            Canvas canvas = new Canvas(mBitmap);
	           
	            try 
	            {
	              
	                v.draw(canvas);
	                ByteArrayOutputStream bao = new ByteArrayOutputStream();
				        // JPEG at quality 75. Base64 DEFAULT inserts line breaks into the string.
				        mBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bao);
				        byte [] ba = bao.toByteArray();
				       String ba1 = android.util.Base64.encodeToString(ba, android.util.Base64.DEFAULT);

				    
				    	Intent intent=new Intent();
				 		Bundle b=new Bundle();
				 		b.putString("status", "done");
				 		b.putString("cust_sign", ba1);
				 		intent.putExtras(b);
				 		setResult(RESULT_OK, intent);
				 		
				 		Log.v("ba", CustomerSign.this.ba);
				
				    
	            } 

	            catch(Exception e) 
	            { 
	               // A failure is only logged. The caller then still finishes the activity,
	               // possibly before any result was set.
	               Log.v("log_tag", e.toString()); 
	            } 
	            
	          
	        }
	        
	        
	        /**
	         * Picks a power-of-two sample size that keeps both sides at or above 100. Example:
	         * 800x600 halves to 400x300, then 200x150; halving again would give 75, so scale stays
	         * 4.
	         */
	        private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {

	            // Decode image size
	            BitmapFactory.Options o = new BitmapFactory.Options();
	            o. inJustDecodeBounds = true ; 
	            BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
	           
	             final int REQUIRED_SIZE = 100;
	          
	            int width_tmp = o.outWidth, height_tmp = o. outHeight ;
	            int scale = 1;
	            while ( true) {
	                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
	                     break;
	                }
	                width_tmp /= 2;
	                height_tmp /= 2;
	                scale *= 2;
	            }
	           
	            // Decode with inSampleSize
	            BitmapFactory.Options o2 = new BitmapFactory.Options();
	             o2. inSampleSize = scale;
	             return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage) , null, o2);
	        }

	        public void clear() {
	                // Only the path is reset and redrawn; the cached bitmap, if already made, is
	                // not touched.
	                path.reset();
	                invalidate();
	                

	        }
	}

}
