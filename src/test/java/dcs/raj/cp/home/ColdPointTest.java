/*
 * Checks that the launch intent points at the splash activity, which starts nothing at first. Once
 * its timer thread ends and the main looper runs, it must have started Login and be finishing.
 */
package dcs.raj.cp.home;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;

import dcs.raj.cp.CrmTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ColdPointTest extends CrmTestBase {

	@Test
	public void launcherOpensSplashWhichOpensLogin() throws Exception {
		// Gives every media source a 100 ms duration with no prepare delay, so media playback
		// during setup has info to use.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ColdPoint.class.getName(), launch.getComponent().getClassName());
		ColdPoint splash = Robolectric.buildActivity(ColdPoint.class, launch).setup().get();
		assertNull(nextStarted(splash));
		// the splash's 7 s timer thread
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getEnclosingClass() == ColdPoint.class) t.join(10000);
		// The timer's start request reaches the activity only when the main looper runs.
		idle();
		assertEquals(Login.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
