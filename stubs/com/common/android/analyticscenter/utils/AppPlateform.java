package com.common.android.analyticscenter.utils;

/** Part of the stand-in for the analytics center SDK (see AnalyticsCenterJni): keeps the platform.
 */
public class AppPlateform {
	
	private static int plateform;
	
	public static void setPlateform(int value){
		plateform = value;
	}
	
	public static int getPlateform(){
		return plateform;
	}
}
