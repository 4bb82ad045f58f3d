package com.common.android.analyticscenter;

import android.app.Activity;
import android.util.Log;

import com.common.android.analyticscenter.utils.AppPlateform;

/** Stand-in for the analytics center SDK, whose server can't be had here: it keeps its settings
 * and writes the session start and each event to the log instead of sending them. In debug mode
 * no event is recorded.
 */
public class AnalyticsCenterJni {
	
	private static final String TAG = "AnalyticsCenter";
	private static AnalyticsCenterJni instance;
	private boolean debugMode;
	private int plateform;
	
	public static AnalyticsCenterJni getInstace(){
		if(instance == null){
			instance = new AnalyticsCenterJni();
		}
		return instance;
	}
	
	public void setDebugMode(boolean debugMode){
		this.debugMode = debugMode;
	}
	
	public void setPlateform(int plateform){
		this.plateform = plateform;
	}
	
	public void startSession(Activity activity, int code){
		Log.i(TAG, "startSession " + code + " activity=" + activity + " plateform=" + plateform + " app plateform=" + AppPlateform.getPlateform() + " debug=" + debugMode);
	}
	
	public void sendEvent(String category, String action, String label){
		if(!debugMode){
			Log.i(TAG, "event " + category + "/" + action + "/" + label);
		}
	}
}
