/*
 * Shared state and timer helpers for interstitial ad platforms. A subclass implements loading and
 * showing, keeps the flags here current, and reports through adsListener and adsActionAnalystics.
 * It schedules reloads with resetReloadTimer, so it must assign mReloadHandler before any timer
 * call. isDebug is static, so one AdsManager.setup applies to every platform.
 */
package com.common.android.ads.platform;

import android.content.Context;
import android.os.Handler;

import com.common.android.ads.AdsListener;
import com.common.android.analyticscenter.AnalyticsCenterJni;

/** base of the interstitial ad platforms.
*/
public abstract class BaseInterstitial {
	
	public static boolean isDebug = false;
	
	protected Context context;
	protected boolean isLoaded = false;
	protected boolean isAdsShowing = false;
	protected boolean isAutoShow = false;
	protected AdsListener adsListener;
	protected Handler mReloadHandler;
	/**
	 * Delay in milliseconds, so 10000 is ten seconds.
	 */
	protected long mReloadInterval = 10000L;
	private String adId;
	
	/** Only keeps the context: a subclass's fields are set after this returns, so the subclass
	 * calls initInterstitial itself.
	 */
	public BaseInterstitial(Context context){
		this.context = context;
	}
	
	public abstract void initInterstitial();
	
	public abstract void preload();
	
	public abstract boolean isPreloaded();
	
	public abstract boolean show();
	
	public abstract void setAutoShow(boolean isAuto);
	
	public abstract boolean isAutoShow();
	
	public abstract void onDestroy();
	
	public void setAdId(String adId){
		this.adId = adId;
	}
	
	public void setAdsListener(AdsListener listener){
		adsListener = listener;
	}
	
	protected void adsActionAnalystics(String category, String action, String label){
		AnalyticsCenterJni.getInstace().sendEvent(category, action, label);
	}
	
	/** replaces any pending message what with one due after interval ms.
	 */
	protected void resetReloadTimer(long interval, int what){
		// Removing first leaves at most one pending message per what: two calls with 10000 leave
		// one message, due 10000 ms after the second call.
		mReloadHandler.removeMessages(what);
		mReloadHandler.sendEmptyMessageDelayed(what, interval);
	}
	
	protected void cancelReloadTimer(){
		// A null token drops every pending callback and message on the handler, whatever its what.
		mReloadHandler.removeCallbacksAndMessages(null);
	}
}
