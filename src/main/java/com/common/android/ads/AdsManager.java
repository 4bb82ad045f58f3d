package com.common.android.ads;

import android.app.Activity;

import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.platform.chartboost.MkCrosspomoChartboost;

public class AdsManager {
	
	private static AdsManager instance;
	private Activity activity;
	
	private AdsManager(Activity activity){
		this.activity = activity;
	}
	
	public static AdsManager getInstance(Activity activity){
		if(instance == null){
			instance = new AdsManager(activity);
		}
		return instance;
	}
	
	/** adTypes is a mask of AdType bits; each ad it names is created and preloaded.
	 */
	public void setup(int adTypes, boolean isDebug){
		BaseInterstitial.isDebug = isDebug;
		if((adTypes & AdType.AdTypeCrosspromoAds) != 0){
			MkCrosspomoChartboost.getInstance(activity).preload();
		}
	}
}
