/*
 * Defines a single ad type constant, which listener callbacks also report as adType.
 */
package com.common.android.ads;

/** ad type bits, combined in the mask that AdsManager.setup takes.
*/
public class AdType {
	public static final int AdTypeCrosspromoAds = 4;
}
