/*
 * The game's Cocos2d-x entry activity. onCreate marks the platform, picks an in-app purchase hook
 * from the manifest's platform code, and sets up the ads manager. It then starts the analytics
 * session, with debug mode taken from BuildConfig, before preparing the native environment.
 */
package com.zalrazo.android_princessplasticsurgery;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.android.ads.AdsManager;
import com.common.android.analyticscenter.AnalyticsCenterJni;
import com.common.android.analyticscenter.utils.AppPlateform;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity{
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        AppPlateform.setPlateform(2);
        
        // getPlatformCode reads the manifest each time it is called. 32 selects setGooglePlayIAP,
        // 33 selects setAmazonIAP, and any other code selects neither.
        if(getPlatformCode() == 32){
        	setGooglePlayIAP();
        }
        else if(getPlatformCode() == 33){
        	setAmazonIAP();
        }
        
        AdsManager.getInstance(this).setup(29, getDebugMode());
        
        //Initialize SDK
        AnalyticsCenterJni.getInstace().setDebugMode(getDebugMode());
        AnalyticsCenterJni.getInstace().setPlateform(getPlatformCode());
        AnalyticsCenterJni.getInstace().startSession(this, 7);
        
        //native env
        setupNativeEnvironment();
        
    }
	
	//GOOGLEPLAY or AMAZON, read from the "PlatformCode" meta-data
	@Override
    public int getPlatformCode(){
    	ApplicationInfo info;
		int mplateform = 0;
		try {
			info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 when the key is absent, which selects neither IAP hook. If
			// the package lookup fails, 32 is used, which takes the Google Play branch.
			mplateform = info.metaData.getInt("PlatformCode");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			mplateform = 32;
		}
		return mplateform;
    }
	
	@Override
	public boolean getDebugMode(){
    	return BuildConfig.DEBUG;
    }
	
	//decide enable the event count
	@Override
	public boolean enableEvent(){
		// Event counting is on only in non-debug builds. With BuildConfig.DEBUG false, this
		// returns true.
		return !getDebugMode();
	}
	
	public void setGooglePlayIAP(){
	}
	
	public void setAmazonIAP(){
	}
	
}
