package com.chartboost.sdk.Model;

/** Stand-in for Chartboost's load errors (see Chartboost). */
public class CBError {
	/**
	 * The SDK defines more impression errors than these four.
	 */
	public enum CBImpressionError { NO_AD_FOUND, INTERNET_UNAVAILABLE, INVALID_RESPONSE, INTERNAL }
}
