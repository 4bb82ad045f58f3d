/*
 * Per-activity entry point that turns an AdType mask into preloaded ads. getInstance keeps one
 * manager tied weakly to the current activity. setup copies the debug flag into BaseInterstitial
 * before any preload, so the ad's first request already sees it.
 */
package com.common.android.ads;

import android.app.Activity;

import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.platform.chartboost.MkCrosspomoChartboost;

import java.lang.ref.WeakReference;

public class AdsManager {
	
	private static AdsManager instance;
	/**
	 * Weak, so the singleton does not keep a finished activity alive; get() then returns null.
	 */
	private WeakReference<Activity> activity;
	
	private AdsManager(Activity activity){
		this.activity = new WeakReference<Activity>(activity);
	}
	
	/** Another activity, such as the one recreated on rotation, gets a new instance. */
	public static AdsManager getInstance(Activity activity){
		if(instance == null || instance.activity.get() != activity){
			instance = new AdsManager(activity);
		}
		return instance;
	}
	
	/** adTypes is a mask of AdType bits; each ad it names is created and preloaded.
	 */
	public void setup(int adTypes, boolean isDebug){
		BaseInterstitial.isDebug = isDebug;
		// Mask 4 gives 4 & 4 = 4 and preloads; mask 3 gives 0 and skips.
		if((adTypes & AdType.AdTypeCrosspromoAds) != 0){
			MkCrosspomoChartboost.getInstance(activity.get()).preload();
		}
	}
}
