/*
 * Robolectric tests of the customer acknowledgement step. Acknowledgement shows the report's text,
 * collects four ratings and starts CustomerSign. CustomerSign allows saving only after a stroke is
 * drawn and returns the signature as a Base64 JPEG, after which Acknowledgement finishes with code
 * 10, passing on the signature and ratings. openSign drives the path up to a drawn stroke. The
 * tests then hand CustomerSign's outcome back with receiveResult, because Robolectric does not
 * deliver results between activities by itself.
 */
package dcs.raj.cp.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirarix.coldpoint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcknowledgementTest {
	/**
	 * The tests keep both the activity and the intent it started, so CustomerSign's result can be
	 * handed back to the same Acknowledgement.
	 */
	private Acknowledgement ack;
	private Intent toSign;

	/** Opens Acknowledgement as CallReport does, presses sign_cst and lays CustomerSign out at 480x800. */
	private CustomerSign openSign(int... rates) {
		ack = Robolectric.buildActivity(Acknowledgement.class, new Intent().putExtra("ack_TAG_srend", "\nFan motor replaced,")
				.putExtra("ack_TAG_remk", "Noise gone").putExtra("ack_typeof", "Break Down")
				.putExtra("ack_statusof", "Call Completed")).setup().get();
		// Ratings are clicked before signing so their choices are already held by Acknowledgement
		// when the signature comes back.
		for (int id : rates) ack.findViewById(id).performClick();
		ack.findViewById(R.id.sign_cst).performClick();
		toSign = shadowOf(ack).getNextStartedActivity();
		CustomerSign s = Robolectric.buildActivity(CustomerSign.class, toSign).setup().get();
		View root = s.getWindow().getDecorView();
		// The window has no size under Robolectric, so the view tree is measured and laid out by
		// hand to give the pad an area to draw on.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		View pad = ((ViewGroup) s.findViewById(R.id.linearLayout)).getChildAt(0);
		assertFalse(s.findViewById(R.id.getsign).isEnabled());
		int[][] stroke = { { MotionEvent.ACTION_DOWN, 20, 30 }, { MotionEvent.ACTION_MOVE, 120, 90 }, { MotionEvent.ACTION_UP, 200, 60 } };
		// One stroke is drawn as down at (20,30), move to (120,90) and up at (200,60); the action
		// value is also passed as each event's time.
		for (int[] e : stroke) pad.dispatchTouchEvent(MotionEvent.obtain(0, e[0], e[0], e[1], e[2], 0));
		assertTrue(s.findViewById(R.id.getsign).isEnabled());
		return s;
	}

	private String text(int id) {
		return ((TextView) ack.findViewById(id)).getText().toString();
	}

	@Test
	public void ratingsAndDrawnSignatureGoBackToTheReport() {
		CustomerSign s = openSign(R.id.r_one_g, R.id.r_two_f, R.id.r_tri_p, R.id.r_four_N);
		assertEquals("\nFan motor replaced,|Noise gone|Break Down|Call Completed", String.join("|",
				text(R.id.srr_text), text(R.id.srrem_tex), text(R.id.type_tex), text(R.id.status_tex)));
		s.findViewById(R.id.getsign).performClick();
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		String sign = shadowOf(s).getResultIntent().getStringExtra("cust_sign");
		byte[] jpeg = Base64.decode(sign, Base64.DEFAULT);
		// A JPEG starts with the bytes FF D8; the two bytes are masked to 0-255 to avoid sign
		// extension, then combined high byte first.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);

		shadowOf(ack).receiveResult(toSign, Activity.RESULT_OK, shadowOf(s).getResultIntent());
		assertTrue(ack.isFinishing());
		// Once it has the signature, Acknowledgement closes with code 10 for its own caller.
		assertEquals(10, shadowOf(ack).getResultCode());
		Bundle b = shadowOf(ack).getResultIntent().getExtras();
		assertEquals(sign, b.getString("cust_sign"));
		// The four rating clicks give G, F, P and N in that order.
		assertEquals("GFPN", b.getString("rate_one") + b.getString("rate_two") + b.getString("rate_three") + b.getString("rate_four"));
	}

	@Test
	public void clearedSignatureCannotBeSavedAndCancelKeepsAcknowledgementOpen() {
		CustomerSign s = openSign();
		s.findViewById(R.id.clear).performClick();
		assertFalse(s.findViewById(R.id.getsign).isEnabled());
		s.findViewById(R.id.cancel).performClick();
		assertTrue(s.isFinishing());
		assertNull(shadowOf(s).getResultIntent());
		// The cancel result code is passed on as CustomerSign set it, with no data, and
		// Acknowledgement must then stay open.
		shadowOf(ack).receiveResult(toSign, shadowOf(s).getResultCode(), null);
		assertFalse(ack.isFinishing());
	}
}
