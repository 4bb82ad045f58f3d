package com.chartboost.sdk.Libraries;

/** Stand-in for Chartboost's logging levels (see Chartboost). */
public class CBLogging {
	public enum Level { ALL }
}
