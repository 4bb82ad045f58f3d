/*
 * Failure reasons handed to AdsListener.onAdsFailed when an ad cannot load.
 */
package com.common.android.ads;

public enum AdsErrorCode {
	NO_FILL,
	NETWORK_TIMEOUT,
	SERVER_ERROR,
	UNSPECIFIED
}
