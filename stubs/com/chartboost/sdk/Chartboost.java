package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the Chartboost ad SDK, an ad service that is not rebuilt here. A location is
 * cached as soon as the main looper runs the request (a real network answers later), unless setLoadError has set an error for the ad network to answer with; a
 * cached location can be shown once. clickInterstitial and closeInterstitial are the user's tap
 * on the shown ad and its closing. The lifecycle and settings calls do nothing.
 */
public class Chartboost {
	
	private static ChartboostDelegate delegate;
	private static final Set<String> cached = new HashSet<String>();
	private static CBError.CBImpressionError loadError;
	
	/**
	 * Only resets the stub's cache and error; the app id and signature are ignored, where the SDK
	 * starts its session with them.
	 */
	public static void startWithAppId(Activity activity, String appId, String signature){
		cached.clear();
		loadError = null;
	}
	
	public static void setActivityCallbacks(boolean enabled){}
	public static void setLoggingLevel(CBLogging.Level level){}
	public static void onCreate(Activity activity){}
	public static void onStart(Activity activity){}
	public static void onResume(Activity activity){}
	public static void onPause(Activity activity){}
	public static void onStop(Activity activity){}
	public static void onDestroy(Activity activity){}
	
	public static void setDelegate(ChartboostDelegate chartboostDelegate){
		delegate = chartboostDelegate;
	}
	
	/** null lets the following loads succeed again. */
	public static void setLoadError(CBError.CBImpressionError error){
		loadError = error;
	}
	
	public static void cacheInterstitial(final String location){
		final CBError.CBImpressionError error = loadError;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if(error != null){
					delegate.didFailToLoadInterstitial(location, error);
				}
				else{
					cached.add(location);
					delegate.didCacheInterstitial(location);
				}
			}
		});
	}
	
	public static boolean hasInterstitial(String location){
		return cached.contains(location);
	}
	
	/**
	 * No ad appears: the SDK puts one on screen, while this stub only reports the display.
	 */
	public static void showInterstitial(String location){
		if(cached.contains(location) && delegate.shouldDisplayInterstitial(location)){
			cached.remove(location);
			delegate.didDisplayInterstitial(location);
		}
	}
	
	public static void clickInterstitial(String location){
		delegate.didClickInterstitial(location);
	}
	
	public static void closeInterstitial(String location){
		delegate.didCloseInterstitial(location);
		delegate.didDismissInterstitial(location);
	}
}
