/*
 * Robolectric tests of the Chartboost crosspromo interstitial, run against the Chartboost stub.
 * Each test starts from cleared singletons and a created host activity, and records every listener
 * callback as a string in events. It then drives the stub's load error, click and close calls.
 * Posted loads run only when the main looper is idled, and reload timers fire only once idleFor
 * advances the clock. Lifecycle forwarding and analytics are checked through log lines gathered by
 * AppActivityTest.messages.
 */
package com.common.android.ads.platform.chartboost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.AdsListener;
import com.zalrazo.android_princessplasticsurgery.AppActivityTest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MkCrosspomoChartboostTest {
	
	private final List<String> events = new ArrayList<String>();
	private ActivityController<Activity> host;
	private MkCrosspomoChartboost ad;
	
	@Before
	public void createAd() throws Exception {
		// Without this, getInstance would return the ad from an earlier test, still tied to that
		// test's activity.
		AppActivityTest.clearSingletons();
		// Only create runs here; start, resume and the rest are driven by the tests that need
		// them.
		host = Robolectric.buildActivity(Activity.class).create();
		ad = MkCrosspomoChartboost.getInstance(host.get());
		ad.setAdsListener(new AdsListener() {
			public void onAdsLoaded(int adType){ events.add("loaded " + adType); }
			public void onAdsFailed(int adType, AdsErrorCode errorCode){ events.add("failed " + errorCode); }
			public void onAdsExpanded(int adType){ events.add("expanded " + adType); }
			public void onAdsCollapsed(int adType){ events.add("collapsed " + adType); }
			public void onAdsClicked(int adType){ events.add("clicked " + adType); }
		});
	}
	
	@Test
	public void showsOnlyALoadedAd(){
		// Nothing is cached yet, so show refuses and no callback is recorded.
		assertFalse(ad.show());
		ad.preload();
		// The stub posts the load result to the main looper; idle runs it, which fires
		// onAdsLoaded.
		shadowOf(getMainLooper()).idle();
		assertTrue(ad.isPreloaded());
		assertTrue(ad.show());
		assertEquals(Arrays.asList("loaded " + AdType.AdTypeCrosspromoAds, "expanded " + AdType.AdTypeCrosspromoAds), events);
	}
	
	@Test
	public void closingCollapsesAndLoadsAgain300msLater(){
		ad.preload();
		shadowOf(getMainLooper()).idle();
		ad.show();
		Chartboost.closeInterstitial("Leaderboard");
		// The stub dropped the location from its cache when it was shown, so nothing is loaded
		// until the reload runs.
		assertFalse(ad.isPreloaded());
		// Advancing 300 ms lets the reload timer fire and its posted load run, which gives the
		// second "loaded 4".
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(ad.isPreloaded());
		assertEquals(Arrays.asList("loaded 4", "expanded 4", "collapsed 4", "loaded 4"), events);
	}
	
	@Test
	public void loadFailureReportsItsCodeAndRetries10sLater(){
		// The stub's four errors in declaration order. The expected list pairs NO_AD_FOUND with
		// NO_FILL, INTERNET_UNAVAILABLE with NETWORK_TIMEOUT, INVALID_RESPONSE with SERVER_ERROR
		// and INTERNAL with UNSPECIFIED.
		for(CBImpressionError error : CBImpressionError.values()){
			Chartboost.setLoadError(error);
			ad.preload();
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("failed NO_FILL", "failed NETWORK_TIMEOUT", "failed SERVER_ERROR", "failed UNSPECIFIED"), events);
		// Clearing the error lets the timed retry succeed.
		Chartboost.setLoadError(null);
		// idle did not advance the clock, so 9999 ms leaves the retry 1 ms short of its 10 s
		// delay, and the next 1 ms crosses it.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(9999));
		assertFalse(ad.isPreloaded());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(ad.isPreloaded());
	}
	
	@Test
	public void clickIsReported(){
		ad.preload();
		shadowOf(getMainLooper()).idle();
		ad.show();
		Chartboost.clickInterstitial("Leaderboard");
		// Index 2 follows "loaded" and "expanded".
		assertEquals("clicked 4", events.get(2));
	}
	
	/**
	 * The host's create and other's setup ran before the ad was moved, so neither appears. After
	 * setHostActivity, the first host's destroy must not reach Chartboost, while other's pause,
	 * stop and destroy must.
	 */
	@Test
	public void onlyTheHostsLifecycleReachesChartboost(){
		Activity first = host.get();
		host.start().resume().pause().stop();
		ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
		ad.setHostActivity(other.get());
		other.pause();
		host.destroy();
		other.stop().destroy();
		List<String> calls = new ArrayList<String>();
		for(String message : AppActivityTest.messages("MkCrosspomoChartboost")){
			// Only the lines naming a forwarded Chartboost call are compared.
			if(message.startsWith("Chartboost.")) calls.add(message);
		}
		assertEquals(Arrays.asList("Chartboost.onStart:" + first, "Chartboost.onResume:" + first, "Chartboost.onPause:" + first,
				"Chartboost.onStop:" + first, "Chartboost.onPause:" + other.get(), "Chartboost.onStop:" + other.get(),
				"Chartboost.onDestroy:" + other.get()), calls);
	}
	
	@Test
	public void theHostsDestroyReleasesTheAd() throws Exception {
		host.start().resume().pause().stop().destroy();
		// Application keeps its registered lifecycle callbacks in this private list, which has no
		// public getter; the ad must have removed itself from it.
		Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
		callbacks.setAccessible(true);
		assertFalse(((List<?>) callbacks.get(host.get().getApplication())).contains(ad));
		// The released ad also cleared its singleton, so getInstance builds a new one even for the
		// same activity.
		assertNotSame(ad, MkCrosspomoChartboost.getInstance(host.get()));
	}
	
	@Test
	public void eachAdEventReachesTheAnalyticsCenter(){
		ad.preload();
		shadowOf(getMainLooper()).idle();
		ad.show();
		Chartboost.closeInterstitial("Leaderboard");
		// One event per step (request, load, impression, collapse), written by the stub as
		// category/action/label. This relies on the analytics debug mode staying off.
		assertEquals(Arrays.asList("event ads/request/crosspromotion", "event ads/load/crosspromotion",
				"event ads/impression/crosspromotion", "event ads/collapse/crosspromotion"), AppActivityTest.messages("AnalyticsCenter"));
	}
}
