/*
 * Tests app startup. An AppActivity built through Robolectric must read its platform code, preload
 * the crosspromo ad and start an analytics session, and a recreate must move the ad to the new
 * activity. Both tests read their results from log lines written by the stubs and gathered per tag
 * with messages, a helper MkCrosspomoChartboostTest shares.
 */
package com.zalrazo.android_princessplasticsurgery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.android.ads.AdsManager;
import com.common.android.ads.platform.chartboost.MkCrosspomoChartboost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	
	/** AdsManager and the ad are singletons that outlive a test: each test starts with none. */
	public static void clearSingletons() throws Exception {
		for(Class<?> singleton : new Class<?>[]{ AdsManager.class, MkCrosspomoChartboost.class }){
			// Each class must keep a static field named instance; nulling it makes the next
			// getInstance build afresh, and a renamed field fails here with NoSuchFieldException.
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}
	
	public static List<String> messages(String tag){
		List<String> messages = new ArrayList<String>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)){
			// Keeps only the message text, in logging order.
			messages.add(item.msg);
		}
		return messages;
	}
	
	@Test
	public void launchReadsThePlatformLoadsTheAdAndStartsTheSession() throws Exception {
		clearSingletons();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		
		// The session line below must also carry plateform=32, so this code reaches setPlateform
		// before startSession.
		assertEquals(32, activity.getPlatformCode());
		assertTrue(MkCrosspomoChartboost.getInstance(activity).isPreloaded());
		List<String> log = messages("AnalyticsCenter");
		// The request is logged before the session starts, and the load, which is posted to the
		// looper, after it.
		assertEquals("event ads/request/crosspromotion", log.get(0));
		// startsWith leaves the debug flag out of the comparison; the whole line is the failure
		// message.
		assertTrue(log.get(1), log.get(1).startsWith("startSession 7 activity=" + activity + " plateform=32 app plateform=2"));
		assertEquals("event ads/load/crosspromotion", log.get(2));
	}
	
	@Test
	public void rotationMovesTheAdToTheNewActivity() throws Exception {
		clearSingletons();
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity second = controller.recreate().get();
		
		assertTrue(messages("MkCrosspomoChartboost").contains("Chartboost.onResume:" + second));
	}
}
