/*
 * A singleton cross-promotion interstitial built on the Chartboost SDK. The constructor starts the
 * SDK with the app ID and signature read from manifest meta-data, then registers the instance for
 * application activity callbacks. Those callbacks forward start, resume, pause, stop and destroy
 * to Chartboost only for the host activity. The delegate's callbacks keep isLoaded and
 * isAdsShowing current and notify adsListener. A load failure schedules message 60003 on a
 * main-looper handler, which calls preload again, and a dismissal clears the flags and preloads
 * after 300 ms. Destroying the host activity unregisters the callbacks and drops the singleton.
 */
package com.common.android.ads.platform.chartboost;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.chartboost.sdk.CBImpressionActivity;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.tools.AdsTools;
import com.google.android.gms.ads.AdActivity;

import java.util.List;

/** cross promotion interstitial backed by Chartboost.
*/
public class MkCrosspomoChartboost extends BaseInterstitial implements Application.ActivityLifecycleCallbacks{
	
	/**
	 * activity life cricle broadcast filter 
	 */
	public static final String ACTION_FILTER = "com.ssc.broadcast.life_cricle";
	public static final String LIFE_START = "onStart";
	public static final String LIFE_STOP = "onStop";
	public static final String LIFE_DESTROY = "onDestroy";
	public static final String LIFE_RESUME = "onResume";
	public static final String LIFE_PAUSE = "onPause";
	
	private boolean isDismissIntersiticalCallbacked = false;
	private boolean isCrossporoAdsShowing = false;
	private boolean bMoreAppsShowCalled = false;
	private long showCbcpTime = 0L;
	private static MkCrosspomoChartboost instance;
	private static String TAG = "MkCrosspomoChartboost";
	
	/**
	 * Requires an Activity, because initInterstitial casts context to Activity. The reload handler
	 * is built before the SDK starts and receives the delegate, since the delegate's failure path
	 * schedules message 60003.
	 */
	private MkCrosspomoChartboost(Context context){
		super(context);
		initReloadHandler();
		initInterstitial();
		
	    // 注册回调
		if(context != null && context instanceof Activity){
			((Activity)context).getApplication().registerActivityLifecycleCallbacks(this);
		}	
	}
	
	/**
	 * Later calls ignore their context argument. The first caller's context stays in use until
	 * setHostActivity replaces it. The host's destroy drops the instance, so the next call makes
	 * a new one.
	 */
	public static MkCrosspomoChartboost getInstance(Context context){
		if(instance == null){
			instance = new MkCrosspomoChartboost(context);
		}
		return instance;
	}
	
	private boolean isInitLaunch;
	@Override
	public void initInterstitial() {
		String appid = AdsTools.getMetaData(context, "Crosspromotion AppID");
		String sig = AdsTools.getMetaData(context, "Crosspromotion Signature");
		
		String idInfo = "Crosspromotion AppID" + ":" + appid + " " + "Crosspromotion Signature" + ":" + sig; 
		setAdId(idInfo);
		
		// The SDK's own activity callbacks are turned off. So onCreate is called here, and the
		// later lifecycle steps are forwarded by hand from the onActivity* methods for the host
		// activity only.
		Chartboost.startWithAppId((Activity) context, appid, sig);
		Chartboost.setActivityCallbacks(false);
		
		Chartboost.setDelegate(delegate);
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.onCreate((Activity) context);
	}
	
	 private ChartboostDelegate delegate = new ChartboostDelegate() {
		 
		 @Override
		 public boolean shouldDisplayInterstitial(String location) {
			 return true;
		 }
		 
		 @Override
		 public void didCacheInterstitial(String location) {
			 if(isDebug) Log.i(TAG, "JavaLog onCrosspromoAdsLoaded.");
			 
			 // A successful cache marks the ad ready for show() and cancels any pending reload, so
			 // a queued 60003 message does not request another ad.
			 isLoaded = true;
			 if(adsListener != null){
				 adsListener.onAdsLoaded(AdType.AdTypeCrosspromoAds);
			 }
			 adsActionAnalystics("ads", "load", "crosspromotion");
			 cancelReloadTimer();
		 }
		 
		 @Override
		 public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			 if(isDebug) Log.i(TAG, "JavaLog onCrosspromoAdsFailed errorCode: " + error.toString() + ",and will try again 10s later");
			 isLoaded = false;
			 if(adsListener != null){
				 // The comparisons are enum equality. NO_AD_FOUND maps to NO_FILL,
				 // INTERNET_UNAVAILABLE to NETWORK_TIMEOUT, INVALID_RESPONSE to SERVER_ERROR, and
				 // any other error to UNSPECIFIED.
				 if(error.compareTo(CBError.CBImpressionError.NO_AD_FOUND) == 0){
					 adsListener.onAdsFailed(AdType.AdTypeCrosspromoAds, AdsErrorCode.NO_FILL);
				 }
				 else if(error.compareTo(CBError.CBImpressionError.INTERNET_UNAVAILABLE) == 0){
					 adsListener.onAdsFailed(AdType.AdTypeCrosspromoAds, AdsErrorCode.NETWORK_TIMEOUT);
				 }
				 else if(error.compareTo(CBError.CBImpressionError.INVALID_RESPONSE) == 0){
					 adsListener.onAdsFailed(AdType.AdTypeCrosspromoAds, AdsErrorCode.SERVER_ERROR);
				 }
				 else{
					 adsListener.onAdsFailed(AdType.AdTypeCrosspromoAds, AdsErrorCode.UNSPECIFIED);
				 }
			 }
			 // A reload is scheduled even with no listener. The message code must match the 60003
			 // checked in initReloadHandler, whose handler then calls preload.
			 resetReloadTimer(mReloadInterval, 60003);
		 }
		 
		 @Override
		 public void didDismissInterstitial(String location) {
			 if(isDebug) Log.i(TAG, "JavaLog onCrosspromoAdsDismissed.");
			 isLoaded = false;
			 isDismissIntersiticalCallbacked = true;
			 Log.i(TAG, "Cross dissmiss thread name = ." + Thread.currentThread().getName());
			 // A Handler built with no arguments binds to the calling thread's Looper. For 300 ms
			 // isAdsShowing stays true, so show() returns true without showing anything until the
			 // collapse is reported and the next ad is requested.
			 Handler handler = new Handler();
			 handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isAdsShowing = false;
					isCrossporoAdsShowing = false;
					 if(adsListener != null)
				    	 adsListener.onAdsCollapsed(AdType.AdTypeCrosspromoAds);
					 preload(); //reload
				}
			}, 300);
			 
			 adsActionAnalystics("ads", "collapse", "crosspromotion");
		 }

		 @Override
		 public void didCloseInterstitial(String location) {   
			 if(isDebug) Log.i(TAG, "JavaLog CrosspromoAdsClose.");
		 }
		 
		 @Override
		 public void didClickInterstitial(String location) {
			 if(isDebug) Log.i(TAG, "JavaLog onCrosspromoAdsClicked.");
			 if(adsListener != null){
				 adsListener.onAdsClicked(AdType.AdTypeCrosspromoAds);
			 }
		 }
		 
		 @Override
		 public void didDisplayInterstitial(String location) {
			 if(isDebug) Log.i(TAG, "JavaLog onCrosspromoAdsShown.location = " + location);
			 // While this is true, show() returns true at once and requests no second display.
			 isAdsShowing = true;
			 isCrossporoAdsShowing = true;
			 if(adsListener != null){
				 adsListener.onAdsExpanded(AdType.AdTypeCrosspromoAds);
			 }
			 adsActionAnalystics("ads", "impression", "crosspromotion");
		 }
		
	 };
	 
	@Override
	public void preload() {
		if(isDebug) Log.i(TAG, "JavaLog preload Crosspromo ads.");
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheInterstitial("Leaderboard");
			}
		});
		adsActionAnalystics("ads", "request", "crosspromotion");
	}
	
	@Override
	public boolean isPreloaded() {
		return isLoaded;
	}
	
	/**
	 * Returns true when an ad is already on screen, or when isLoaded is set and context is
	 * non-null. In the second case the display is only posted. If hasInterstitial is false when
	 * the runnable runs, nothing is shown even though true was returned.
	 */
	@Override
	public synchronized boolean show() {
		if(isDebug) Log.i(TAG, "JavaLog show Crosspromo ads.isAdsShowing = " + isAdsShowing);
		if(isAdsShowing){
			return true;
		}
		else if(isLoaded && context != null){
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The location must be the same "Leaderboard" string passed to
					// cacheInterstitial in preload, or the cached ad is not found.
					if(Chartboost.hasInterstitial("Leaderboard")){
						Chartboost.showInterstitial("Leaderboard");
					}
				}
			});
			return true;
		}
		else{
			return false;
		}
	}
	
	@Deprecated
	private boolean showCBCP() {
		if(isDebug) Log.i(TAG, "JavaLog show Crosspromo ads.isAdsShowing = " + isAdsShowing);
		// Compared with show(), this also returns false unless the host activity's class is the
		// top activity of the running task.
		if(isAdsShowing){
			return true;
		}
		else if(!isTopActivity((Activity) context)){
			return false;
		}
		else if(isLoaded && context != null){
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(Chartboost.hasInterstitial("Leaderboard")){
						Chartboost.showInterstitial("Leaderboard");
					}
				}
			});
			return true;
		}
		else{
			return false;
		}
	}
	
	@Override
	public void setAutoShow(boolean isAuto){
		isAutoShow = isAuto;
	}

	@Override
	public boolean isAutoShow() {
		return isAutoShow;
	}
	
	@Override
	public void onDestroy() {
	}
	
  //------------------------------Activity life cricle------------------
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		 if(isDebug) Log.i(TAG, "Activity onCreate:" +activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		 if(isDebug) Log.i(TAG, "Activity onStart:" + activity);
		 // Each forwarding method checks identity against context. Any other activity, including
		 // Chartboost's own impression activity, is only logged.
		 if(isHostActivity(activity)){
			Log.i(TAG, "Chartboost.onStart:"  +activity);
			Chartboost.onStart(activity);
		 }
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if(isDebug) Log.i(TAG, "Activity onResume:" + activity);
		if(isHostActivity(activity)){
			Log.i(TAG, "Chartboost.onResume:" + activity);
			Chartboost.onResume(activity);
		 }
	}

	@Override
	public void onActivityPaused(Activity activity) {
		 if(isDebug) Log.i(TAG, "Activity onPause:" + activity);
		 if(isHostActivity(activity)){
			Log.i(TAG, "Chartboost.onPause:"  +activity);
			 Chartboost.onPause(activity);
		 }
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if(isDebug) Log.i(TAG, "Activity onStop:" + activity);
		 if(isHostActivity(activity)){
			Log.i(TAG, "Chartboost.onStop:" + activity);
			 Chartboost.onStop(activity);
		 }
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if(isDebug) Log.i(TAG, "Activity onDestroy:" + activity);
		if(isHostActivity(activity)){
			Log.i(TAG, "Chartboost.onDestroy:"  + activity);
			Chartboost.onDestroy(activity);
			// After this the instance gets no more callbacks and getInstance builds a fresh one,
			// which restarts the SDK and registers again.
			activity.getApplication().unregisterActivityLifecycleCallbacks(this);
			instance = null;
		}
		// Called for every destroyed activity, not just the host.
		onDestroy();
	}
	
	private boolean isCBorAdxAdActivity(Activity activity){
		return activity instanceof CBImpressionActivity || activity instanceof AdActivity;
	}
	
	private boolean isHostActivity(Activity activity){
		// Reference equality, so after setHostActivity only the new activity's lifecycle is
		// forwarded.
		return context != null && context instanceof Activity && context == activity;
	}
	
	private boolean isTopActivity(Activity activity){
		// getRunningTasks(1) reports the top task's top activity. The match is by class name, so
		// any instance of the same class counts as on top.
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		 List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
         if (rti != null && ! rti.isEmpty()) {
        	 ComponentName cn = rti.get(0).topActivity;      
        	 if (cn.getClassName().equals(activity.getClass().getName())) {  
        		 return true; 
        	 }     
         }
         return false;
	}
	
	/**set host activity for crosspromosdk
	 * activity life cricle would be dispose by crosspromote sdk
	 */
	public void setHostActivity(Activity hostActivity){
		// A null argument is ignored. A new host changes which activity receives forwarded
		// lifecycle calls and runs posted UI work. It does not restart the SDK or re-register
		// callbacks.
		if(hostActivity != null){
			context = hostActivity;
		}
	}
	
	//----------------Thread and message interface------------
	private void initReloadHandler(){
		if(mReloadHandler == null){
			// Bound to the main looper, so a reload triggered by the timer calls preload on the
			// main thread whatever thread scheduled it.
			mReloadHandler = new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(msg.what == 60003){
						preload();
					}
				}
			};
		}
	}
	
}
