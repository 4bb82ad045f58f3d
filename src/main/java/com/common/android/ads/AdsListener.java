/*
 * Implemented by the caller and registered through BaseInterstitial.setAdsListener; every callback
 * carries the ad's AdType bit, such as 4.
 */
package com.common.android.ads;

/** what an ad reports to its caller, each with the AdType of the ad.
*/
public interface AdsListener {
	void onAdsLoaded(int adType);
	void onAdsFailed(int adType, AdsErrorCode errorCode);
	void onAdsExpanded(int adType);
	void onAdsCollapsed(int adType);
	void onAdsClicked(int adType);
}
