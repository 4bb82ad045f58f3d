/*
 * Reads values declared as meta-data on the application in its manifest.
 */
package com.common.android.ads.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AdsTools {
	
	/** the application meta-data value of that name as a String, or null when there is none.
	 */
	public static String getMetaData(Context context, String name){
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// A manifest without any meta-data gives a null Bundle. toString turns a non-string
			// value to text, so an integer 32 comes back as "32".
			Object value = metaData == null ? null : metaData.get(name);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
